package cn.valrerex.migulive.client;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Events of one pooled client, tagged with its pool index.
 */
public interface WebSocketClientCallback {

    void onOpen(int index, ServerHandshake handshakedata);

    void onMessage(int index, String data);

    void onClose(int index, int code, String reason, boolean remote);

    void onError(int index, Exception ex);
}
