/*
 * Ties an episode id and a content id to an int watch time; nothing here checks the ids or limits
 * the time.
 */
package com.cmcc.valrerex.player.bean;

public class EpisodesHistoryBean {
    private String episodesId;
    private String contentId;
    private int watchTime;
    public EpisodesHistoryBean(String episodesId,String contentId,int watchTime){
        this.episodesId = episodesId;
        this.contentId = contentId;
        this.watchTime = watchTime;
    }
    /**
     * Leaves both ids null and watchTime 0 until the setters fill them.
     */
    public EpisodesHistoryBean(){}

    public String getEpisodesId() {
        return episodesId;
    }

    public void setEpisodesId(String episodesId) {
        this.episodesId = episodesId;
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
