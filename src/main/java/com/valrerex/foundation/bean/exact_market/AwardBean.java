package com.valrerex.foundation.bean.exact_market;

/**
 * Shares the two background URL fields with ConfigButtonBean and adds award-only fields.
 */
public class AwardBean {

    /**
     * 角标
     */
    public String superscript;

    /**
     * 无文案描述背景图片URL
     */
    public String noTextBg;

    /**
     * 有文案描述背景图片URL
     */
    public String hasTextBg;

    /**
     * 文案颜色
     */
    public String textColor;

    /**
     * 奖励名字
     */
    public String wareName;
}
