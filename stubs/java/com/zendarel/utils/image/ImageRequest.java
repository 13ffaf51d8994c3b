// Stand-in for the ad SDK's image request (not in the tree): the image's URL and whether the
// loaded image is kept in memory for the next request of the same URL.
package com.zendarel.utils.image;

public class ImageRequest {

    public enum CacheType {
        NO_CACHE,
        INTERNAL_CACHE
    }

    private String url;
    private CacheType cacheType = CacheType.NO_CACHE;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }
}
