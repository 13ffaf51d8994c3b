/*
 * Event message made of a type string and up to three string parameters plus one parameter of
 * generic type T. The constants give the type names a caller can pass. The fields are public and
 * also have getters and setters, and both routes read and write the same storage.
 */
package com.cmcc.union.miguworldcupsdk.bean;

/**
* Describe 事件类型
*/
public class EventType<T> {

    /**
     * These names are plain strings, so an event's type must be compared by value, for example
     * with equals.
     */
    public static final String SHOW_VIP_DIALOG = "SHOW_VIP_DIALOG";//会员对话框
    public static final String SHOW_LOGIN_DIALOG = "SHOW_LOGIN_DIALOG";//登录对话框
    public static final String GET_PLAY_URL = "GET_PLAY_URL";//播放地址
    public static final String CHANGE_PLAYER_STATUS = "CHANGE_PLAYER_STATUS";//播放器状态改变
    public static final String SHOW_MULTI_ICON = "SHOW_MULTI_ICON";//显示倍速图标
    public static final String SHOW_HIDE_PLAYER_CONTROL_VIEW = "SHOW_HIDE_PLAYER_CONTROL_VIEW";//显示影藏播放器控制台
    public static final String CHARGE_PROGRAM = "CHARGE_PROGRAM";//付费
    public static final String PUSH_SDK_INIT_SUCCESS = "PUSH_SDK_INIT_SUCCESS";//推送SDK初始化成功
    public static final String CHAT_COMPERE = "CHAT_COMPERE";//聊天主持人发的消息
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";//聊天消息
    public static final String CHAT_HAS_SENSIVE_SENTENCE = "CHAT_HAS_SENSIVE_SENTENCE";//聊天消息敏感提示
    public static final String CHAT_GAG = "CHAT_GAG";//被禁言
    public static final String CHAT_SEND_MESSAGE_SUCCESS = "CHAT_SEND_MESSAGE_SUCCESS";//聊天发送消息成功
    public static final String CHAT_REMOVE_MESSAGE = "CHAT_REMOVE_MESSAGE";//聊天删除指定消息记录
    public static final String CHAT_PRAISE = "CHAT_PRAISE";//聊天点赞互动
    public static final String TRIAL_CONTENT = "TRIAL_CONTENT";//免费看后状态改变
    public static final String EVENT_INFO_UPDATE = "EVENT_INFO_UPDATE";//赛事数据更新
    public static final String EVENT_MORE_COMMENTARY = "EVENT_MORE_COMMENTARY";//解说更多切换
    public static final String LIVING_EXPLICATE_DISPLAY = "LIVING_EXPLICATE_DISPLAY";//直播页解说显示状态
    public static final String AFTER_COUNT_DOWN_START_PLAY = "AFTER_COUNT_DOWN_START_PLAY";//倒计时后开始播放
    public static final String TOUCH_ENABLE = "TOUCH_ENABLE";//播放器页面onTouch是否可用
    public static final String INPUT_COMMENT = "INPUT_COMMENT";//入库了评论
    public static final String INPUT_CHAT = "INPUT_CHAT";//输入框了聊天

    /**
     * Carries a payload of any type chosen by the creator; a reader must know the matching T for
     * each event type.
     */
    public T complexParam;
    public String param1;
    public String param2;
    public String param3;
    public String type;

    /**
     * Only type is set here; param1 to param3 and complexParam start as null until set.
     */
    public EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public T getComplexParam() {
        return complexParam;
    }

    public void setComplexParam(T complexParam) {
        this.complexParam = complexParam;
    }
}
