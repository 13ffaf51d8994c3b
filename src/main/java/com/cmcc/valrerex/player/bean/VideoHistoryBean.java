/*
 * Ties a content id to an int watch time; the no-argument constructor leaves the id null and the
 * time 0 until the setters fill them.
 */
package com.cmcc.valrerex.player.bean;

public class VideoHistoryBean {
    private String contentId;
    private int watchTime;
    public VideoHistoryBean(String contentId,int watchTime){
        this.contentId = contentId;
        this.watchTime = watchTime;
    }
    public VideoHistoryBean(){}

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }
}
