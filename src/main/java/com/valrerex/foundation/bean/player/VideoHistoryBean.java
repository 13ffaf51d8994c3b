/*
 * Pairs a content id with an integer watch time, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves the id null and the time zero, and no unit or range
 * is checked.
 */
package com.valrerex.foundation.bean.player;

public class VideoHistoryBean {

    private String contentId;
    private int watchTime;

    public VideoHistoryBean(String contentId, int watchTime) {
        this.contentId = contentId;
        this.watchTime = watchTime;
    }

    public VideoHistoryBean() {
    }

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
