/*
 * Holds the description and progress values of one downloadable item as plain mutable fields, with
 * no checks or logic of its own. Callers either fill it through one of the two argument
 * constructors, or build it empty and use setters. Each getter returns exactly what was last
 * stored. The thirteen-argument constructor sets only the first thirteen fields, so the state,
 * location and video fields keep Java defaults (0, null, false) until set. The use-code field is
 * reached through two getter/setter pairs that share that one field.
 */
package com.cmcc.valrerex.foundation.download.bean;

public class UserDownloadBean {

    private String downloadContentId;

    private String downloadName;

    private String downloadType;

    private String downloadMid;

    /**
     * File size is kept as a String, so any parsing or unit handling falls to callers; no numeric
     * check happens here.
     */
    private String downloadFileSize;

    private String downloadFileUrl;

    private String downloadFileEpisodeId;

    /**
     * A flag, not a collection: only true or false is stored. It is read through
     * getDownloadFileList, which uses a get prefix rather than is.
     */
    private boolean downloadFileList;

    private String downloadImageUrl;

    /**
     * Backs both getDownloadUseCode/setDownloadUseCode and
     * getMDownloadUseCode/setMDownloadUseCode, so a write through either pair is seen by both
     * getters.
     */
    private String mDownloadUseCode;

    /**
     * Plain int with no bounds check: negative or out-of-range positions are stored and returned
     * as given.
     */
    private int mDownloadPostion;

    private String mDownloadEpsName;

    private boolean needClothHat;

    /**
     * Plain int with no range check. It reads 0 on any instance made with the no-argument or
     * thirteen-argument constructor until it is set.
     */
    private int downloadCurState;

    private String mDownloadLocation;

    /**
     * This field and the ones below, like downloadCurState and mDownloadLocation, are filled only
     * by the full constructor or their own setters.
     */
    private int downloadVideoEpisodeNum;
    private String mDownloadVideoType;
    private String mDownloadVideoStyle;
    private int mDownloadVideoTitleValue;
    private String mDownloadVideoEpsAssetId;
    private String mDownloadVideoRateType;
    private boolean mDownloadVideoHasCachingProbe;

    /**
     * Fills the first thirteen fields in declaration order. downloadCurState, mDownloadLocation
     * and the seven video fields stay at their defaults, so getDownloadCurState() returns 0 and
     * getMDownloadVideoType() returns null until set.
     */
    public UserDownloadBean(String downloadContentId, String downloadName, String downloadType, String downloadMid, String downloadFileSize, String downloadFileUrl, String downloadFileEpisodeId, boolean downloadFileList,
                            String downloadImageUrl, String mDownloadUseCode, int mDownloadPostion, String mDownloadEpsName, boolean needClothHat) {
        this.downloadContentId = downloadContentId;
        this.downloadName = downloadName;
        this.downloadType = downloadType;
        this.downloadMid = downloadMid;
        this.downloadFileSize = downloadFileSize;
        this.downloadFileUrl = downloadFileUrl;
        this.downloadFileEpisodeId = downloadFileEpisodeId;
        this.downloadFileList = downloadFileList;
        this.downloadImageUrl = downloadImageUrl;
        this.mDownloadUseCode = mDownloadUseCode;
        this.mDownloadPostion = mDownloadPostion;
        this.mDownloadEpsName = mDownloadEpsName;
        this.needClothHat = needClothHat;
    }

    /**
     * Leaves every reference field null, every int 0 and every boolean false, so values must come
     * through setters before they mean anything.
     */
    public UserDownloadBean() {
        super();
    }

