/*
 * Holds a video id and a user id, readable here only through getters.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：删除 UGC 视频的参数.
 */
public class DeleteUgcVideoParams {

    private String vid;
    private String userId;

    public String getVid() {
        return vid;
    }

    public String getUserId() {
        return userId;
    }
}
