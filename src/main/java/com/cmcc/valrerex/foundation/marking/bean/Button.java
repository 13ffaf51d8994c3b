/*
 * Holds a popup button's title background, target action and share info; the constructor sets only
 * the first two, leaving extInfo null.
 */
package com.cmcc.valrerex.foundation.marking.bean;

import com.cmcc.valrerex.foundation.marking.model.ShareInfo;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class Button {
    public ShareInfo extInfo;
    public ActionBean action; //点击跳转
    public String titleBackground; //标题背景

    public Button(String titleBackground,ActionBean actionBean) {
        this.titleBackground = titleBackground;
        this.action = actionBean;
    }
}
