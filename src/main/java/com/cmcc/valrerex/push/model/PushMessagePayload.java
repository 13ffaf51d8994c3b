/*
 * Plain bean of push message fields with a getter and setter for each: content and node ids, a
 * list of ContentsInfo entries, title and body text, a request parameter, a system date string, a
 * group of capitalised notification fields and an ActionBean. Getters return the stored references
 * and setters store what they are given with no checks, so null and empty values pass straight
 * through.
 */
package com.cmcc.valrerex.push.model;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class PushMessagePayload {

    private String contentId;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show up here too.
     */
    private List<ContentsInfo> contents;
    private String maxId;
    private String nodeId;
    private String pushContent;
    private String pushTitle;
    private String requstParam;
    private String sysDate;

    //公共通知的字段
    private String DetailUrl;
    /**
     * These names start with a capital letter, so their setters assign them without this: the
     * lowercase parameters do not hide them.
     */
    private String MsgId;
    private String Title;
    private String MsgType;
    private String Summary;
    private String title;

    //促活的数据
    private ActionBean action;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public List<ContentsInfo> getContents() {
        return contents;
    }

    public void setContents(List<ContentsInfo> contents) {
        this.contents = contents;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getRequstParam() {
        return requstParam;
    }

    public void setRequstParam(String requstParam) {
        this.requstParam = requstParam;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    /**
     * getTitle and setTitle work on the capitalised Title field declared with the notification
     * group.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }
}
