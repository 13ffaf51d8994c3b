package com.zendarel.sdk;

import com.zendarel.sdk.impl.PushWebSocketObject;
import com.zendarel.util.PushErrorCodeDefine;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Push client: asks the push server at the given host for a WebSocket address and token, then
 * keeps a registered WebSocket (PushWebSocketObject) through which pushed messages arrive and
 * groups are joined and left. Methods answer PushErrorCodeDefine codes (SUCC is 0).
 *
 * The connect request is GET http://host/push/v1/connect with udid, token, uid and deviceId; the
 * answer's body holds wsUrl and wsToken. Group messages are JSON with type 2 (join) or 3 (leave).
 */
public class PushClientSdk {
    private static final int ADD_GROUP_CODE = 2;
    private static final int LEAVE_GROUP_CODE = 3;
    private static final int TIMEOUT_MILLIS = 10000;

    private String host;
    private PushClientCallback callback;
    private String param;
    private volatile PushWebSocketObject webSocket;
    private volatile String token;

    /**
     * @param host     the push server, "host[:port]" or a full http address
     * @param callback receives the connection's events
     * @param param    sent with the registration when initWsConnect is given none
     */
    public int initilize(String host, PushClientCallback callback, String param) {
        if (host == null || host.isEmpty() || callback == null) {
            return PushErrorCodeDefine.INIT_ERROR.getCode();
        }
        this.host = host;
        this.callback = callback;
        this.param = param;
        return PushErrorCodeDefine.SUCC.getCode();
    }

    /**
     * Connects: gets the WebSocket address from the server, then opens and registers the socket.
     * Blocks for the HTTP request, so it is called off the main thread.
     */
    public int initWsConnect(String udid, String userToken, String uid, String deviceId, String phoneInfo) {
        if (host == null) {
            return PushErrorCodeDefine.INIT_ERROR.getCode();
        }
        String wsUrl;
        String wsToken;
        try {
            String base = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
            String query = "udid=" + enc(udid) + "&token=" + enc(userToken) + "&uid=" + enc(uid) + "&deviceId=" + enc(deviceId);
            HttpURLConnection connection = (HttpURLConnection) new URL(new URL(base), "/push/v1/connect?" + query).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.outputLogs("push connect answered " + connection.getResponseCode());
                    return PushErrorCodeDefine.HTTP_RESPONSE_ERROR.getCode();
                }
                JSONObject body = new JSONObject(read(connection.getInputStream())).optJSONObject("body");
                wsUrl = body == null ? "" : body.optString("wsUrl");
                wsToken = body == null ? "" : body.optString("wsToken");
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            callback.outputLogs("push connect failed: " + e);
            return PushErrorCodeDefine.EXCEPTION.getCode();
        }
        if (wsUrl.isEmpty()) {
            return PushErrorCodeDefine.WS_ADDR_ERROR.getCode();
        }
        token = wsToken;
        String registerParam = phoneInfo != null ? phoneInfo : param;
        PushWebSocketObject old = webSocket;
        if (old != null) {
            old.stopKeepAliveThread();
            old.disConnect();
        }
        PushWebSocketObject ws = new PushWebSocketObject(wsUrl, wsToken, callback, registerParam);
        webSocket = ws;
        return ws.connectToWs() ? PushErrorCodeDefine.SUCC.getCode() : PushErrorCodeDefine.WS_CONNECT_ERROR.getCode();
    }

    /** Closes the WebSocket, if any (PushWebSocketObject.disConnect blocks for a second). */
    public void closeWsConnect() {
        PushWebSocketObject ws = webSocket;
        webSocket = null;
        if (ws != null) {
            ws.stopKeepAliveThread();
            ws.disConnect();
        }
    }

    public boolean IsErrorCode(int code) {
        return code != PushErrorCodeDefine.SUCC.getCode();
    }

    public boolean IsConnected() {
        PushWebSocketObject ws = webSocket;
        return ws != null && ws.IsConnected();
    }

    /** The token the server gave this connection; null before initWsConnect succeeded. */
    public String getToken() {
        return token;
    }

    public int addGroup(String groupId, String token, String svrName) {
        return sendGroup(ADD_GROUP_CODE, groupId, token, svrName);
    }

    public int leaveGroup(String groupId, String token, String svrName) {
        return sendGroup(LEAVE_GROUP_CODE, groupId, token, svrName);
    }

    private int sendGroup(int type, String groupId, String groupToken, String svrName) {
        PushWebSocketObject ws = webSocket;
        if (ws == null) {
            return PushErrorCodeDefine.WS_DISCONNECT.getCode();
        }
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("groupId", groupId);
            message.put("token", groupToken);
            message.put("svrName", svrName);
        } catch (JSONException e) {
            return PushErrorCodeDefine.EXCEPTION.getCode();
        }
        return ws.send(message.toString()) ? PushErrorCodeDefine.SUCC.getCode() : PushErrorCodeDefine.WS_DISCONNECT.getCode();
    }

    private static String enc(String s) throws IOException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
