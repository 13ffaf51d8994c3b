/*
 * Mutable account record with one getter and setter per field and no other logic: setters store
 * what they are given without checking or converting it. On a new instance every String field is
 * null and both flags are false, so readers must allow for values that were never set.
 */
package com.cmcc.valrerex.foundation.login.bean;

/**
 * The signed-in user as the account store keeps it (see UserService). All values are the strings
 * the account server gave, except the two flags.
 */
public class User {

    /**
     * Stored apart from loginId and passId; none of the three is derived from another here.
     */
    private String uid;
    private String uname;
    private String avatar;
    private String gender;
    private String mobile;
    private String location;
    /**
     * Read through getUserHead but written through setUserhead; code that finds accessors by name
     * must use each spelling as it stands.
     */
    private String userhead;
    /**
     * Kept as given; no date is parsed from it.
     */
    private String memberValidity;
    private String historylist;
    private String userType;
    private String movieTicket;
    private String birthday;
    private String signature;
    /**
     * Stored apart from sdkToken; setting one leaves the other as it was.
     */
    private String usertoken;
    private String sdkToken;
    /**
     * A String like the others, so nothing here turns it into a true or false value.
     */
    private String isThirdLogin;
    private String vipLevel;
    private String carrierCode;
    private String passId;
    private String loginId;
    /**
     * Plain boolean, so false both when set false and when never set; the same holds for vip.
     */
    private boolean chinaMoblie;
    private boolean vip;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserHead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getMemberValidity() {
        return memberValidity;
    }

    public void setMemberValidity(String memberValidity) {
        this.memberValidity = memberValidity;
    }

    public String getHistorylist() {
        return historylist;
    }

    public void setHistorylist(String historylist) {
        this.historylist = historylist;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMovieTicket() {
        return movieTicket;
    }

    public void setMovieTicket(String movieTicket) {
        this.movieTicket = movieTicket;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getIsThirdLogin() {
        return isThirdLogin;
    }

    public void setIsThirdLogin(String isThirdLogin) {
        this.isThirdLogin = isThirdLogin;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Returns only what setChinaMoblie stored; it is not derived from carrierCode or mobile.
     */
    public boolean isChinaMoblie() {
        return chinaMoblie;
    }

    public void setChinaMoblie(boolean chinaMoblie) {
        this.chinaMoblie = chinaMoblie;
    }

    /**
     * Returns only what setVip stored; vipLevel and memberValidity do not affect it.
     */
    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

}
