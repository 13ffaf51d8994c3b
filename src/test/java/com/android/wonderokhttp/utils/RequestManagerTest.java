/*
 * Checks, against a JDK HttpServer on a free local port, that headers passed to one post go with
 * that request only, while a header added to the manager goes with both. The handler queues each
 * request's headers and answers 200 with no body, so polling the queue after each post pairs it
 * with the request it caused.
 */
package com.android.wonderokhttp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The headers each request carries to the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RequestManagerTest {

    @Test
    public void headersOfOneRequestGoWithThatRequestOnly() throws Exception {
        BlockingQueue<Headers> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port, read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/binds";
        try {
            RequestManager manager = RequestManager.getInstance();
            // Added to the manager itself, so both posts below are expected to carry it; token is
            // passed only to the first.
            manager.addHeader("osType", "android");
            manager.post(url, "{}", Collections.singletonMap("token", "t-1"), null, 0, false, false, false);
            // poll gives null if no request arrives within 10 s, and the assertions below then
            // fail on that null.
            Headers first = received.poll(10, TimeUnit.SECONDS);
            manager.post(url, "{}", null, 0, false, false, false);
            Headers second = received.poll(10, TimeUnit.SECONDS);

            assertEquals("t-1", first.getFirst("token"));
            assertEquals("android", first.getFirst("osType"));
            assertEquals("android", second.getFirst("osType"));
            assertNull(second.getFirst("token"));
        } finally {
            // stop(0) closes the server at once, whether or not an assertion failed.
            server.stop(0);
        }
    }
}
