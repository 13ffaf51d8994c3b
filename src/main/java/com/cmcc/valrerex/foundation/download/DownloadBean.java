/*
 * Plain holder for one waiting download: its URL, target folder, file name, content id and the
 * progress callback to attach when it starts. DownloadManager fills one when a request must wait,
 * and reads it back in its listener to start the download later.
 */
package com.cmcc.valrerex.foundation.download;

public class DownloadBean {
    private String mDownloadUrl;
    private String mMid;
    private String mName;
    private String mDownloadFolder;
    private String mContentId;
    /**
     * Raw type; this same callback object is passed to Downloader when the waiting entry is
     * finally started.
     */
    private BaseProgressCallback mProgressCallback;

    public DownloadBean() {
    }

    /**
     * Leaves name, mid and content id null. Set the content id before queuing, because
     * DownloadManager matches entries on it.
     */
    public DownloadBean(String url, String downloadFolder, BaseProgressCallback progressCallback) {
        mDownloadUrl = url;
        mDownloadFolder = downloadFolder;
        mProgressCallback = progressCallback;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public String getDownloadFolder() {
        return mDownloadFolder;
    }

    public void setDownloadFolder(String downloadFolder) {
        this.mDownloadFolder = downloadFolder;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getMid() {
        return mMid;
    }

    public void setMid(String mid) {
        this.mMid = mid;
    }

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public BaseProgressCallback getProgressCallback() {
        return mProgressCallback;
    }

    public void setProgressCallback(BaseProgressCallback progressCallback) {
        this.mProgressCallback = progressCallback;
    }
}
