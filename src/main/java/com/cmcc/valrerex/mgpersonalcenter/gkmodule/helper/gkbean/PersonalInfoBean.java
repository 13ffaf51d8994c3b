/*
 * Gathers the profile values shown for one user: text attributes, three int counters, a new-fans
 * flag, an unread-message count and the id switch for viewing another user. All members are plain
 * fields with getters and setters and no logic, so nothing is validated or kept consistent between
 * them.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

/**
 * 用户个人信息bean
 */
public class PersonalInfoBean {

    private String nickName;

    /**
     * Text here, unlike the int sex in the GGuestNewUserInfoBean user records, so copying between
     * the two needs an explicit conversion such as String.valueOf.
     */
    private String sex;

    private String provinceCode;

    private String ageAfter;

    private String starSign;

    private String sign;

    private String backgroundIcon;

    /**
     * The three counters default to 0 and accept any int, negatives included, because the setters
     * do no range check.
     */
    private int followersCount;

    private int fansCount;

    private int favoriterCount;

    /**
     * False until set, so a fresh bean reports no new fans.
     */
    private boolean hasNewFans;

    private String collection;

    private String gGuestHead;

    private String otherUserId;//判断是否是显示当前登陆的用户  是的话传“” 不是的话传显示的用户id

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }



    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * Accessor names keep a lower-case g after get and set, matching the field name gGuestHead
     * instead of the usual capitalized form.
     */
    public String getgGuestHead() {
        return gGuestHead;
    }

    public void setgGuestHead(String gGuestHead) {
        this.gGuestHead = gGuestHead;
    }



    public String getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundIcon(String backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getAgeAfter() {
        return ageAfter;
    }

    public void setAgeAfter(String ageAfter) {
        this.ageAfter = ageAfter;
    }

    public String getStarSign() {
        return starSign;
    }

    public void setStarSign(String starSign) {
        this.starSign = starSign;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFavoriterCount() {
        return favoriterCount;
    }

    public void setFavoriterCount(int favoriterCount) {
        this.favoriterCount = favoriterCount;
    }

    public boolean isHasNewFans() {
        return hasNewFans;
    }

    public void setHasNewFans(boolean hasNewFans) {
        this.hasNewFans = hasNewFans;
    }

    /**
     * Declared after the other accessors but behaves like any other field, starting at 0.
     */
    private int unReadMessageNum;

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }
}
