/*
 * Groups the inputs for one file download: URL, priority, target folder, file name and three
 * serializable extras. These match the DownloadTask builder methods of the same names. Fields have
 * only getters, so the values are filled by code outside this class.
 */
package com.zendarel.miguserver.bean;

import java.io.Serializable;

/**
 * 描述：下载一个文件的参数.
 */
public class DownloadParams {

    private String url;
    private int priority;
    private String folder;
    private String fileName;
    private Serializable extra1;
    private Serializable extra2;
    private Serializable extra3;

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public Serializable getExtra1() {
        return extra1;
    }

    public Serializable getExtra2() {
        return extra2;
    }

    public Serializable getExtra3() {
        return extra3;
    }
}
