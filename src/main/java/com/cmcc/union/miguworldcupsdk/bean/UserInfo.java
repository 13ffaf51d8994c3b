/*
 * Holds the signed-in user's identity and profile as the host app passes them in. Most fields have
 * setters, while sdkceId and phoneNumber can only be read.
 */
package com.cmcc.union.miguworldcupsdk.bean;

/**
 * The signed-in user as the host app hands it to the SDK (UserInterface.getloginUserInfo); an
 * empty uid means nobody is signed in.
 */
public class UserInfo {
    private String uid;
    /**
     * Stored as given; nothing here checks that the token and uid belong together.
     */
    private String token;
    private String nickName;
    private String avatar;
    /**
     * An int whose values are not defined in this class; it stays 0 when the host app never sets
     * it.
     */
    private int gender;
    private String level;
    private String sdkceId;
    private String phoneNumber;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSdkceId() {
        return sdkceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
