/*
 * Plain holder of three strings (episode, content id, content name), all set together by the
 * constructor and read or replaced through the getters and setters. No value is checked, so null
 * or empty strings pass through unchanged to whoever receives the message.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

public class InitDownLoadEpisodeMessage {

    /**
     * 集;
     */
    private String mEpisode;

    private String mContentid;

    private String mContentname;

    public String getmEpisode() {
        return mEpisode;
    }

    public void setmEpisode(String mEpisode) {
        this.mEpisode = mEpisode;
    }

    public String getmContentid() {
        return mContentid;
    }

    public void setmContentid(String mContentid) {
        this.mContentid = mContentid;
    }

    public String getmContentname() {
        return mContentname;
    }

    public void setmContentname(String mContentname) {
        this.mContentname = mContentname;
    }

    public InitDownLoadEpisodeMessage(String episode, String contentid, String contentname){
        this.mEpisode = episode;
        this.mContentid = contentid;
        this.mContentname = contentname;
    }

}
