/*
 * Mutable holder for one download entry: a list type and a maximum episode count that default to
 * zero, plus url, name, size and id strings that stay null until set. Each field has a getter and
 * a setter that store and return the value unchanged, with no checks.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

public class DownLoadInfo {
    private int downLoadListType = 0;
    private String downLoadCacheUrl;
    private String downLoadCacheName;
    private String downLoadCacheSize;
    /**
     * Defaults to 0 when never set, the same as downLoadListType.
     */
    private int downLoadEpisodeMax = 0;
    private String downLoadMID;

    public int getDownLoadListType() {
        return downLoadListType;
    }

    public void setDownLoadListType(int downLoadListType) {
        this.downLoadListType = downLoadListType;
    }

    public int getDownLoadEpisodeMax() {
        return downLoadEpisodeMax;
    }

    public void setDownLoadEpisodeMax(int downLoadEpisodeMax) {
        this.downLoadEpisodeMax = downLoadEpisodeMax;
    }

    public String getDownLoadMID() {
        return downLoadMID;
    }

    public void setDownLoadMID(String downLoadMID) {
        this.downLoadMID = downLoadMID;
    }

    public String getdDwnLoadCacheUrl() {
        return downLoadCacheUrl;
    }

    public void setDownLoadCacheUrl(String downLoadCacheUrl) {
        this.downLoadCacheUrl = downLoadCacheUrl;
    }

    public String getDownLoadCacheName() {
        return downLoadCacheName;
    }

    public void setDownLoadCacheName(String downLoadCacheName) {
        this.downLoadCacheName = downLoadCacheName;
    }

    public String getDownLoadCacheSize() {
        return downLoadCacheSize;
    }

    public void setdownLoadCacheSize(String downLoadCacheSize) {
        this.downLoadCacheSize = downLoadCacheSize;
    }


}
