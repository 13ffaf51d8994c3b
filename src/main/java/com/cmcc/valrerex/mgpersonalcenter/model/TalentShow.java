/*
 * Holds six properties of one talent show item, each behind a plain getter and setter. No method
 * validates or converts anything, so values read back exactly as set. Unset strings read as null.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

public class TalentShow {

    private String videoType;
    private String avatarId;
    /**
     * This is the only numeric field, so it reads as 0 until set, while every other field reads as
     * null.
     */
    private int imageType;
    private String videoMid;
    private String nickName;
    private String talentShowResid;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getVideoMid() {
        return videoMid;
    }

    public void setVideoMid(String videoMid) {
        this.videoMid = videoMid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTalentShowResid() {
        return talentShowResid;
    }

    public void setTalentShowResid(String talentShowResid) {
        this.talentShowResid = talentShowResid;
    }

}
