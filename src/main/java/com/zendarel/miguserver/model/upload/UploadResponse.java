/*
 * UploadTask parses this same envelope both when the upload task is created and for each block it
 * sends, and it requires ret "0" each time.
 */
package com.zendarel.miguserver.model.upload;

/**
 * 描述：创建上传任务的返回，ret 为 "0" 时 result 有效.
 */
public class UploadResponse {

    private String ret;
    private String msg;
    private UploadResultInfo result;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public UploadResultInfo getResult() {
        return result;
    }
}
