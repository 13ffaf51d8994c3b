/*
 * One sub-payment within a payment: its payment code, amount, status and a block of extra data.
 */
package com.valrerex.foundation.data.pay;

public class SubPaymentInfoListBean {

    public ExtDataBean extData;

    public String paymentCode;

    public int amount;

    public String status;

    /**
     * String fields carried with a sub-payment, such as the trade number, sign, app id, prepay id
     * and notify URL. Numeric values like totalFee and timesStamp stay as text, so callers must
     * parse them.
     */
    public static class ExtDataBean {

        public String outTradeNo;

        public String packageX;

        public String partner;

        public String timesStamp;

        public String subject;

        public String nonceStr;

        public String totalFee;

        public String transactionCode;

        public String payWay;

        public String appId;

        public String body;

        public String orderInfo;

        public String sign;

        public String partnerId;

        public String notifyUrl;

        public String prepayId;

        public String sellerId;

    }

}
