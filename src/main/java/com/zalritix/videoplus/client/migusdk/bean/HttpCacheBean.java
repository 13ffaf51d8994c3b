/*
 * Holds one cached HTTP exchange: an id, the request URL and parameters, the response body, a
 * cache time and an update time. It can be built empty or filled in one call through the
 * six-argument constructor.
 */
package com.zalritix.videoplus.client.migusdk.bean;

public class HttpCacheBean {

    public HttpCacheBean() {
    }

    /**
     * The parameter order is id, cacheTime, params, url, body, updateTime, so params comes before
     * url here.
     */
    public HttpCacheBean(Long id, Integer cacheTime, String params, String url, String body, Long updateTime) {
        this.id = id;
        this.cacheTime = cacheTime;
        this.params = params;
        this.url = url;
        this.body = body;
        this.updateTime = updateTime;
    }

    /**
     * The numeric fields are boxed Long and Integer values. They are null until set, and unboxing
     * one of them into a primitive throws a NullPointerException.
     */
    private Long id;
    /**
     * 缓存时间
     */
    private Integer cacheTime;

    private String params;

    private String url;

    private String body;
    /**
     * 更新时间
     */

    private Long updateTime;

    public String getBody() {
        return this.body;
    }

    public Integer getCacheTime() {
        return this.cacheTime;
    }

    public Long getId() {
        return this.id;
    }

    public String getParams() {
        return this.params;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public String getUrl() {
        return this.url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCacheTime(Integer cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
