package com.valrerex.foundation.data.task.callback;

/**
 * 刷播放时间接口回调
 */
public interface ReportOfPlayingTimeCallBack {
    /**
     * Interface fields are implicitly public static final. statusCode is a plain int, so codes
     * other than 200 and 400 can still arrive.
     */
    int STATUS_SUCCESS = 200;
    int STATUS_FAIL = 400;
    /**
     * 以广播的方式返回给联系人
     * @param statusCode
     * @param data
     */
    void checkContactor(int statusCode,String data);
}
