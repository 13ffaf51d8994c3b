package com.cmcc.valrerex.foundation.eventLog;

import com.google.gson.Gson;

/**
 * Serialized with Gson in toString; Gson leaves out fields that are still null, so unset fields do
 * not appear in the output.
 */
public class PlayEventLog {
    public static final String PLAY_EVENT_TAG = "miguc-player-event";

    public String location;//当前功能模块
    public String platform = "Android";//操作系统
    public String request;//服务器请求信息(正常播放是“请求视频分片列表:url”, 直播则为“请求直播分片列表:url”)
    public String response;//服务器返回信息
    public String info;//该事件描述
    public String user;//当前用户ID
    public String index;//该次会话流水号
    public String mgdbid;//影片 ID
    public String url;//服务器请求 URL
    public String currentTime;//当前时间

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
