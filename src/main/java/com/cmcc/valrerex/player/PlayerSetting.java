/*
 * Defines string key constants for player settings: danmaku display options, playback and VR
 * hints, the sleep timer and auto-close, and screen brightness. It also holds the values the
 * auto-close option can take.
 */
package com.cmcc.valrerex.player;

public class PlayerSetting {
    /**
     * 播控设置
     */
    //弹幕开关：弹幕(对应开)  无弹幕(对应关)
    public static final String KEY_DANMAKU_DISPLAY = "key_danmaku_display";
    //弹幕速度：快、正常、慢
    public static final String KEY_DANMAKU_SPEED = "key_danmaku_speed";
    //弹幕大小：大、正常、小
    public static final String KEY_DANMAKU_SIZE = "key_danmaku_size";
    //是否彩色
    public static final String KEY_DANMAKU_COLORFUL = "key_danmaku_colorful";
    //是否半透明
    public static final String KEY_DANMAKU_TRAN = "key_danmaku_tran";
    //续播和试看提示   （续播/试看）提示
    public static final String KEY_PLAYBACK_INDICATOR = "key_playback_indicator";
    //VR操作提醒
    public static final String KEY_VR_INDICATOR = "key_vr_indicator";
    //定时开关
    public static final String KEY_TIMER_OPEN = "key_timer_open";
    //自动关闭：auto 默认，off:不自动关闭，15：15分钟，20：20分钟，60：60分钟
    public static final String KEY_AUTO_CLOSE = "key_auto_close";
    /**
     * These two keys are separate from KEY_AUTO_CLOSE, and no code here links them.
     */
    public static final String ITEM_AUTO_CLOSE = "item_auto_close";
    public static final String VALUE_AUTO_CLOSE = "value_auto_close";
    /**
     * Every auto-close value is a string; only the minute choices can be parsed as numbers, while
     * "off" and "auto" cannot.
     */
    public static final String ITEM_AUTO_CLOSE_OFF = "off";
    public static final String ITEM_AUTO_CLOSE_NORMAL = "auto";
    public static final String ITEM_AUTO_CLOSE_15 = "15";
    public static final String ITEM_AUTO_CLOSE_20 = "20";
    public static final String ITEM_AUTO_CLOSE_60 = "60";
    /**
     * 屏幕亮度
     */
    public static final String KEY_SCREEN_BRIGHTNESS = "key_screen_brightness";
}
