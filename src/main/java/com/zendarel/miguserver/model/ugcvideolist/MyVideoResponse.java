/*
 * A UGC list reply succeeds on resultCode "0000", unlike the ret "0" checks used by the other
 * replies.
 */
package com.zendarel.miguserver.model.ugcvideolist;

/**
 * 描述：UGC 视频列表的返回，resultCode 为 "0000" 时成功.
 */
public class MyVideoResponse {

    private String resultCode;
    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
