package com.cmcc.valrerex.foundation.network;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One piece of server data. loadData sends the request through the inherited get/post/...
 * methods; the JSON reply goes through parseResult into data, and the listener hears of it.
 */
public abstract class BaseObject implements NetworkManager.Callback {

    protected NetworkManager networkManager;
    protected JSONObject data;
    public BaseObjectListener listener;
    private Map<String, List<String>> headers;
    protected boolean isLoading;

    /**
     * For subclasses that choose their manager themselves.
     */
    public BaseObject() {
    }

    public BaseObject(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public abstract void loadData();

    public void refresh() {
        loadData();
    }

    public void setListener(BaseObjectListener listener) {
        this.listener = listener;
    }

    /**
     * What parseResult returned for the last reply; null before any reply.
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * "" for a missing key, null while there is no data.
     */
    public String getString(String key) {
        return data == null ? null : data.optString(key);
    }

    public JSONObject getJSONObject(String key) {
        return data == null ? null : data.optJSONObject(key);
    }

    /**
     * The headers of the last reply; each name maps to all its values.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * True from sending a request until its reply or failure has been handled.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void get(String url, Map<String, String> parameters, int requestID) {
        isLoading = true;
        networkManager.get(url, parameters, requestID, this);
    }

    public void getSyn(String url, Map<String, String> parameters, int requestID) {
        isLoading = true;
        networkManager.getSyn(url, parameters, requestID, this);
    }

    public void post(String url, Map<String, Object> parameters, int requestID) {
        isLoading = true;
        networkManager.post(url, parameters, requestID, this);
    }

    public void postSyn(String url, Map<String, Object> parameters, int requestID) {
        isLoading = true;
        networkManager.postSyn(url, parameters, requestID, this);
    }

    public void put(String url, Map<String, String> parameters, int requestID) {
        isLoading = true;
        networkManager.put(url, parameters, requestID, this);
    }

    public void del(String url, Map<String, String> parameters, int requestID) {
        isLoading = true;
        networkManager.del(url, parameters, requestID, this);
    }

    public void postBody(String url, String body, int requestID) {
        isLoading = true;
        networkManager.postBody(url, body, requestID, this);
    }

    public void postBodySyn(String url, String body, int requestID) {
        isLoading = true;
        networkManager.postBodySyn(url, body, requestID, this);
    }

    public void stream(String url, byte[] body, Map<String, String> parameters, int requestID) {
        isLoading = true;
        networkManager.stream(url, body, parameters, requestID, this);
    }

    public void streamSyn(String url, byte[] body, Map<String, String> parameters, int requestID) {
        isLoading = true;
        networkManager.streamSyn(url, body, parameters, requestID, this);
    }

    /**
     * Replays a stored reply on the main thread as if it had just arrived. headers is the JSON
     * text that SavedSession reads; the manager passed on is null.
     */
    protected void asyncOnSuccess(final int requestID, final String headers, final String response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(null, new SavedSession(headers), requestID, response);
            }
        });
    }

    /**
     * A reply that is not a JSON object goes to onFailure.
     */
    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int requestID, String response) {
        isLoading = false;
        if (session != null) {
            headers = session.getResponseHeaders();
        }
        JSONObject result = toJSONObject(response);
        if (result == null) {
            onFailure(manager, session, requestID, response);
            return;
        }
        data = parseResult(requestID, result);
        notifyDataObjectChanged(requestID);
    }

    /**
     * Data stays as it was (what an earlier reply gave, or none); the listener gets the error reply
     * when it is a JSON object, else an empty object.
     */
    @Override
    public void onFailure(NetworkManager manager, NetworkSession session, int requestID, String response) {
        isLoading = false;
        if (session != null) {
            headers = session.getResponseHeaders();
        }
        JSONObject error = toJSONObject(response);
        if (error == null) {
            error = new JSONObject();
        }
        if (listener != null) {
            listener.dataObjectFailed(this, requestID, error);
        }
    }

    /**
     * What to keep as data for one reply; the reply itself by default.
     */
    public JSONObject parseResult(int requestID, JSONObject result) {
        return result;
    }

    private static JSONObject toJSONObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * notifyDataObjectChanged, posted to the main thread.
     */
    public void asyncNotifyDataObjectChanged(final int requestID) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataObjectChanged(requestID);
            }
        });
    }

    public void notifyDataObjectChanged(int requestID) {
        if (listener != null) {
            listener.dataObjectChanged(this, requestID);
        }
    }
}
