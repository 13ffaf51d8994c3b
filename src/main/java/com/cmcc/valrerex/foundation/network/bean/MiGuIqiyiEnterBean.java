/*
 * Plain holder for an entry's title, subtitle and enter text and its ActionBean.
 */
package com.cmcc.valrerex.foundation.network.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class MiGuIqiyiEnterBean {

    public ActionBean action;
    public String title;
    public String subtitle;
    public String enter;
}
