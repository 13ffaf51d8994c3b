/*
 * Holds the file path, the type and the fileUgcType of one image to upload, readable only through
 * getters.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：上传图片的参数：文件路径、类型、ugc 类型.
 */
public class UploadImageParams {

    private String path;
    private String type;
    private String fileUgcType;

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getFileUgcType() {
        return fileUgcType;
    }
}
