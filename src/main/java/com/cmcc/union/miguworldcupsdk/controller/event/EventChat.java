/*
 * Carries one chat outcome as a plain mutable bean: an int requestCode and chatType, string fields
 * for the response text, room, review, client and message ids, extra data and message text, and an
 * int freezeTime. The setters store values exactly as given, with no checks, so each field stays
 * null or 0 until it is set.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

public class EventChat {

    /**
     * The codes are plain ints; nothing in this class links them to requestCode or chatType or
     * checks that a stored value is one of them.
     */
    public static final int CHAT_ROOM_CREATE = 0;
    public static final int CHAT_MESSAGE_INFOR = 1;
    public static final int CHAT_ENTER_INIT = 2;
    public static final int CHAT_ENTER_REVIEW_SUCCESS = 4;
    public static final int CHAT_AUDIENCE_LIST = 6;
    public static final int CHAT_ENTER_ROOM_SUCCESS = 7;

    /**
     * All twelve code values, from 0 to 9998, are distinct, so a switch over them has no clashing
     * cases.
     */
    public static final int CHAT_ENTER_ROOM_FAILED = 4396;
    public static final int CHAT_MESSAGE = 9527;
    public static final int CHAT_REQUEST_FREEZE = 668;
    public static final int CHAT_REQUEST_FAILED = 667;
    public static final int CHAT_REQUEST_EXCEPTION = 666;
    public static final int CHAT_HAS_SENSITIVE_WORD = 9998;

    private int requestCode;

    private int chatType;
    private String chatResponse;
    private String reviewNo;
    private String clientId;
    private String extra;
    private String roomNo;
    /**
     * Stored as a bare int; no unit or range is checked here.
     */
    private int freezeTime;
    private String msgId;
    private String chatMsg;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }


    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getChatResponse() {
        return chatResponse;
    }

    public void setChatResponse(String chatResponse) {
        this.chatResponse = chatResponse;
    }

    public String getReviewNo() {
        return reviewNo;
    }

    public void setReviewNo(String reviewNo) {
        this.reviewNo = reviewNo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(int freezeTime) {
        this.freezeTime = freezeTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }
}
