/*
 * A special-topic entry: button tip, image URL, name, and an action for when the topic is opened.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * 专题
 */

public class SpecialTopic {
    public String buttonTip;
    public String imgUrl;
    public String name;
    public ActionBean action;
}
