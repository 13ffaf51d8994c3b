/*
 * Builds one bid entry for an order-creation request from either the logged-in user or a
 * caller-supplied order request. Each constructor fills a fresh ExtInfoBean and stores it in
 * extInfo.
 */
package com.cmcc.valrerex.mgpay.bean;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.bean.ExtInfoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpay.request.MgCreateOrderRequest;

/**
 * 咪咕专区竞价信息
 */

public class BidsBean {
    public int amount;
    public String paymentCode;
    public ExtInfoBean extInfo;

    /**
     * A null user leaves every field at its default, so extInfo stays null. Otherwise appName and
     * productCode are fixed values and only the phone number and uid come from the user. amount
     * and paymentCode are left for the caller to set.
     */
    public BidsBean(User user) {
        if (user == null) {
            return;
        }
        ExtInfoBean bean = new ExtInfoBean();
        bean.appName = "MIGUC";
        bean.productCode = "011";
        bean.phoneNum = user.getMobile();
        bean.userId = user.getUid();
        extInfo = bean;
    }

    /**
     * A null request leaves all fields at their defaults. Otherwise every value, including amount
     * and paymentCode, is copied from the request.
     */
    public BidsBean(MgCreateOrderRequest request) {
        if (request == null) return;

        ExtInfoBean bean = new ExtInfoBean();
        bean.appName = request.appName;
        bean.productCode = request.productCode;
        bean.phoneNum = request.mobile;
        bean.userId = request.userId;
        extInfo = bean;
        amount = request.amount;
        paymentCode = request.paymentCode;
        String currentPayCode = request.currentPayCode;
        // currentPayCode picks the extra fields. V3 pay copies the charge fields. Contract pay
        // copies the bank code and reads a stored pass id from shared preferences. Any other code
        // adds nothing.
        if (currentPayCode.equals("MIGU_GROUP_V3_PAY")) {
            extInfo.cpCode = request.cpCode;
            extInfo.operType = request.operType;
            extInfo.operCode = request.operCode;
            extInfo.productId = request.productId;

        }
        if (currentPayCode.equals("MIGU_GROUP_V3_CONTRACT_PAY")) {
            extInfo.bankCode = request.bankCode;
            extInfo.passId = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue(
                    "migupassid");
        }

    }
}
