/*
 * Pairs an upload step code, 0 to 6 as listed by the KEY_ constants, with an untyped Object
 * payload that receivers must cast themselves. Both values stay mutable through setters after
 * construction.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class GKUploadEvent {

    public static final int KEY_SKIP_TO_UPLOAD_PAGE = 0;//跳入上传页面
    public static final int KEY_UPLOAD_TASK_CREATE_FINISH = 1;//创建任务完成
    public static final int KEY_GK_GAME_UPLOAD = 2;//开始上传
    public static final int KEY_GK_GAME_UPLOAD_PROGRESS = 3;//上传进度
    public static final int KEY_GK_GAME_UPLOAD_CANCEL = 4;//取消上传
    public static final int KEY_GK_GAME_UPLOAD_ERROR = 5;//上传失败
    public static final int KEY_GK_GAME_UPLOAD_Finish = 6;//全部结束

    private int type;
    /**
     * Null when the event is built with the one-argument constructor.
     */
    private Object mObject;

    public GKUploadEvent(int type) {
        this.type = type;
    }

    public GKUploadEvent(int type, Object mObject) {
        this.type = type;
        this.mObject = mObject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }

    public Object getObject() {
        return mObject;
    }

}
