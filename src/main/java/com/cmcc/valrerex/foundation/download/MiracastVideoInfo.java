/*
 * Holds one video's playback positions, identifiers, descriptive strings and related lists as a
 * mutable bean. The constructor and updateVideoInfo assign the same nineteen fields in the same
 * parameter order, so an existing instance can be refreshed in place instead of being replaced.
 * mVideoList and mVideoTitleValue are outside both and change only through their setters. Lists
 * are kept by reference, so later changes the caller makes through those lists show up here.
 */
package com.cmcc.valrerex.foundation.download;

import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.elvilio.client.wsc.bean.Content;

import java.util.List;

/**
 * Only the nineteen-argument constructor is declared, so there is no no-argument constructor and
 * every creation must supply all nineteen values; null is accepted for each reference.
 */
public class MiracastVideoInfo {


    /**
     * Not set by the constructor or updateVideoInfo, so it is null until setmVideoList is called
     * and keeps its value across updates.
     */
    private List<Content> mVideoList;



    public String getmVideoEpsAssetId() {
        return mVideoEpsAssetId;
    }

    public void setmVideoEpsAssetId(String mVideoEpsAssetId) {
        this.mVideoEpsAssetId = mVideoEpsAssetId;
    }
    /**
     * Rate type and rate description are separate strings; changing one through its setter leaves
     * the other as it was.
     */
    public String getmVideoRateType() {
        return mVideoRateType;
    }

    public void setmVideoRateType(String mVideoRateType) {
        this.mVideoRateType = mVideoRateType;
    }

    public List<Content> getmVideoList() {
        return mVideoList;
    }

    public void setmVideoList(List<Content> mVideoList) {
        this.mVideoList = mVideoList;
    }
    /**
     * Start and end times are kept as raw strings with no parsing or order check, so an end before
     * the start is stored as given.
     */
    public String getmVideoStime() {
        return mVideoStime;
    }

    public void setmVideoStime(String mVideoStime) {
        this.mVideoStime = mVideoStime;
    }

    public String getmVideoEtime() {
        return mVideoEtime;
    }

    public void setmVideoEtime(String mVideoEtime) {
        this.mVideoEtime = mVideoEtime;
    }

    /**
     * Like mVideoList, this int is outside the constructor and updateVideoInfo, so it starts at 0
     * and survives updates until its setter changes it.
     */
    public int getmVideoTitleValue() {
        return mVideoTitleValue;
    }

    public void setmVideoTitleValue(int mVideoTitleValue) {
        this.mVideoTitleValue = mVideoTitleValue;
    }

    public String getmVideoNodeId() {
        return mVideoNodeId;
    }

    public void setmVideoNodeId(String mVideoNodeId) {
        this.mVideoNodeId = mVideoNodeId;
    }


    /**
     * The three positions are stored as given; nothing keeps start, current and maximum in order,
     * so a current position past the maximum is accepted.
     */
    public long getmVideoStartPostion() {
        return mVideoStartPostion;
    }

    public void setmVideoStartPostion(long mVideoStartPostion) {
        this.mVideoStartPostion = mVideoStartPostion;
    }

    public long getmVideoCurrentPostion() {
        return mVideoCurrentPostion;
    }

    public void setmVideoCurrentPostion(long mVideoCurrentPostion) {
        this.mVideoCurrentPostion = mVideoCurrentPostion;
    }

    public long getmVideoMaxpostion() {
        return mVideoMaxpostion;
    }

    public void setmVideoMaxpostion(long mVideoMaxpostion) {
        this.mVideoMaxpostion = mVideoMaxpostion;
    }

    /**
     * The accessor names keep the field's m prefix, giving ismIsVideoProgramLive, while the setter
     * parameter drops the Is and so does not shadow the field.
     */
    public boolean ismIsVideoProgramLive() {
        return mIsVideoProgramLive;
    }

