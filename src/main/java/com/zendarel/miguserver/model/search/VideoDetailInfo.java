/*
 * One video entry of a query list: its id, its cover image string and its playback location, all
 * read-only here.
 */
package com.zendarel.miguserver.model.search;

/**
 * 描述：一个视频的详情：视频 id、封面图、播放（预览）地址.
 */
public class VideoDetailInfo {

    private String vid;
    private String cover_img;
    private String location;

    public String getVid() {
        return vid;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getLocation() {
        return location;
    }
}
