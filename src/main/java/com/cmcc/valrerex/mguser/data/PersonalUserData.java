/*
 * Mutable profile record for one user: a numeric id plus strings for title, portrait URL,
 * nickname, name, sex, birthday, area, signature, uid, two state fields and a shipping address.
 * Each of those strings is read and written through its own getter and setter. Identity rests on
 * the id alone, so equals and hashCode ignore every string field, while toString prints all of
 * them.
 */
package com.cmcc.valrerex.mguser.data;

import java.util.Date;

/**
 * 描述：个人信息数据模型
 */

public class PersonalUserData {

    /**
     * Has no setter, so it stays fixed at whatever value the constructor that ran assigned.
     */
    private long mId;
    private String mTitleText;
    private String mHeadPortraitURL;
    private String mNickname;
    private String mUserName;
    private String mUserSex;
    private String mUserBirthday;
    private String mUserArea;
    private String mUserSignature;
    private String uid;
    private String mNicknameState;
    private String mUserSignatureState;
    private String mShippingAddress;

    public String getShippingAddress() {
        return mShippingAddress;
    }

    public void setShippingAddress(String mShippingAddress) {
        this.mShippingAddress = mShippingAddress;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getmNicknameState() {
        return mNicknameState;
    }

    public void setmNicknameState(String mNicknameState) {
        this.mNicknameState = mNicknameState;
    }

    public String getmUserSignatureState() {
        return mUserSignatureState;
    }

    public void setmUserSignatureState(String mUserSignatureState) {
        this.mUserSignatureState = mUserSignatureState;
    }

    public PersonalUserData() {
        // The default id is the creation time in milliseconds, so two objects built in the same
        // millisecond compare equal and share a hash code.
        this.mId = System.currentTimeMillis();
    }

    public PersonalUserData(String titleText, String headPortraitURL,
                      Date receiveDate, double mTotalCost, long id) {
        // Only the id, title text and head portrait URL are stored here; all other string fields
        // stay null until their setters are called.
        this.mId = id;
        this.mTitleText = titleText;
        this.mHeadPortraitURL = headPortraitURL;
    }

    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
    }

    public void setHeadPortraitURL(String headPortraitURL) {
        this.mHeadPortraitURL = headPortraitURL;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public void setUserSex(String userSex) {
        this.mUserSex = userSex;
    }

    public void setUserBirthday(String userBirthday) {
        this.mUserBirthday = userBirthday;
    }

    public void setUserArea(String userArea) {
        this.mUserArea = userArea;
    }

    public void setUserSignature(String userSignature) {
        this.mUserSignature = userSignature;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public long getId() {
        return mId;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getHeadPortraitURL() {
        return mHeadPortraitURL;
    }


    public String getNickname() {
        return mNickname;
    }

    public String getUserSex() {
        return mUserSex;
    }

    public String getUserBirthday() {
        return mUserBirthday;
    }

    public String getUserArea() {
        return mUserArea;
    }

    public String getUserSignature() {
        return mUserSignature;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PersonalUserData that = (PersonalUserData) o;
        // Two objects with the same id are equal even when every other field differs; for example,
        // different nicknames with equal ids still yield true.
        return mId == that.mId;
    }


    @Override
    public int hashCode() {
        // XORs the upper 32 bits of the id into the lower 32 and truncates to int; for example, id
        // 0x100000001 gives 0x100000000, whose low 32 bits are 0.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public String toString() {
        // Prints every field, and a null field appears as null inside its quotes.
        return "Cost{" +
                "mId=" + mId +
                ", mTitleText='" + mTitleText + '\'' +
                ", mHeadPortraitURL='" + mHeadPortraitURL + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mUserSex='" + mUserSex + '\'' +
                ", mUserBirthday='" + mUserBirthday + '\'' +
                ", mUserArea='" + mUserArea + '\'' +
                ", mUserSignature='" + mUserSignature + '\'' +
                ", uid='" + uid + '\'' +
                ", mNicknameState='" + mNicknameState + '\'' +
                ", mUserSignatureState='" + mUserSignatureState + '\'' +
                ", mShippingAddress='" + mShippingAddress + '\'' +
                '}';
    }
}
