/*
 * Abstract view of one HTTP exchange, request and response sides; CachedObject uses its URL, query
 * parameters and response headers to key and store cache entries.
 */
package com.cmcc.valrerex.foundation.network;

import java.util.List;
import java.util.Map;

public abstract class NetworkSession {
    public abstract Map<String, List<String>> getResponseHeaders();

    public abstract Map<String, String> getRequestHeaders();

    public abstract String getRequestURL();

    public abstract Map<String, Object> getQueryParameters();

    public abstract String getMethod();

    public abstract byte[] getBody();

    public abstract byte[] getResponse();
}