    /**
     * Parameters follow field order except the last two, which appear as
     * mDownloadVideoHasCachingProbe then mDownloadVideoRateType, the reverse of their
     * declarations. Those two differ in type (boolean, String), so swapping them at a call site
     * fails to compile. Neighbouring String parameters such as mDownloadVideoType and
     * mDownloadVideoStyle can be swapped silently, and each would then be stored in the other's
     * field.
     */
    public UserDownloadBean(String downloadContentId, String downloadName, String downloadType, String downloadMid,
                            String downloadFileSize, String downloadFileUrl, String downloadFileEpisodeId, boolean downloadFileList,
                            String downloadImageUrl, String mDownloadUseCode, int mDownloadPostion, String mDownloadEpsName,
                            boolean needClothHat, int downloadCurState,
                            String mDownloadLocation, int downloadVideoEpisodeNum,
                            String mDownloadVideoType, String mDownloadVideoStyle,
                            int mDownloadVideoTitleValue, String mDownloadVideoEpsAssetId,
                            boolean mDownloadVideoHasCachingProbe, String mDownloadVideoRateType) {
        super();
        this.downloadContentId = downloadContentId;
        this.downloadName = downloadName;
        this.downloadType = downloadType;
        this.downloadMid = downloadMid;
        this.downloadFileSize = downloadFileSize;
        this.downloadFileUrl = downloadFileUrl;
        this.downloadFileEpisodeId = downloadFileEpisodeId;
        this.downloadFileList = downloadFileList;
        this.downloadImageUrl = downloadImageUrl;
        this.mDownloadUseCode = mDownloadUseCode;
        this.mDownloadPostion = mDownloadPostion;
        this.mDownloadEpsName = mDownloadEpsName;
        this.needClothHat = needClothHat;
        this.downloadCurState = downloadCurState;
        this.mDownloadLocation = mDownloadLocation;
        this.downloadVideoEpisodeNum = downloadVideoEpisodeNum;
        this.mDownloadVideoType = mDownloadVideoType;
        this.mDownloadVideoStyle = mDownloadVideoStyle;
        this.mDownloadVideoTitleValue = mDownloadVideoTitleValue;
        this.mDownloadVideoEpsAssetId = mDownloadVideoEpsAssetId;
        this.mDownloadVideoHasCachingProbe = mDownloadVideoHasCachingProbe;
        this.mDownloadVideoRateType = mDownloadVideoRateType;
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
     * Reads the same field as getMDownloadUseCode. Both names exist side by side, so a change to
     * how one pair stores the value has to be made in the other pair as well.
     */
    public String getDownloadUseCode() {
        return mDownloadUseCode;
    }

    public void setDownloadUseCode(String useCode) {
        this.mDownloadUseCode = useCode;
    }

    public String getMDownloadUseCode() {
        return mDownloadUseCode;
    }

    public void setMDownloadUseCode(String mDownloadUseCode) {
        this.mDownloadUseCode = mDownloadUseCode;
    }

    public int getMDownloadPostion() {
        return mDownloadPostion;
    }

    public void setMDownloadPostion(int mDownloadPostion) {
        this.mDownloadPostion = mDownloadPostion;
    }

    public String getMDownloadEpsName() {
        return mDownloadEpsName;
    }

    public void setMDownloadEpsName(String mDownloadEpsName) {
        this.mDownloadEpsName = mDownloadEpsName;
    }

    /**
     * Returns the flag as set: false unless a constructor argument or setNeedClothHat made it
     * true.
     */
    public boolean getNeedClothHat() {
        return needClothHat;
    }

    public void setNeedClothHat(boolean needClothHat) {
        this.needClothHat = needClothHat;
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

    public void setMDownloadVideoType(String mDownloadVideoType) {
        this.mDownloadVideoType = mDownloadVideoType;
    }

    public String getMDownloadVideoStyle() {
        return mDownloadVideoStyle;
    }

    public void setMDownloadVideoStyle(String mDownloadVideoStyle) {
        this.mDownloadVideoStyle = mDownloadVideoStyle;
    }

    public int getMDownloadVideoTitleValue() {
        return mDownloadVideoTitleValue;
    }

    public void setMDownloadVideoTitleValue(int mDownloadVideoTitleValue) {
        this.mDownloadVideoTitleValue = mDownloadVideoTitleValue;
    }

    public String getMDownloadVideoEpsAssetId() {
        return mDownloadVideoEpsAssetId;
    }

    public void setMDownloadVideoEpsAssetId(String mDownloadVideoEpsAssetId) {
        this.mDownloadVideoEpsAssetId = mDownloadVideoEpsAssetId;
    }

    /**
     * Returns false unless the full constructor or the setter stored true.
     */
    public boolean getMDownloadVideoHasCachingProbe() {
        return mDownloadVideoHasCachingProbe;
    }

    public void setMDownloadVideoHasCachingProbe(boolean mDownloadVideoHasCachingProbe) {
        this.mDownloadVideoHasCachingProbe = mDownloadVideoHasCachingProbe;
    }

    public String getMDownloadVideoRateType() {
        return mDownloadVideoRateType;
    }

    public void setMDownloadVideoRateType(String mDownloadVideoRateType) {
        this.mDownloadVideoRateType = mDownloadVideoRateType;
    }

    /**
     * No state values are defined or checked here; whatever int the caller stores is returned
     * unchanged.
     */
    public int getDownloadCurState() {
        return downloadCurState;
    }

    public void setDownloadCurState(int downloadCurState) {
        this.downloadCurState = downloadCurState;
    }

    /**
     * Location is a free String; nothing here checks its format or that it is non-null.
     */
    public String getMDownloadLocation() {
        return mDownloadLocation;
    }

    public void setMDownloadLocation(String mDownloadLocation) {
        this.mDownloadLocation = mDownloadLocation;
    }
}
