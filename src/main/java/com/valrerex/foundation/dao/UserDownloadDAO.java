/*
 * Holds the fields of one download entry as a mutable object with no database or I/O code of its
 * own. Callers fill it through one of three constructors or the setters, and read it back through
 * the getters. The 13-argument constructor sets only the first group of fields. It leaves
 * downloadCurState, mDownloadLocation, downloadVideoEpisodeNum and every mDownloadVideo field at
 * Java defaults (0, null or false), while the 22-argument constructor sets them all. Two getter
 * and setter pairs, getDownloadUseCode/setDownloadUseCode and
 * getMDownloadUseCode/setMDownloadUseCode, share the single field mDownloadUseCode, so a write
 * through either pair is seen by both.
 */
package com.valrerex.foundation.dao;

public class UserDownloadDAO {
    private String downloadContentId;// 下载内容ID
    private String downloadName;// 下载名称
    private String downloadType;// 下载类型
    private String downloadMid;// 下载Mid
    /**
     * Kept as the String it was given; nothing in this class parses it, so no size arithmetic or
     * range check happens here.
     */
    private String downloadFileSize;// 下载文件大小
    private String downloadFileUrl;// 下载文件URL
    private String downloadFileEpisodeId;// 下载文件分集ID
    /**
     * Read through getDownloadFileList rather than an is-prefixed getter, and false unless a
     * constructor or the setter stores true.
     */
    private boolean downloadFileList;
    private String downloadImageUrl;// 下载图片
    /**
     * Backs both accessor pairs for the use code; there is one value, not a separate copy per
     * pair.
     */
    private String mDownloadUseCode;
    /**
     * Stored exactly as passed, with no bounds check, so negative values are kept; it is 0 after
     * the no-argument constructor.
     */
    private int mDownloadPostion;
    private String mDownloadEpsName; //下载节目名称
    /**
     * Like downloadFileList, read through a get-prefixed getter, getNeedClothHat.
     */
    private boolean needClothHat;

    /**
     * Plain int with no constants or validation in this class; it stays 0 when the 13-argument or
     * no-argument constructor is used.
     */
    private int downloadCurState;// 下载文件状态
    private String mDownloadLocation; //下载文件路径
    private int downloadVideoEpisodeNum; //剧集编号

    /**
     * This group and the three fields above are set only by the 22-argument constructor or by
     * their setters, so objects built with the shorter constructor return null, 0 or false for
     * them until they are set.
     */
    private String mDownloadVideoType;
    private String mDownloadVideoStyle;
    private int mDownloadVideoTitleValue;

    private String mDownloadVideoEpsAssetId;
    private boolean mDownloadVideoHasCachingProbe;
    private String mDownloadVideoRateType;

    /**
     * Sets the first 13 fields in declaration order; the remaining nine fields keep their
     * defaults.
     */
    public UserDownloadDAO(String downloadContentId, String downloadName, String downloadType,
                           String downloadMid, String downloadFileSize, String downloadFileUrl,
                           String downloadFileEpisodeId, boolean downloadFileList,
                           String downloadImageUrl, String mDownloadUseCode, int mDownloadPostion,
                           String mDownloadEpsName, boolean needClothHat) {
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
     * Takes every field in declaration order. Several neighbouring parameters share a type, for
     * example mDownloadVideoType and mDownloadVideoStyle are both String, so swapping two
     * arguments at a call site still compiles and silently stores them in the wrong fields.
     */
    public UserDownloadDAO(String downloadContentId, String downloadName, String downloadType,
                           String downloadMid, String downloadFileSize, String downloadFileUrl,
                           String downloadFileEpisodeId, boolean downloadFileList, String downloadImageUrl,
                           String mDownloadUseCode, int mDownloadPostion, String mDownloadEpsName,
                           boolean needClothHat,int downloadCurState ,String mDownloadLocation,
                           int downloadVideoEpisodeNum,
                           String mDownloadVideoType,
                           String mDownloadVideoStyle,
                           int mDownloadVideoTitleValue,
                           String mDownloadVideoEpsAssetId,
                           boolean mDownloadVideoHasCachingProbe,
                           String mDownloadVideoRateType) {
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

    /**
     * Leaves every field at its default, so all String getters return null, int getters 0 and
     * boolean getters false until the setters are called.
     */
    public UserDownloadDAO() {
    }

    public String getDownloadContentId() {
        return this.downloadContentId;
    }

    public void setDownloadContentId(String downloadContentId) {
        this.downloadContentId = downloadContentId;
    }

    public String getDownloadName() {
        return this.downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public String getDownloadType() {
        return this.downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadMid() {
        return this.downloadMid;
    }

    public void setDownloadMid(String downloadMid) {
        this.downloadMid = downloadMid;
    }

    public String getDownloadFileSize() {
        return this.downloadFileSize;
    }

    public void setDownloadFileSize(String downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public String getDownloadFileUrl() {
        return this.downloadFileUrl;
    }

    public void setDownloadFileUrl(String downloadFileUrl) {
        this.downloadFileUrl = downloadFileUrl;
    }

    public String getDownloadFileEpisodeId() {
        return this.downloadFileEpisodeId;
    }

    public void setDownloadFileEpisodeId(String downloadFileEpisodeId) {
        this.downloadFileEpisodeId = downloadFileEpisodeId;
    }

    public boolean getDownloadFileList() {
        return this.downloadFileList;
    }

    public void setDownloadFileList(boolean downloadFileList) {
        this.downloadFileList = downloadFileList;
    }

    public String getDownloadImageUrl() {
        return this.downloadImageUrl;
    }

    public void setDownloadImageUrl(String downloadImageUrl) {
        this.downloadImageUrl = downloadImageUrl;
    }

    /**
     * Same field as getMDownloadUseCode below; both names exist, so a change to the field must
     * keep the two pairs in step.
     */
    public String getDownloadUseCode() {
        return this.mDownloadUseCode;
    }

    public void setDownloadUseCode(String mDownloadUseCode) {this.mDownloadUseCode = mDownloadUseCode;}

    /**
     * Duplicate accessor pair for mDownloadUseCode, equivalent to getDownloadUseCode and
     * setDownloadUseCode.
     */
    public String getMDownloadUseCode() {
        return this.mDownloadUseCode;
    }

    public void setMDownloadUseCode(String mDownloadUseCode) {
        this.mDownloadUseCode = mDownloadUseCode;
    }

    public int getMDownloadPostion() {
        return this.mDownloadPostion;
    }

    public void setMDownloadPostion(int mDownloadPostion) {
        this.mDownloadPostion = mDownloadPostion;
    }

    public String getMDownloadEpsName(){
        return this.mDownloadEpsName;
    }

    public void setMDownloadEpsName(String mDownloadEpsName){
        this.mDownloadEpsName = mDownloadEpsName;
    }

    public boolean getNeedClothHat(){
        return this.needClothHat;
    }

    public void setNeedClothHat(boolean needClothHat){
        this.needClothHat = needClothHat;
    }

    public int getDownloadCurState() {
        return downloadCurState;
    }

    /**
     * Accepts any int; no order of state changes or allowed set of values is enforced here.
     */
    public void setDownloadCurState(int downloadCurState) {
        this.downloadCurState = downloadCurState;
    }

    public String getMDownloadLocation() {
        return mDownloadLocation;
    }

    public void setMDownloadLocation(String mDownloadLocation) {
        this.mDownloadLocation = mDownloadLocation;
    }

    /**
     * Returns 0 when the object was built by the shorter constructor, which cannot be told apart
     * from an explicitly stored 0.
     */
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
     * False unless the 22-argument constructor or the setter stores true.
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
}
