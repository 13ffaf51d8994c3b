/*
 * Carries one host message as plain fields. Because it is Serializable, it can travel in an Intent
 * or Bundle, so any field added must itself be serializable. Only isTop and the two sized picture
 * paths can change after the object is filled.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import java.io.Serializable;

/**
 * One message of a match's hosts (the compere tab): text, an optional picture and link, the host,
 * whether it is pinned (isTop "1") and, in a pushed update, whether it is withdrawn (flag "0").
 */
public class CompereListBean implements Serializable {
    private String msgId;
    private String type;
    private String flag;
    /**
     * Text, not a boolean: the pinned state is the string "1", so compare it with equals rather
     * than reading it as a number.
     */
    private String isTop;
    private String msg;
    private String msgImg;
    private String linkMsg;
    private String linkMsgUrl;
    /**
     * Kept as a raw long; its unit is not fixed here, so formatting is up to the reader.
     */
    private long createDate;
    private String name;
    private String portraitUrl;
    private String urlPath;
    private String urlPathLarge;
    private String urlPathSmall;

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getFlag() {
        return flag;
    }

    public String getIsTop() {
        return isTop;
    }

    /**
     * Lets the list pin or unpin a message locally, without a new answer.
     */
    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgImg() {
        return msgImg;
    }

    public String getLinkMsg() {
        return linkMsg;
    }

    public String getLinkMsgUrl() {
        return linkMsgUrl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getUrlPathLarge() {
        return urlPathLarge;
    }

    public void setUrlPathLarge(String urlPathLarge) {
        this.urlPathLarge = urlPathLarge;
    }

    public String getUrlPathSmall() {
        return urlPathSmall;
    }

    public void setUrlPathSmall(String urlPathSmall) {
        this.urlPathSmall = urlPathSmall;
    }
}
