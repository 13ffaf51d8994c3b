/*
 * Describes one popup button: title and color, two backgrounds picked by whether descriptive text
 * exists, an action target and share data.
 */
package com.cmcc.valrerex.foundation.marking.model;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class ConfigButtonBean {
    //标题
    public String title;
    //无文案描述背景图片URL
    public String noTextBg;
    //有文案描述背景图片URL
    public String hasTextBg;
    //跳转链接
    public ActionBean action;
    //按钮文案颜色
    public String titleColor;
    //code:分享信息
    public ShareInfo shareInfo;
}
