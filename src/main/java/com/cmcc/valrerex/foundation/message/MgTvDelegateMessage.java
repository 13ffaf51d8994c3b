/*
 * Carries one TV-delegate event: an int code, a callback id and a payload object. The
 * TV_DELEGATE_TYPE_ codes run from 0 to 16 without gaps. They group into device add, remove,
 * offline and online; transport queries; previous and next; variable changes; play, pause and stop
 * responses; transport; volume set and get; and position and seek.
 */
package com.cmcc.valrerex.foundation.message;

public class MgTvDelegateMessage {

    public static final int TV_DELEGATE_TYPE_ADD_DEVICE = 0;
    public static final int TV_DELEGATE_TYPE_REMOVE_DEVICE = 1;
    public static final int TV_DELEGATE_TYPE_OFFLINE_DEVICE = 2;
    public static final int TV_DELEGATE_TYPE_UPLINE_DEVICE = 3;


    public static final int TV_DELEGATE_TYPE_GET_CURRENT_AV_TRANSPORT = 4;
    public static final int TV_DELEGATE_TYPE_GET_TRANSPORT_INFO = 5;

    public static final int TV_DELEGATE_TYPE_PREVIOUS = 6;
    public static final int TV_DELEGATE_TYPE_NEXT = 7;

    public static final int TV_DELEGATE_TYPE_VIRIABLES_CHANGED = 8;

    public static final int TV_DELEGATE_TYPE_PLAY_RESPONSE = 9;
    public static final int TV_DELEGATE_TYPE_PASUSE_RESPONSE = 10;
    public static final int TV_DELEGATE_TYPE_STOP_RESPONSE = 11;

    public static final int TV_DELEGATE_TYPE_AV_TRANSOPNRT = 12;

    public static final int TV_DELEGATE_TYPE_SET_VOLUME = 13;
    public static final int TV_DELEGATE_TYPE_GET_VOLUME = 14;

    public static final int TV_DELEGATE_TYPE_GET_POSITION_INFO = 15;
    public static final int TV_DELEGATE_TYPE_GET_SEEK = 16;

    private String mCallbackId;

    /**
     * Meant to hold one of the codes above, but the setter accepts any int.
     */
    private int mMsg;

    /**
     * Untyped payload; readers must cast it to whatever the sender stored.
     */
    private Object mMsgObj;

    public String getmCallbackId() {
        return mCallbackId;
    }

    public void setmCallbackId(String mCallbackId) {
        this.mCallbackId = mCallbackId;
    }

    public Object getmMsgObj() {
        return mMsgObj;
    }

    public void setmMsgObj(Object mMsgObj) {
        this.mMsgObj = mMsgObj;
    }

    public int getmMsg() {
        return mMsg;
    }

    public void setmMsg(int mMsg) {
        this.mMsg = mMsg;
    }


}
