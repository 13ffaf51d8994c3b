/*
 * Holds one message's state as mutable fields: an id, a status, a type, a read flag kept as text,
 * an error flag, a title and two long time values. No method derives one field from another, so
 * every value a caller later reads must be set through its own setter.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

public class MsgInterBean {

    private String _msgId;

    private long _msgTime;

    private String _msgStatus;

    /**
     * Separate from _msgTime; setting either leaves the other unchanged, so code that needs both
     * must set both.
     */
    private long _msgTimeMilis;

    private int msgTypeTag;

    private boolean isError;

    /**
     * A String rather than a boolean, so it may be null and comparisons should use equals.
     */
    private String isReaded;

    private String titleNote;//模块名称（评论&关注）

    //消息类型 text:文字  video：视频  audio: 音频 image:图片
    private String msgType;

    public String get_msgId() {
        return _msgId;
    }

    public void set_msgId(String _msgId) {
        this._msgId = _msgId;
    }

    public long get_msgTime() {
        return _msgTime;
    }

    public void set_msgTime(long _msgTime) {
        this._msgTime = _msgTime;
    }

    public String get_msgStatus() {
        return _msgStatus;
    }

    public void set_msgStatus(String _msgStatus) {
        this._msgStatus = _msgStatus;
    }

    public long get_msgTimeMilis() {
        return _msgTimeMilis;
    }

    public void set_msgTimeMilis(long _msgTimeMilis) {
        this._msgTimeMilis = _msgTimeMilis;
    }


    public int getMsgTypeTag() {
        return msgTypeTag;
    }

    public void setMsgTypeTag(int msgTypeTag) {
        this.msgTypeTag = msgTypeTag;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getTitleNote() {
        return titleNote;
    }

    public void setTitleNote(String titleNote) {
        this.titleNote = titleNote;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

}
