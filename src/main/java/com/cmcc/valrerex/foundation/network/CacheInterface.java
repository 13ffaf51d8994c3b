/*
 * Storage contract for cached responses keyed by a URL string, each entry keeping its save time,
 * headers and response text.
 */
package com.cmcc.valrerex.foundation.network;

public interface CacheInterface {
    void putResponse(String url, long time, String headers, String response);

    CachedResponse getResponse(String url);

    void clear();

    class CachedResponse {
        public String url;
        public long time;
        public String headers;
        public String response;
    }
}
