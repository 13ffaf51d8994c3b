/*
 * Static helpers that hand WebSocket text sends, pings and closes to a caller-supplied executor,
 * so the calling thread does not wait on network I/O. Errors raised inside each task are printed
 * and not rethrown, so callers get no failure signal except through closeConnect's listener, which
 * fires either way.
 */
package com.elvilio.client.wsc.tool;

import android.text.TextUtils;

import com.elvilio.client.utils.LogUtil;

import java.util.concurrent.ExecutorService;

import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;

import okio.Buffer;

public class MyWebSocketTool {



    public static void sendMessage(ExecutorService executorService, final WebSocket webSocket, final String msg) {
        // A null socket or executor, or a null or empty message, is dropped silently with no
        // callback.
        if (webSocket == null || executorService == null || TextUtils.isEmpty(msg)) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // WebSocket.TEXT as the body type sends the string as a text frame.
                    webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void sendPindMessage(ExecutorService executorService, final WebSocket webSocket, final String msg) {
        if (webSocket == null || executorService == null || TextUtils.isEmpty(msg)) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ping payload is the message's bytes in the platform default charset.
                    webSocket.sendPing(new Buffer().write(msg.getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The listener is called once on either path: at once on the caller's thread when there is
     * nothing to close, or on the executor thread after the close attempt.
     */
    public static void closeConnect(ExecutorService executorService, final WebSocket webSocket, final int statusCode,final  CloseConnectListern listern) {
        LogUtil.getInstance().debug( "== call closeConnect!");
        if (webSocket == null || executorService == null ) {
            if (listern != null) {
                listern.onCloseDone();
            }
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    webSocket.close(statusCode, "Normal Closure");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even when close threw, so a listener must not take completion as proof of
                // a clean close.
                if (listern != null) {
                    listern.onCloseDone();
                }
            }
        });
    }


    public interface CloseConnectListern {
        void onCloseDone();
    }


}
