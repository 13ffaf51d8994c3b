/*
 * Plain data holder for a configurable button: title, title colour, route action, share info, and
 * separate background image URLs for the with-description and without-description cases.
 */
package com.valrerex.foundation.bean.exact_market;

import com.valrerex.foundation.bean.arouter.Action;

public class ConfigButtonBean {
    //标题
    public String title;
    //无文案描述背景图片URL
    public String noTextBg;
    //有文案描述背景图片URL
    public String hasTextBg;
    //跳转链接
    public Action action;
    //按钮文案颜色
    public String titleColor;
    //code:分享信息
    public ShareInfo shareInfo;
}
