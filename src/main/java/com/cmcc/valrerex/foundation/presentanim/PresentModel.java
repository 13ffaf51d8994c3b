/*
 * Holds the data for one gift notification: the gift, the sender, VIP and team details, and the
 * call texts. PresentView.refreshView reads the image URLs, the names, the call texts and the VIP
 * and team flags to fill its widgets. The ids, presentNumber, presentSum, the callback and
 * hasSameNextPresent are not read there. Every field is plain mutable state, set through the full
 * constructor or the setters with no validation.
 */
package com.cmcc.valrerex.foundation.presentanim;

public class PresentModel {

    private String presentId;
    private String presentName;
    private String presentImgUrl;
    private int presentNumber;  //数量
    private int presentSum; //总和

    /**
     * Text shown in PresentView's call label; callMultiple is shown beside it only when isVip is
     * true.
     */
    private String call;
    private String callMultiple;

    private String userId;
    private String userName;
    private String userImgUrl;
    /**
     * Drives VIP styling in PresentView: the VIP badge, the multiplier texts and the VIP
     * background.
     */
    private boolean isVip;

    /**
     * When false, PresentView hides the whole call row, whatever the call texts hold.
     */
    private boolean hasTeam;
    private String teamImgUrl;

    /**
     * Listener for the end of this entry's playback; it stays null until setPlayCallBack is
     * called, because neither constructor sets it.
     */
    private PresentPlayCallBack playCallBack;

    /**
     * Defaults to false and is not covered by the full constructor, so only its setter changes it.
     */
    private boolean hasSameNextPresent;

    public PresentModel() {
    }

    /**
     * Sets every displayed field at once; playCallBack and hasSameNextPresent keep their defaults
     * of null and false.
     */
    public PresentModel(String presentId, String presentName, String presentImgUrl, int presentNumber, int presentSum, String call, String callMultiple, String userId, String userName, String userImgUrl, boolean isVip, boolean hasTeam, String teamImgUrl) {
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

    /**
     * Single-method callback that a player can invoke once this gift's animation has finished.
     */
    public interface PresentPlayCallBack{
        void onPlayEnd();
    }
}
