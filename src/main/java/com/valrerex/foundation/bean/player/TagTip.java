package com.valrerex.foundation.bean.player;

/**
 * 长时间在线认证标签提示
 */
public class TagTip {

    /**
     * Plain holder for the tip text, code and message.
     */
    public String newTip;
    public String code;
    public String msg;
}
