/*
 * Describes one present event: which present, how many, and who sent it with their vip and team
 * flags. It also holds a callback hook and a flag about the following present. Values are filled
 * either by the full constructor or by setters. The class itself only stores and returns them and
 * never calls the callback or compares counts.
 */
package com.valrerex.foundation.bean.player;

public class PresentModel {

    private String presentId;
    private String presentName;
    private String presentImgUrl;
    /**
     * Neither presentNumber nor presentSum is checked against the other or against zero.
     */
    private int presentNumber;
    private int presentSum;
    private String call;
    private String callMultiple;

    /**
     * 用户的id
     */
    private String userId;
    private String userName;
    private String userImgUrl;
    /**
     * The accessors are isVip and setVip, while hasTeam uses isHasTeam and setHasTeam.
     */
    private boolean isVip;
    private boolean hasTeam;
    private String teamImgUrl;


    private PresentPlayCallBack playCallBack;
    /**
     * Set only through its setter; it defaults to false.
     */
    private boolean hasSameNextPresent;

    /**
     * Leaves every field null, 0 or false for filling by setters.
     */
    public PresentModel() {
    }

    /**
     * Arguments are positional and many are adjacent Strings, so swapping two of them still
     * compiles. playCallBack and hasSameNextPresent are not taken here and stay null and false
     * until their setters run.
     */
    public PresentModel(String presentId, String presentName, String presentImgUrl,
                        int presentNumber, int presentSum, String call, String callMultiple,
                        String userId, String userName, String userImgUrl, boolean isVip,
                        boolean hasTeam, String teamImgUrl) {
        this.presentId = presentId;
        this.presentName = presentName;
        this.presentImgUrl = presentImgUrl;
        this.presentNumber = presentNumber;
        this.presentSum = presentSum;
        this.call = call;
        this.callMultiple = callMultiple;
        this.userId = userId;
        this.userName = userName;
        this.userImgUrl = userImgUrl;
        this.isVip = isVip;
        this.hasTeam = hasTeam;
        this.teamImgUrl = teamImgUrl;
    }

    public String getPresentId() {
        return presentId;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }

    public String getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public String getPresentImgUrl() {
        return presentImgUrl;
    }

    public void setPresentImgUrl(String presentImgUrl) {
        this.presentImgUrl = presentImgUrl;
    }

    public int getPresentNumber() {
        return presentNumber;
    }

    public void setPresentNumber(int presentNumber) {
        this.presentNumber = presentNumber;
    }

    public int getPresentSum() {
        return presentSum;
    }

    public void setPresentSum(int presentSum) {
        this.presentSum = presentSum;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getCallMultiple() {
        return callMultiple;
    }

    public void setCallMultiple(String callMultiple) {
        this.callMultiple = callMultiple;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isHasTeam() {
        return hasTeam;
    }

    public void setHasTeam(boolean hasTeam) {
        this.hasTeam = hasTeam;
    }

    public String getTeamImgUrl() {
        return teamImgUrl;
    }

    public void setTeamImgUrl(String teamImgUrl) {
        this.teamImgUrl = teamImgUrl;
    }

    /**
     * Single-method hook with onPlayEnd. This class only stores it, so whoever plays the present
     * must invoke it and must check first whether the stored value is null.
     */
    public interface PresentPlayCallBack {
        void onPlayEnd();
    }

    public PresentPlayCallBack getPlayCallBack() {
        return playCallBack;
    }

    public void setPlayCallBack(PresentPlayCallBack playCallBack) {
        this.playCallBack = playCallBack;
    }

    public boolean isHasSameNextPresent() {
        return hasSameNextPresent;
    }

    public void setHasSameNextPresent(boolean hasSameNextPresent) {
        this.hasSameNextPresent = hasSameNextPresent;
    }
}
