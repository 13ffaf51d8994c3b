/*
 * Holds one sub-payment's code, status, amount and extra data; OrderBean picks labels from
 * paymentCode and extData.payWay.
 */
package com.cmcc.valrerex.foundation.network.bean;

import com.google.gson.annotations.SerializedName;

public class SubPaymentInfoListBean {

    public String paymentCode;
    public String status;
    public int amount;
    public ExtDataBean extData;

    /**
     * Keeps every channel parameter as a string, including totalFee and timesStamp.
     */
    public static class ExtDataBean {

        public String appId;
        public String nonceStr;
        public String sign;
        public String prepayId;
        /**
         * Gson maps the JSON key "package" to this field, since package is a Java keyword and
         * cannot be used as a field name.
         */
        @SerializedName("package")
        public String packageX;
        public String partnerId;
        public String timesStamp;
        public String outTradeNo;
        public String subject;
        public String body;
        public String totalFee;
        public String sellerId;
        public String notifyUrl;
        public String orderInfo;
        public String transactionCode;
        public String partner;
        public String payWay;
    }
}
