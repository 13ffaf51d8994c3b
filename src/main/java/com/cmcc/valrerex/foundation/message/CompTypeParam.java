/*
 * String constants for navigation-bar components: the parameter names for component type, style
 * and name, the NAV_BAR category, and its style codes.
 */
package com.cmcc.valrerex.foundation.message;

public class CompTypeParam {
    public static final String COMP_TYPE_CATEGORY = "NAV_BAR";//组件一级目录
    public static final String COMP_TYPE_PARAM = "compType";//组件类型
    public static final String COMP_TYPE_PARAM_STYLE = "compStyle";//组件风格

    /**
     * Each style value is the category code, a hyphen and a two-digit number, for example
     * NAV_BAR-01.
     */
    public static final String COMP_STYLE_CATEGORY_MENU = "NAV_BAR-01";//Tab二级目录
    public static final String COMP_STYLE_CATEGORY_BUTTOM_TAB = "NAV_BAR-02";//玉珠个性化二级目录
    public static final String COMP_STYLE_CATEGORY_ROUND_BUTTON = "NAV_BAR-03";//闪光圆点二级目录
    public static final String COMP_STYLE_CATEGORY_IMG_TEXT = "NAV_BAR-05";//高黑Tab玉珠二级目录
    public static final String COMP_STYLE_CATEGORY_IMG_TEXT_GK = "NAV_BAR-06";//高黑Tab图文二级目录

    public static final String COMP_NAME = "name";//组件名字
}
