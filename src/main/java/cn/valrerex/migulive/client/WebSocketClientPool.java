/*
 * Process-wide registry of WebSocket clients keyed by integer index, used through static methods
 * that delegate to one private instance. createInstance registers a new client, gives it a direct
 * socket with the read timeout and starts connecting. reconnectInstance replaces a closed client
 * with a fresh one under the same index. removeInstance closes a client and unregisters it. The
 * concurrent map and atomic counter are the only shared state.
 */
package cn.valrerex.migulive.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;

public class WebSocketClientPool {

    private static WebSocketClientPool self = new WebSocketClientPool();

    private static int MAX_INSTANCE_NUM = 50;
    /**
     * Read timeout in milliseconds for new sockets: 3600 * 1000 is one hour. A change affects only
     * sockets created afterwards.
     */
    private static int so_timeout = 3600 * 1000;

    /**
     * Indexes start at 1 because incrementAndGet runs before use. They are not reused after
     * removal.
     */
    private AtomicInteger g_Index = new AtomicInteger(0);
    private Map<Integer, WebSocketClientInstance> instanceMap = new ConcurrentHashMap<>();

    public static WebSocketClientInstance getClientInstance(int index) {
        return self.getInstance(index);
    }

    public static int createClientInstance(URI serverUri, Draft draft, WebSocketClientCallback webSocketCb) {
        return self.createInstance(serverUri, draft, webSocketCb);
    }

    public void setSoTimeout(int time) {
        WebSocketClientPool.so_timeout = time;
    }

    public static boolean removeAllClientInstance() {
        return self.removeAllInstance();
    }

    public static boolean removeClientInstance(int index) {
        return self.removeInstance(index);
    }

    public static boolean reconnect(int index) {
        return self.reconnectInstance(index);
    }

    private int createInstance(URI serverUri, Draft draft, WebSocketClientCallback webSocketCb) {

        // With 50 clients already registered, returns -1 before creating anything.
        if (MAX_INSTANCE_NUM <= instanceMap.size()) {
            // 超出上限
            return -1;
        }

        try {
            int curIndex = g_Index.incrementAndGet();

            WebSocketClientInstance instance = new WebSocketClientInstance(serverUri, draft, curIndex);
            instance.setWebSocketCallback(webSocketCb);

            instanceMap.put(curIndex, instance);

            // A direct socket carrying the read timeout is handed to the client before connect.
            final Socket proxySock = new Socket(Proxy.NO_PROXY);
            proxySock.setSoTimeout(so_timeout);

            instance.setSocket(proxySock);
            instance.connect();

            // The index is returned once connect has been called. Whether the handshake succeeds
            // is reported later through the callback.
            return curIndex;
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean reconnectInstance(int index) {
        WebSocketClientInstance webSocketClientInstance = instanceMap.get(index);

        if (webSocketClientInstance != null) {

            // Only a CLOSED client is replaced. Any other state, or an unknown index, gives false.
            if (webSocketClientInstance.getReadyState() == WebSocket.READYSTATE.CLOSED) {
                try {
                    URI uri = webSocketClientInstance.getURI();

                    final Socket proxySock = new Socket(Proxy.NO_PROXY);
                    proxySock.setSoTimeout(so_timeout);
                    int port = uri.getPort();
                    if (port == -1) {
                        port = "wss".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
                    }
                    // TCP is opened first with a 2000 ms timeout. An IOException leaves the old
                    // entry in place and returns false.
                    proxySock.connect(new InetSocketAddress(uri.getHost(), port), 2000);

                    // The replacement keeps the same index, URI, draft and callback, so callers
                    // holding the index reach the new client.
                    WebSocketClientInstance newClient = new WebSocketClientInstance(webSocketClientInstance.getServerUri(), webSocketClientInstance.getDraft(), index);
                    newClient.setWebSocketCallback(webSocketClientInstance.getWebSocketCb());
                    instanceMap.put(index, newClient);

                    newClient.setSocket(proxySock);
                    newClient.connect();

                    return true;

                } catch (IOException e) {
                }
            }

            return false;

        } else {
            return false;
        }
    }


    private WebSocketClientInstance getInstance(int index) {
        return instanceMap.get(index);
    }


    private boolean removeAllInstance() {
        // The key view of a ConcurrentHashMap allows removal during iteration.
        for (Integer i : instanceMap.keySet()) {
            removeInstance(i);
        }

        return true;
    }

    /**
     * Closes the client before unregistering it, and returns true even when no client had that
     * index.
     */
    private boolean removeInstance(int index) {

        WebSocketClientInstance curInst = instanceMap.get(index);

        if (curInst != null) {
            curInst.close();
            instanceMap.remove(index);
        }

        return true;
    }

}
