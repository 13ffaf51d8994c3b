/*
 * Plain holder for seven download string fields that share their names with the first seven fields
 * of UserDownloadBean, but this class is not Serializable. It can be built in one step with the
 * seven-argument constructor, or empty and then filled through setters. No value is checked, so
 * nulls pass straight through to the getters.
 */
package com.valrerex.foundation.bean.download;

public class UserDownloadListBean {

    private String downloadContentId;
    private String downloadName;
    private String downloadType;
    private String downloadMid;
    private String downloadFileSize;
    private String downloadFileUrl;
    private String downloadFileEpisodeId;

    /**
     * The arguments are positional and all Strings, so swapped arguments still compile. The order
     * is content id, name, type, mid, file size, file URL, episode id.
     */
    public UserDownloadListBean(String downloadContentId, String downloadName,
                                String downloadType, String downloadMid, String downloadFileSize,
                                String downloadFileUrl, String downloadFileEpisodeId) {
        this.downloadContentId = downloadContentId;
        this.downloadName = downloadName;
        this.downloadType = downloadType;
        this.downloadMid = downloadMid;
        this.downloadFileSize = downloadFileSize;
        this.downloadFileUrl = downloadFileUrl;
        this.downloadFileEpisodeId = downloadFileEpisodeId;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public UserDownloadListBean() {
    }

    public String getDownloadContentId() {
        return downloadContentId;
    }

    public void setDownloadContentId(String downloadContentId) {
        this.downloadContentId = downloadContentId;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadMid() {
        return downloadMid;
    }

    public void setDownloadMid(String downloadMid) {
        this.downloadMid = downloadMid;
    }

    /**
     * The file size stays a string here too, so callers parse it before doing any arithmetic.
     */
    public String getDownloadFileSize() {
        return downloadFileSize;
    }

    public void setDownloadFileSize(String downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public String getDownloadFileUrl() {
        return downloadFileUrl;
    }

    public void setDownloadFileUrl(String downloadFileUrl) {
        this.downloadFileUrl = downloadFileUrl;
    }

    public String getDownloadFileEpisodeId() {
        return downloadFileEpisodeId;
    }

    public void setDownloadFileEpisodeId(String downloadFileEpisodeId) {
        this.downloadFileEpisodeId = downloadFileEpisodeId;
    }

}
