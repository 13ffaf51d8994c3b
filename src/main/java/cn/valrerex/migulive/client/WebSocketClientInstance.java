/*
 * Java-WebSocket client tagged with an integer index, which forwards its open, message, close and
 * error events to one optional callback, passing that index along. sendMsg checks the connection
 * state before sending. The URI and draft are kept so that a replacement client can be built with
 * the same settings.
 */
package cn.valrerex.migulive.client;

import cn.valrerex.migulive.util.ErrCode;

import java.net.URI;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientInstance extends WebSocketClient {

    /**
     * Identifies this connection to the callback; WebSocketClientPool also uses it as the map key.
     */
    private int index = 0;

    private WebSocketClientCallback webSocketCb = null;

    /**
     * Only the three-argument constructor stores these, so after the two-argument one,
     * getServerUri and getDraft return null.
     */
    private URI serverUri;
    private Draft draft;


    public WebSocketClientInstance(URI serverUri, int index) {
        super(serverUri);
        this.index = index;
    }


    public WebSocketClientInstance(URI serverUri, Draft draft, int index) {
        super(serverUri, draft);
        this.index = index;
        this.serverUri = serverUri;
        this.draft = draft;
    }


    public void setWebSocketCallback(WebSocketClientCallback webSocketCb) {
        this.webSocketCb = webSocketCb;
    }

    public URI getServerUri() {
        return this.serverUri;
    }

    @Override
    public Draft getDraft() {
        return this.draft;
    }


    public WebSocketClientCallback getWebSocketCb() {
        return this.webSocketCb;
    }


    /**
     * Sends only when the ready state is OPEN and then returns SUCC's code. In any other state
     * nothing is sent and NOT_CONNECTED's code is returned.
     */
    public int sendMsg(String msg) {

        if (this.getReadyState() != WebSocket.READYSTATE.OPEN) {
            return ErrCode.NOT_CONNECTED.getCode();
        } else {
            send(msg);
        }

        return ErrCode.SUCC.getCode();
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Each event handler passes this index to the callback and does nothing when no callback
        // has been set.
        if (webSocketCb != null) {
            webSocketCb.onOpen(index, handshakedata);
        }
    }

    @Override
    public void onMessage(String data) {
        if (webSocketCb != null) {
            webSocketCb.onMessage(index, data);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (webSocketCb != null) {
            webSocketCb.onClose(index, code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (webSocketCb != null) {
            webSocketCb.onError(index, ex);
        }
    }

}
