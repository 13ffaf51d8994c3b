/*
 * Danmaku request data: a live or on-demand flag, content, user and playbill ids and times, text
 * colour and size, a sort type, a message and a type. Every field except isLive and sorttype is a
 * String, so times are passed as text.
 */
package com.valrerex.foundation.data.interaction.request;

public class DanmakuModel {
    private boolean isLive; //isLive => 点播为false，直播为true
    private String cid;//=> contId
    private String uid;//            => userId
    private String platid;
    private String playertype;
    private String starttime;//      => playbillStartTime
    private String endtime;//        => playbillEndTime
    private String playtime;
    private String contentstarttime;//=> contentStartTime
    private String numid;//          => pID
    private String textcolor;
    private String textsize;
    private int sorttype;//          =>  点播滚动为1，直播倒叙为11
    private String msg;
    private String type;
}
