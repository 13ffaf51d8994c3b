// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// Progress: the state of one download or upload task (kept by DownloadManager / UploadManager).
package com.lzy.okgo.model;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Done share, 0..1. */
    public float fraction;
    public long totalSize;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status;
    public int priority;
    /** The request of the task; not stored with the record, so a restored record has none. */
    public transient Request request;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public Throwable exception;
}
