/*
 * The level is volatile and read on each call, so setLevel takes effect for the next request from
 * any thread. At NONE the chain proceeds untouched. Otherwise the request line, response code and
 * elapsed time are logged through SdkConfig.logInfo.
 */
package com.zalritix.videoplus.client.migusdk.api.http;

import com.zalritix.videoplus.client.migusdk.SdkConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer: the lines at BASIC, with the bodies at BODY.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    private static final String TAG = "LoggingInterceptor";
    /**
     * 64 * 1024 = 65536 bytes: the most of a response body that is copied for logging at BODY.
     */
    private static final long MAX_BODY = 64 * 1024;
    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        SdkConfig.logInfo(TAG, "--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // Copies the body into a separate buffer for logging, while the request itself is
            // still sent with its own body.
            request.body().writeTo(buffer);
            SdkConfig.logInfo(TAG, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division from nanoseconds, so 1,500,000 ns is shown as 1ms.
        long ms = (System.nanoTime() - start) / 1000000;
        SdkConfig.logInfo(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        if (level == Level.BODY) {
            // peekBody reads a copy of at most MAX_BODY bytes and leaves the original response
            // body unread for the caller.
            SdkConfig.logInfo(TAG, response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
