/*
 * A selectable button's text and the action it triggers, used in ExtraData.buttons.
 */
package com.cmcc.valrerex.foundation.marking.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class SelectButton {
    /**
     * 按钮文字
     */
    public String title;
    /**
     * 链接
     */
    public ActionBean action;
}
