/*
 * Records one playback-history entry that ties an episode id to its content id, a watch time and
 * an episode index. It is built through one of three constructors or filled in later by setters.
 */
package com.valrerex.foundation.bean.player;

public class EpisodesHistoryBean {
    private String episodesId;
    private String contentId;
    private int watchTime;
    private int index;

    /**
     * Leaves index at 0, the same value that a real first position would have.
     */
    public EpisodesHistoryBean(String episodesId, String contentId, int watchTime) {
        this.episodesId = episodesId;
        this.contentId = contentId;
        this.watchTime = watchTime;
    }

    /**
     * Leaves both ids null and both ints 0 for later filling by setters.
     */
    public EpisodesHistoryBean() {
    }

    public EpisodesHistoryBean(String episodesId, String contentId, int watchTime, int index) {
        this.episodesId = episodesId;
        this.contentId = contentId;
        this.watchTime = watchTime;
        this.index = index;
    }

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
