/*
 * Read-only envelope with an int code, a message, a long timestamp and a VideoInfoData body. It
 * has getters only, so the body stays null if nothing fills it.
 */
package com.valrerex.foundation.data.content.response;

import com.valrerex.foundation.data.content.VideoInfoData;

/**
 * Answer of the play address service: envelope around VideoInfoData.
 */
public class VideoInfoDataResponse {
    private int code;
    private String message;
    private long timeStamp;
    private VideoInfoData body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public VideoInfoData getBody() {
        return body;
    }
}
