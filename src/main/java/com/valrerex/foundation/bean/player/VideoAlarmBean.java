/*
 * Mutable data holder for one programme reminder, with a no-argument constructor and one that sets
 * all six fields, plus a getter and setter for each field.
 */
package com.valrerex.foundation.bean.player;

/**
 * A programme reminder stored in the VIDEO_ALARM_BEAN table, keyed by contentId; time is the
 * alarm time in milliseconds and type tells what the reminder opens (for example "WORLD_CUP").
 */
public class VideoAlarmBean {
    private String contentId;
    private String title;
    private String subTitle;
    private String coverUrl;
    /**
     * A primitive long, so a bean built with the empty constructor reads 0 here, never null.
     */
    private long time;
    private String type;

    /**
     * Leaves every field at its default: null for each string and 0 for time, until setters fill
     * them.
     */
    public VideoAlarmBean() {
    }

    /**
     * Stores each argument exactly as given, with no null or range checks; the same state can be
     * reached by calling every setter on an empty bean.
     */
    public VideoAlarmBean(String contentId, String title, String subTitle, String coverUrl, long time, String type) {
        this.contentId = contentId;
        this.title = title;
        this.subTitle = subTitle;
        this.coverUrl = coverUrl;
        this.time = time;
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
