/*
 * Mutable holder for one record row: avatar id, nickname, an int image type and three
 * video-related strings. Each has a matching getter and setter that store and return the value
 * unchanged.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class RecordListModel {
    private String mAvatarId;
    private String mNickName;
    /**
     * An int, so an unset image type reads 0, while the String fields default to null.
     */
    private int mImageType;  //标识图片的类型
    private String mVideoMid;
    private String mVideoType;
    private String mTalentShowResid;

    public String getmAvatarId() {
        return mAvatarId;
    }

    public void setmAvatarId(String mAvatarId) {
        this.mAvatarId = mAvatarId;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public int getmImageType() {
        return mImageType;
    }

    public void setmImageType(int mImageType) {
        this.mImageType = mImageType;
    }

    public String getmVideoMid() {
        return mVideoMid;
    }

    public void setmVideoMid(String mVideoMid) {
        this.mVideoMid = mVideoMid;
    }

    public String getmVideoType() {
        return mVideoType;
    }

    public void setmVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }

    public String getmTalentShowResid() {
        return mTalentShowResid;
    }

    public void setmTalentShowResid(String mTalentShowResid) {
        this.mTalentShowResid = mTalentShowResid;
    }
}
