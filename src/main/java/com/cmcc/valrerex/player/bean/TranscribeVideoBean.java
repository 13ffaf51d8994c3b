package com.cmcc.valrerex.player.bean;

/**
 * The answer to a clip request: result code ("0" on success), the clip's play path and its cover.
 */
public class TranscribeVideoBean {
    private String resultCode;
    private String clipPlayUrlPart;
    private String coverPath;

    public String getResultCode() {
        return resultCode;
    }

    public String getClipPlayUrlPart() {
        return clipPlayUrlPart;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
