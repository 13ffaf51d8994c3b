/*
 * Runs two XMPP sessions against a local stub server. Both accounts are added before login, both
 * sessions log in, and b's receiver collects incoming messages into a queue. a then sends a
 * temporary file to b's address, and the test waits for a message to reach that queue.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.XmppConnection;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.XmppServer;

/** A session on the message server sends a file to another logged-in account, which gets it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class JaxmppConnectionTest {

    @Test
    public void sendsAFileToAnotherAccount() throws Exception {
        int port = XmppServer.start();
        XmppServer.addAccount("a@msg.example", "pa");
        XmppServer.addAccount("b@msg.example", "pb");
        XmppConnection a = AbstractXmppConnection.getConnection("127.0.0.1", port);
        XmppConnection b = AbstractXmppConnection.getConnection("127.0.0.1", port);
        assertTrue(a.login("a@msg.example", "pa", "phone"));
        assertTrue(b.login("b@msg.example", "pb", "phone"));
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        // The receiver is registered before the send, so a delivery that comes early is still
        // collected.
        b.addMessageReceiver(got::add);
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));

        a.send("b@msg.example", file);
        // poll returns null if nothing arrives within 5 seconds, which fails the assertion; only
        // arrival is checked, not the file's content.
        assertNotNull(got.poll(5, TimeUnit.SECONDS));
    }
}
