/*
 * Puts a response cache in front of BaseObject's get and post. Each request is keyed by an MD5 of
 * its URL, parameters and four chosen common headers. Connectivity, the one-shot dataSource mode
 * and the entry's age then decide whether the reply comes from the cache, from the network, or
 * from the network with a stale cached copy shown after a delay. onSuccess writes network replies
 * back under the matching key, and pendingOp lets a fresh reply cancel a stale copy still
 * scheduled.
 */
package com.cmcc.valrerex.foundation.network;

import android.os.Handler;
import android.os.Looper;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CachedObject extends BaseObject {
    /**
     * Values for dataSource; FORCE_CACHED and FORCE_NETWORK apply to one get or post only, which
     * resets dataSource to DEFAULT.
     */
    public static int DEFAULT = 0;
    public static int FORCE_CACHED = 1;
    public static int FORCE_NETWORK = 2;
    protected ACCache cache;
    protected Map<Integer, String> keys;
    protected boolean needCache;
    protected boolean showExpiredData;
    /**
     * Milliseconds to wait before showing an expired entry, giving the network reply that long to
     * arrive first.
     */
    protected long showExpiredDataDelay;
    /**
     * Maximum age in milliseconds for a cached entry to be used without a request; the default
     * 100000 is 100 seconds, and zero or less means no entry is ever fresh.
     */
    protected int refreshInterval;
    protected int dataSource;
    /**
     * Delayed stale-data deliveries by requestID, so a later network reply or a repeated delayed
     * call can cancel them.
     */
    protected Map<Integer, Runnable> pendingOp;
    private Handler handler;

    public CachedObject(NetworkManager manager) {
        super(manager);
        showExpiredDataDelay = 800;
        cache = new ACCache();
        keys = new HashMap<Integer, String>();
        refreshInterval = 100000;
        dataSource = CachedObject.DEFAULT;
        pendingOp = new HashMap<Integer, Runnable>();

        setNeedCache(true);
        setShowExpiredData(true);

        // Bound to the main looper, so delayed cache deliveries run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public void setDataSource(int source) {
        dataSource = source;
    }

    public void setShowExpiredData(boolean expired) {
        this.showExpiredData = expired;
    }

    public void setCacheExpiration(int interval) {
        this.refreshInterval = interval;
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int requestID, String response) {
        // A network reply for this requestID cancels any stale cached copy still waiting, so old
        // data cannot arrive after new data.
        Runnable runnable = pendingOp.get(requestID);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            pendingOp.remove(requestID);
        }

        super.onSuccess(manager, session, requestID, response);

        // Replays from onSuccessAfterDelay pass a null manager, so cached data is not written back
        // with a new timestamp.
        if (this.needCache && manager != null) {
            // For later lookups to hit, this must produce the same key that get or post built from
            // their own url and parameters.
            String key = hashURL(session.getRequestURL(), session.getQueryParameters(), manager.getCommonHeaders());

            // Response headers are stored as a JSON string next to the body.
            JSONObject headers = new JSONObject(session.getResponseHeaders());

            if (key != null)
                cache.putResponse(key, System.currentTimeMillis(), headers.toString(), response);
        }
    }

    protected void onSuccessAfterDelay(final int requestID, final String headers, final String response, long delay) {
        Runnable runnable = pendingOp.get(requestID);

        // A second call for a requestID that already has a pending delivery cancels that delivery
        // and schedules nothing.
        if (runnable == null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    onSuccess(null, new SavedSession(headers), requestID, response);
                    pendingOp.remove(requestID);
                }
            };

            handler.postDelayed(task, delay);

            pendingOp.put(requestID, task);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void get(String url, Map<String, String> parameters, int requestID) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Copied into an Object map so the key is built from the same map type as in post; null
        // parameters give an empty map.
        if (parameters != null)
            for (String key : parameters.keySet()) {
                params.put(key, parameters.get(key));
            }

        String key = hashURL(url, params, networkManager.getCommonHeaders());

        // Offline, any cached entry is used regardless of age; with none, the request is still
        // attempted.
        if (NetworkUtil.isNetworkConnected(ApplicationContext.application)) {
            if (needCache) {
                if (dataSource == FORCE_NETWORK) {
                    // Reset before acting so the forced mode covers just this call.
                    dataSource = DEFAULT;
                    super.get(url, parameters, requestID);
                    keys.put(requestID, key);
                } else if (dataSource == FORCE_CACHED) {
                    dataSource = DEFAULT;
                    CacheInterface.CachedResponse response = cache.getResponse(key);
                    // On a cache miss in this mode nothing is delivered and no request is sent.
                    if (response != null) {
                        asyncOnSuccess(requestID, response.headers, response.response);
                    }
                } else {
                    CacheInterface.CachedResponse response = cache.getResponse(key);

                    // Long.MAX_VALUE makes a missing entry count as expired.
                    long timeGap = Long.MAX_VALUE;
                    if (response != null) {
                        timeGap = System.currentTimeMillis() - response.time;
                    }

                    // Example: refreshInterval 100000 and an entry saved 30 s ago give timeGap
                    // 30000, so only the cache answers; at 150 s the request goes out and the
                    // stale entry is shown after 800 ms unless the reply comes first.
                    if (response != null && refreshInterval > 0 && timeGap < refreshInterval) {
                        asyncOnSuccess(requestID, response.headers, response.response);
                    } else {
                        if (response != null && showExpiredData) {
                            onSuccessAfterDelay(requestID, response.headers, response.response, showExpiredDataDelay);
                        }

                        super.get(url, parameters, requestID);
                        keys.put(requestID, key);
                    }
                }
            } else {
                super.get(url, parameters, requestID);
            }
        } else {
            CacheInterface.CachedResponse response = cache.getResponse(key);
            if (response != null) {
                asyncOnSuccess(requestID, response.headers, response.response);
            } else {
                super.get(url, parameters, requestID);
                keys.put(requestID, key);
            }
        }
    }

    @Override
    public void post(String url, Map<String, Object> parameters, int requestID) {
        String key = hashURL(url, parameters, networkManager.getCommonHeaders());

        if (NetworkUtil.isNetworkConnected(ApplicationContext.application)) {
            if (needCache) {
                if (dataSource == FORCE_NETWORK) {
                    dataSource = DEFAULT;
                    super.post(url, parameters, requestID);
                    keys.put(requestID, key);
                } else if (dataSource == FORCE_CACHED) {
                    dataSource = DEFAULT;
                    CacheInterface.CachedResponse response = cache.getResponse(key);
                    if (response != null) {
                        asyncOnSuccess(requestID, response.headers, response.response);
                    }
                } else {
                    CacheInterface.CachedResponse response = cache.getResponse(key);

                    long timeGap = Long.MAX_VALUE;
                    if (response != null)
                        timeGap = System.currentTimeMillis() - response.time;

                    if (response != null && refreshInterval > 0 && timeGap < refreshInterval) {
                        asyncOnSuccess(requestID, response.headers, response.response);
                    } else {
                        if (response != null) {
                            if (showExpiredData)
                                onSuccessAfterDelay(requestID, response.headers, response.response, showExpiredDataDelay);
                        }

                        super.post(url, parameters, requestID);
                        keys.put(requestID, key);
                    }
                }
            } else {
                super.post(url, parameters, requestID);
            }
        } else {
            CacheInterface.CachedResponse response = cache.getResponse(key);
            if (response != null) {
                asyncOnSuccess(requestID, response.headers, response.response);
            } else {
                super.post(url, parameters, requestID);
                keys.put(requestID, key);
            }
        }
    }

    private String hashURL(String url, Map<String, Object> parameters, Map<String, String> headers) {
        if (headers == null)
            headers = new HashMap<String, String>();
        if (parameters == null)
            parameters = new HashMap<String, Object>();

        // only consider a few headers
        Map<String, String> requestHeaders = new HashMap<String, String>();
        // Only these four headers enter the key, so other common headers changing between calls do
        // not split the cache.
        for (String key : headers.keySet()) {
            if (key.equals("APP-VERSION-CODE") || key.equals("userId") || key.equals("clientProvinceCode") || key.equals("clientCityId")) {
                requestHeaders.put(key, headers.get(key));
            }
        }

        JSONObject jsonHeaders = new JSONObject(requestHeaders);

        JSONObject jsonParameters = new JSONObject(parameters);

        JSONObject data = new JSONObject();

        try {
            data.put("url", url);
            data.put("headers", jsonHeaders);
            data.put("parameters", jsonParameters);
        } catch (JSONException e) {
            // On failure the key is built from whatever fields were already added.
            e.printStackTrace();
        }

        // The digest of this JSON text is the cache key.
        return MD5Util.encodeString(data.toString());
    }
}
