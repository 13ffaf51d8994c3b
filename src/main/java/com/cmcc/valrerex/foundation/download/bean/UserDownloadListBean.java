/*
 * Holds seven String fields describing a downloadable item, with the same names and types as the
 * first seven fields of UserDownloadBean, so values can be moved between the two through matching
 * getters and setters. It does nothing beyond storing and returning values.
 */
package com.cmcc.valrerex.foundation.download.bean;

public class UserDownloadListBean {

    private String downloadContentId;

    private String downloadName;

    private String downloadType;

    private String downloadMid;

    private String downloadFileSize;

    private String downloadFileUrl;

    private String downloadFileEpisodeId;

    /**
     * Assigns arguments in declaration order. All seven are Strings, so two arguments passed in
     * the wrong positions still compile and are stored in the wrong fields.
     */
    public UserDownloadListBean(String downloadContentId, String downloadName, String downloadType, String downloadMid, String downloadFileSize, String downloadFileUrl, String downloadFileEpisodeId) {
        this.downloadContentId = downloadContentId;
        this.downloadName = downloadName;
        this.downloadType = downloadType;
        this.downloadMid = downloadMid;
        this.downloadFileSize = downloadFileSize;
        this.downloadFileUrl = downloadFileUrl;
        this.downloadFileEpisodeId = downloadFileEpisodeId;
    }

    /**
     * Leaves all seven fields null until their setters run.
     */
    public UserDownloadListBean() {
        super();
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
     * Size is stored as text; any numeric conversion falls to the caller.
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


    /**
     * Returns null on an instance built with the no-argument constructor and not yet set.
     */
    public String getDownloadFileEpisodeId() {
        return downloadFileEpisodeId;
    }

    public void setDownloadFileEpisodeId(String downloadFileEpisodeId) {
        this.downloadFileEpisodeId = downloadFileEpisodeId;
    }


}
