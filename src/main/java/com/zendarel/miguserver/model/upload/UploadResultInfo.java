/*
 * Serializable so that it can sit in progress.extra2 and be stored with the task record between
 * runs. upload_url receives each block with an offset query parameter added.
 */
package com.zendarel.miguserver.model.upload;

import java.io.Serializable;

/**
 * 描述：创建上传任务返回的任务信息：视频 id、存储路径，以及分块上传文件内容的地址.
 */
public class UploadResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vid;
    private String nas_path;
    private String upload_url;

    public String getVid() {
        return vid;
    }

    public String getNas_path() {
        return nas_path;
    }

    public String getUpload_url() {
        return upload_url;
    }
}
