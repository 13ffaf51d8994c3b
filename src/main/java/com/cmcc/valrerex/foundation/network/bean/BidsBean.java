/*
 * Builds a request bean whose extInfo is filled from a User; a null user leaves extInfo null.
 */
package com.cmcc.valrerex.foundation.network.bean;

import com.cmcc.valrerex.foundation.login.bean.User;

public class BidsBean {

    public String paymentCode;
    public int amount;
    public ExtInfoBean extInfo;

    public BidsBean(User user) {
        if (user == null) {
            return;
        }
        // Only extInfo is filled, with two fixed literals plus the user's mobile and uid;
        // paymentCode and amount stay null and 0.
        ExtInfoBean extInfoBean = new ExtInfoBean();
        extInfoBean.appName = "MIGUC";
        extInfoBean.productCode = "011";
        extInfoBean.phoneNum = user.getMobile();
        extInfoBean.userId = user.getUid();
        extInfo = extInfoBean;

    }
}
