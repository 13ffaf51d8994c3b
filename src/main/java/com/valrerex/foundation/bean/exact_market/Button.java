package com.valrerex.foundation.bean.exact_market;

import com.valrerex.foundation.bean.arouter.Action;

/**
 * Route action and title background set by the constructor; extInfo is left null.
 */
public class Button {
    public ShareInfo extInfo;
    public Action action; //点击跳转
    public String titleBackground; //标题背景

    public Button(String titleBackground,Action actionBean) {
        this.titleBackground = titleBackground;
        this.action = actionBean;
    }
}
