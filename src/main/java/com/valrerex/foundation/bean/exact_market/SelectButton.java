package com.valrerex.foundation.bean.exact_market;

import com.valrerex.foundation.bean.arouter.Action;

/**
 * Button with a title and the route action opened on tap.
 */
public class SelectButton {
    /**
     * 按钮文字
     */
    public String title;
    /**
     * 链接
     */
    public Action action;
}
