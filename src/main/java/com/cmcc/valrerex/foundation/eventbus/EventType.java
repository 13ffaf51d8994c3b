/*
 * Carries a numeric type code, either one of the codes below or any other int, plus optional
 * payload fields: a list of danmaku query results, a float value, an int tag, a picture string and
 * size, color and name strings. The constructor sets only the type. Every other field stays null
 * or zero until its setter is called.
 */
package com.cmcc.valrerex.foundation.eventbus;

import com.cmcc.valrerex.foundation.player.bean.DanmakuQueryBean;

import java.util.List;

public class EventType {
    /**
     * These codes are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels; compare them with if instead.
     */
    public static int TYPE_SHOW_INPUT = 10000;//打开弹幕键盘
    public static int TYPE_DANMAKU = 10001;//展示弹幕
    public static int TYPE_DANMAKUSEND = 10002;//发送弹幕
    public static int TYPE_DANMAKUCHANGE = 10003;//播放集数改变
    public static int TYPE_CHANNEL_CHANGE = 10004;//频道修改
    public static int KEYCODE_VOLUME_UP = 10005;//音量键增加
    public static int KEYCODE_VOLUME_DOWN = 10006;//音量减少
    public static int TYPE_TASK_SYSTEM = 10007;//上传到转码
    public static int TYPE_TASK_RESULT = 10008;//上传到转码
    public static int TYPE_DANMAKU_DEFAULT = 10009;//修改默认弹幕

    /**
     * Can hold any int; nothing checks it against the codes above.
     */
    private int mType;
    private List<DanmakuQueryBean.ResultBean> result;

    private float mData;
    private int mTag;
    private String mPic;

    public String getmSize() {
        return mSize;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }

    public String getmColor() {
        return mColor;
    }

    public void setmColor(String mColor) {
        this.mColor = mColor;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * Declared after their accessors; like the other payload fields they stay null until set.
     */
    private String mSize;
    private String mColor;
    private String mName;

    public EventType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public List<DanmakuQueryBean.ResultBean> getResult() {
        return result;
    }

    public void setResult(List<DanmakuQueryBean.ResultBean> result) {
        this.result = result;
    }

    public float getmData() {
        return mData;
    }

    public void setmData(float mData) {
        this.mData = mData;
    }

    public int getmTag() {
        return mTag;
    }

    public void setmTag(int mTag) {
        this.mTag = mTag;
    }

    public String getmPic() {
        return mPic;
    }

    public void setmPic(String mPic) {
        this.mPic = mPic;
    }
}