    public void setmIsVideoProgramLive(boolean mVideoProgramLive) {
        this.mIsVideoProgramLive = mVideoProgramLive;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getmVideoProgramRateDesc() {
        return mVideoProgramRateDesc;
    }

    public void setmVideoProgramRateDesc(String mVideoProgramRateDesc) {
        this.mVideoProgramRateDesc = mVideoProgramRateDesc;
    }

    public String getmVideoType() {
        return mVideoType;
    }

    public void setmVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getmVideoAssetId() {
        return mVideoAssetId;
    }

    public void setmVideoAssetId(String mVideoAssetId) {
        this.mVideoAssetId = mVideoAssetId;
    }

    public String getmVideoEpsId() {
        return mVideoEpsId;
    }

    public void setmVideoEpsId(String mVideoEpsId) {
        this.mVideoEpsId = mVideoEpsId;
    }

    public String getmVideoName() {
        return mVideoName;
    }

    public void setmVideoName(String mVideoName) {
        this.mVideoName = mVideoName;
    }

    public String getmVideoProgramType() {
        return mVideoProgramType;
    }

    public void setmVideoProgramType(String mVideoProgramType) {
        this.mVideoProgramType = mVideoProgramType;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * object's state.
     */
    public List<VideoInfoBean.BodyBean.MediaFilesBean> getmVideoMediaFiles() {
        return mVideoMediaFiles;
    }

    public void setmVideoMediaFiles(List<VideoInfoBean.BodyBean.MediaFilesBean> mMediaFiles) {
        this.mVideoMediaFiles = mMediaFiles;
    }


    public List<ContentListBean> getmVideoContents() {
        return mVideoContents;
    }

    public void setmVideoContents(List<ContentListBean> mVideoContents) {
        this.mVideoContents = mVideoContents;
    }
    private long mVideoStartPostion;
    private long mVideoCurrentPostion;
    private long mVideoMaxpostion;
    private boolean mIsVideoProgramLive;
    private String mVideoUrl;
    private String mVideoProgramRateDesc;
    private String mVideoType;
    private String mVideoId;
    private String mVideoAssetId;
    private String mVideoEpsId;
    private String mVideoName;
    private String mVideoProgramType;
    private String mVideoNodeId;
    private String mVideoRateType;
    private String mVideoStime;
    private String mVideoEtime;
    private String mVideoEpsAssetId;

    private int mVideoTitleValue;





    private List<VideoInfoBean.BodyBean.MediaFilesBean> mVideoMediaFiles;       /**多码率*/
    private List<ContentListBean> mVideoContents;
    /**
     * Parameters with the m prefix shadow the fields, hence this on each assignment; the last five
     * use other names, such as videoNodeId for mVideoNodeId. Swapping two arguments of the same
     * type at a call site, for example mVideoId and mVideoAssetId, compiles and stores each in the
     * other's field.
     */
    public MiracastVideoInfo(long mVideoStartPostion,
                             long mVideoCurrentPostion,
                             long mVideoMaxpostion,
                             boolean mIsVideoProgramLive,
                             String mVideoUrl,
                             String mVideoProgramRateDesc,
                             String mVideoType,
                             String mVideoId,
                             String mVideoAssetId,
                             String mVideoEpsId,
                             String mVideoName,
                             String mVideoProgramType,
                             List<VideoInfoBean.BodyBean.MediaFilesBean> mVideoMediaFiles,
                             List<ContentListBean> mVideoContents,
                             String videoNodeId,
                             String videoRateType,
                             String videoStime,
                             String videoEtime,
                             String videoEpsAssetId) {
        this.mVideoStartPostion = mVideoStartPostion;
        this.mVideoCurrentPostion = mVideoCurrentPostion;
        this.mVideoMaxpostion = mVideoMaxpostion;
        this.mIsVideoProgramLive = mIsVideoProgramLive;
        this.mVideoUrl = mVideoUrl;
        this.mVideoProgramRateDesc = mVideoProgramRateDesc;
        this.mVideoType = mVideoType;
        this.mVideoId = mVideoId;
        this.mVideoAssetId = mVideoAssetId;
        this.mVideoEpsId = mVideoEpsId;
        this.mVideoName = mVideoName;
        this.mVideoProgramType = mVideoProgramType;
        this.mVideoMediaFiles = mVideoMediaFiles;
        this.mVideoContents = mVideoContents;
        this.mVideoNodeId = videoNodeId;
        this.mVideoRateType = videoRateType;
        this.mVideoStime = videoStime;
        this.mVideoEtime = videoEtime;
        this.mVideoEpsAssetId = videoEpsAssetId;
    }
    /**
     * Overwrites all nineteen constructor fields at once, including with null for any reference
     * argument, so passing null for mVideoUrl clears the stored url; a caller keeping a value must
     * pass the current getter result back in.
     */
    public void updateVideoInfo(long mVideoStartPostion,
                             long mVideoCurrentPostion,
                             long mVideoMaxpostion,
                             boolean mIsVideoProgramLive,
                             String mVideoUrl,
                             String mVideoProgramRateDesc,
                             String mVideoType,
                             String mVideoId,
                             String mVideoAssetId,
                             String mVideoEpsId,
                             String mVideoName,
                             String mVideoProgramType,
                             List<VideoInfoBean.BodyBean.MediaFilesBean> mVideoMediaFiles,
                             List<ContentListBean> mVideoContents,
                             String videoNodeId,
                             String videoRateType,
                             String videoStime,
                             String videoEtime,
                             String videoEpsAssetId) {
        this.mVideoStartPostion = mVideoStartPostion;
        this.mVideoCurrentPostion = mVideoCurrentPostion;
        this.mVideoMaxpostion = mVideoMaxpostion;
        this.mIsVideoProgramLive = mIsVideoProgramLive;
        this.mVideoUrl = mVideoUrl;
        this.mVideoProgramRateDesc = mVideoProgramRateDesc;
        this.mVideoType = mVideoType;
        this.mVideoId = mVideoId;
        this.mVideoAssetId = mVideoAssetId;
        this.mVideoEpsId = mVideoEpsId;
        this.mVideoName = mVideoName;
        this.mVideoProgramType = mVideoProgramType;
        this.mVideoMediaFiles = mVideoMediaFiles;
        this.mVideoContents = mVideoContents;
        this.mVideoNodeId = videoNodeId;
        this.mVideoRateType = videoRateType;
        this.mVideoStime = videoStime;
        this.mVideoEtime = videoEtime;
        // Each field is written once and none is read, so the assignments could run in any order;
        // no check or notification follows them.
        this.mVideoEpsAssetId = videoEpsAssetId;
    }
}
