package com.cmcc.union.miguworldcupsdk;

/**
 * 足球Const的值定义
 */
public class BizConstants {
    ///GIFT类型

    /**
     * 聊天礼物
     */
    public static final String GIFT_CHAT = "0";
    /**
     * 滑屏礼物
     */
    public static final String GIFT_SLIDE = "1";

    ///chat类型
    /**
     * 清空聊天
     */
    public final static String CHAT_SUMMARY="summary";
    /**
     * 聊天
     */
    public final static String CHAT_MSG="msg";
    /**
     * 鼓掌
     */
    public final static String CHAT_PRAISE="praise";
    /**
     * 系统通知
     */
    public final static String CHAT_STSTEM="sysNtf";
    /**
     * 礼物
     */
    public final static String CHAT_GIFT="gift";
    /**
     * 比赛点赞
     */
    public final static String CHAT_ZAN="zan";
}
