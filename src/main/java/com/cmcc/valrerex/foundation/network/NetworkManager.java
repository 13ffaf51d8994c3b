package com.cmcc.valrerex.foundation.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Sends requests relative to one base URL and reports each reply, as text, to a Callback. The
 * common headers belong to this instance and go with every request it sends.
 *
 * Callbacks of get, post, put, del, postBody and stream run on the main thread; those of the *Syn
 * methods run on the thread that did the request, so callers must not touch views there.
 */
public abstract class NetworkManager {

    /**
     * response is the reply body. On failure it is the error body of a non-2xx reply, or the
     * error text when no reply came.
     */
    public interface Callback {
        void onSuccess(NetworkManager manager, NetworkSession session, int requestID, String response);

        void onFailure(NetworkManager manager, NetworkSession session, int requestID, String response);
    }

    /**
     * Sees the headers of every reply before its callback runs.
     */
    public interface HeaderIntercepter {
        void processHead(Headers headers);
    }

    private final HashMap<String, String> commonHeaders = new HashMap<>();

    public void addCommonHeader(String key, String value) {
        commonHeaders.put(key, value);
    }

    public void removeCommonHeader(String key) {
        commonHeaders.remove(key);
    }

    /**
     * The map itself (a HashMap), not a copy.
     */
    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    public abstract NetworkSession get(String url, Map<String, String> parameters, int requestID, Callback callback);

    public abstract NetworkSession getSyn(String url, Map<String, String> parameters, int requestID, Callback callback);

    /**
     * The parameters are sent form-url-encoded.
     */
    public abstract NetworkSession post(String url, Map<String, Object> parameters, int requestID, Callback callback);

    public abstract NetworkSession postSyn(String url, Map<String, Object> parameters, int requestID, Callback callback);

    public abstract NetworkSession put(String url, Map<String, String> parameters, int requestID, Callback callback);

    public abstract NetworkSession del(String url, Map<String, String> parameters, int requestID, Callback callback);

    /**
     * The body is sent as JSON text.
     */
    public abstract NetworkSession postBody(String url, String body, int requestID, Callback callback);

    public abstract NetworkSession postBodySyn(String url, String body, int requestID, Callback callback);

    /**
     * Posts the bytes as the body, with the parameters as the query string.
     */
    public abstract NetworkSession stream(String url, byte[] body, Map<String, String> parameters, int requestID, Callback callback);

    public abstract NetworkSession streamSyn(String url, byte[] body, Map<String, String> parameters, int requestID, Callback callback);

    /**
     * Cancels the requests of this instance that have not answered yet; their callbacks do not run.
     */
    public abstract void cancelAll();
}
