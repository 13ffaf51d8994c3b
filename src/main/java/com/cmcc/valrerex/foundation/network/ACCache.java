/*
 * Implements CacheInterface on top of ACache, storing each response under its URL as one JSON
 * string with time, headers and response fields. getResponse rebuilds a CachedResponse from that
 * string and uses 0 or "" for any field the stored object lacks. clear does nothing.
 */
package com.cmcc.valrerex.foundation.network;

import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存的封装,HTTP缓存策略接口实现
 */
public class ACCache implements CacheInterface {


    public ACCache() {
    }

    @Override
    public void putResponse(String url, long timestamp, String headers, String response) {
        JSONObject cacheObj = new JSONObject();
        try {
            cacheObj.put("time", timestamp);
            cacheObj.put("headers", headers);
            cacheObj.put("response", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ACache.get(ApplicationContext.application).asyncPut(url, cacheObj.toString());
    }

    @Override
    public CachedResponse getResponse(String url) {
        JSONObject cachedObj = ACache.get(ApplicationContext.application).getAsJSONObject(url);

        // A URL with no readable entry gives null, not an empty CachedResponse.
        if (null == cachedObj) {
            return null;
        }

        CachedResponse cachedResponse = new CachedResponse();
        cachedResponse.url = url;
        cachedResponse.time = cachedObj.optLong("time");
        cachedResponse.headers = cachedObj.optString("headers");
        cachedResponse.response = cachedObj.optString("response");
        return cachedResponse;
    }

    @Override
    public void clear() {
    }
}
