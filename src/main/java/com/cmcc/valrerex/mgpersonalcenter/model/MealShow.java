/*
 * Plain bean for one show entry, with a getter and setter pair for each of its five fields; no
 * method does more than read or write its own field.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

/**
 * Data holder for a show entry. It has the same fields as TalentShow except videoType.
 */
public class MealShow {

    /**
     * The String fields here stay null until their setters run, so callers must expect null.
     */
    private String avatarId;
    /**
     * Stays 0 when never set.
     */
    private int imageType;
    private String videoMid;
    private String nickName;
    private String talentShowResid;

    /**
     * Returns the stored value as set, with no default or check.
     */
    public String getAvatarId() {
        return avatarId;
    }

    /**
     * Accepts any value, null or empty included, with no validation.
     */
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
