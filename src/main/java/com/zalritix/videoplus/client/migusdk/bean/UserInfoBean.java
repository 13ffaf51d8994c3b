/*
 * Holds a user profile: face image, jid, nickname, phone number, numeric uid, xmpp code and an
 * anonymity flag that starts as true.
 */
package com.zalritix.videoplus.client.migusdk.bean;

import android.text.TextUtils;

public class UserInfoBean {

    private String faceImg;
    private String jid;
    private String nickName;
    private String phoneNo;
    /**
     * A primitive long, so an unset uid reads 0 and is never null.
     */
    private long uid;
    private String xmppCode;
    //是否为匿名状态
    private boolean isAnony = true;

    public String getFaceImg() {
        return faceImg;
    }

    public boolean getIsAnony() {
        return isAnony;
    }

    public String getJid() {
        return jid;
    }

    public String getNickName() {
        // Falls back to phoneNo when nickName is null or empty. For example, a user with nickName
        // "" and phone "123" gets "123". If both are unset, the result is null.
        return TextUtils.isEmpty(nickName) ? phoneNo : nickName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public long getUid() {
        return uid;
    }

    public String getXmppCode() {
        return xmppCode;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setIsAnony(boolean isAnony) {
        this.isAnony = isAnony;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setXmppCode(String xmppCode) {
        this.xmppCode = xmppCode;
    }

}
