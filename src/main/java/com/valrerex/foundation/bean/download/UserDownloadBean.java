/*
 * Serializable cached record of one user download: content identity, name and type, file size, URL
 * and episode, image, use code, episode position and name, state, local path and video metadata.
 * Each field has plain accessors with no checks, so any value, including null, is stored exactly
 * as given. Every field is a String, int or boolean, so default Java serialization covers the
 * whole object. Numbers start at 0 and flags at false until they are set.
 */
package com.valrerex.foundation.bean.download;

import java.io.Serializable;

//用户的下载列表-缓存使用

public class UserDownloadBean implements Serializable {
    /**
     * The content id is stored as given; nothing here enforces uniqueness or non-null values.
     */
    private String downloadContentId;
    private String downloadName;
    private String downloadType;
    private String downloadMid;
    /**
     * The file size is kept as a string, so any arithmetic or comparison by size needs parsing
     * first.
     */
    private String downloadFileSize;
    private String downloadFileUrl;
    private String downloadFileEpisodeId;
    /**
     * A boolean despite its name: getDownloadFileList returns a flag, not a list.
     */
    private boolean downloadFileList;
    private String downloadImageUrl;
    private String mDownloadUseCode; //已经下到的文件播放额度码流
    /**
     * The accessors keep the same Postion spelling, getMDownloadPostion and setMDownloadPostion,
     * and the value is 0 before any set.
     */
    private int mDownloadPostion;//下载到第几集
    private String mDownloadEpsName;//本集名称，后期模糊查询用的
    private boolean needClothHat;//下载的时候，服务端需要做加缝加帽
    /**
     * A raw int that setDownloadCurState stores without any range check.
     */
    private int downloadCurState;//下载状态
    private String mDownloadLocation;//已经下载的文件路径
    /**
     * Nothing ties this total to mDownloadPostion, so a position above the episode count is stored
     * unchanged.
     */
    private int downloadVideoEpisodeNum;//下载视频总集数
    private String mDownloadVideoType;//视频分类
    private String mDownloadVideoStyle;//视频风格
    /**
     * Held as an int; this class fixes no unit for it.
     */
    private int mDownloadVideoTitleValue;//视频时间
    private String mDownloadVideoEpsAssetId;
    private boolean mDownloadVideoHasCachingProbe;//是否存在缓存探针集
    private String mDownloadVideoRateType;//视频码流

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

    public boolean getDownloadFileList() {
        return downloadFileList;
    }

    public void setDownloadFileList(boolean downloadFileList) {
        this.downloadFileList = downloadFileList;
    }

    public String getDownloadImageUrl() {
        return downloadImageUrl;
    }

    public void setDownloadImageUrl(String downloadImageUrl) {
        this.downloadImageUrl = downloadImageUrl;
    }

    /**
     * This pair and getMDownloadUseCode/setMDownloadUseCode read and write the same field. For
     * example, setDownloadUseCode("x") makes both getters return "x".
     */
    public String getDownloadUseCode() {
        return mDownloadUseCode;
    }

    public void setDownloadUseCode(String useCode) {
        this.mDownloadUseCode = useCode;
    }

    /**
     * Same field as getDownloadUseCode, so a write through either setter replaces the value for
     * both.
     */
    public String getMDownloadUseCode() {
        return mDownloadUseCode;
    }

    public void setMDownloadUseCode(String mDownloadUseCode) {
        this.mDownloadUseCode = mDownloadUseCode;
    }

    public int getMDownloadPostion() {
        return mDownloadPostion;
    }

    public void setMDownloadPostion(int downloadPostion) {
        this.mDownloadPostion = downloadPostion;
    }

    public String getMDownloadEpsName() {
        return mDownloadEpsName;
    }

    public void setMDownloadEpsName(String epsName) {
        this.mDownloadEpsName = epsName;
    }

    public boolean getNeedClothHat() {
        return needClothHat;
    }

    public void setNeedClothHat(boolean needClothHat) {
        this.needClothHat = needClothHat;
    }

    /**
     * Returns 0 until setDownloadCurState is first called.
     */
    public int getDownloadCurState() {
        return downloadCurState;
    }

    public void setDownloadCurState(int curState) {
        this.downloadCurState = curState;
    }

    /**
     * Null until setMDownloadLocation is called; no path format is checked.
     */
    public String getMDownloadLocation() {
        return mDownloadLocation;
    }

    public void setMDownloadLocation(String mDownloadLocation) {
        this.mDownloadLocation = mDownloadLocation;
    }

    public int getDownloadVideoEpisodeNum() {
        return downloadVideoEpisodeNum;
    }

    public void setDownloadVideoEpisodeNum(int downloadVideoEpisodeNum) {
        this.downloadVideoEpisodeNum = downloadVideoEpisodeNum;
    }

    public String getMDownloadVideoType() {
        return mDownloadVideoType;
    }

    public void setMDownloadVideoType(String downloadVideoType) {
        this.mDownloadVideoType = downloadVideoType;
    }

    public String getMDownloadVideoStyle() {
        return mDownloadVideoStyle;
    }

    public void setMDownloadVideoStyle(String downloadVideoStyle) {
        this.mDownloadVideoStyle = downloadVideoStyle;
    }

    public int getMDownloadVideoTitleValue() {
        return mDownloadVideoTitleValue;
    }

    public void setMDownloadVideoTitleValue(int downloadVideoTitleValue) {
        this.mDownloadVideoTitleValue = downloadVideoTitleValue;
    }

    public String getMDownloadVideoEpsAssetId() {
        return mDownloadVideoEpsAssetId;
    }

    public void setMDownloadVideoEpsAssetId(String downloadVideoEpsAssetId) {
        this.mDownloadVideoEpsAssetId = downloadVideoEpsAssetId;
    }

    /**
     * False until setMDownloadVideoHasCachingProbe(true) is called.
     */
    public boolean getMDownloadVideoHasCachingProbe() {
        return mDownloadVideoHasCachingProbe;
    }

    public void setMDownloadVideoHasCachingProbe(boolean downloadVideoHasCachingProbe) {
        this.mDownloadVideoHasCachingProbe = downloadVideoHasCachingProbe;
    }

    public String getMDownloadVideoRateType() {
        return mDownloadVideoRateType;
    }

    public void setMDownloadVideoRateType(String downloadVideoRateType) {
        this.mDownloadVideoRateType = downloadVideoRateType;
    }
}
