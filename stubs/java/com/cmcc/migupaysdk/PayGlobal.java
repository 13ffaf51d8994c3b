// Stand-in for the pay SDK's shared payment state (com.cmcc.migupaysdk.PayGlobal): the fields of
// the payment in progress, kept by PayBaseActivity across activity recreation.
package com.cmcc.migupaysdk;

import com.cmcc.migupaysdk.interfaces.PayCallback;

public class PayGlobal {

    private static final PayGlobal sInstance = new PayGlobal();

    public String totalPrice;
    public String productInfo;
    public String bankCode;
    public String idValue;
    public String accountName;
    public String appId;
    public String code;
    public String companyID;
    public String email;
    public String holdPay;
    public String msisdn;
    public String privateKey;
    public String productID;
    public String returnUrl;
    public String sdkVersion;
    public String signNoticeURL;
    public String statusCode;
    public String token;
    public String transactionCode;
    public String transactionId;
    public String URL_PAY_ROOT;
    public String version;
    public int accountType;
    public int idType;
    public boolean isWechatOpen;
    /**
     * Which screen started a WeChat payment (WXPayBaseActivity routes the result by it).
     */
    public int weChatPayEntrance;
    /**
     * Told the result of a recharge paid with WeChat.
     */
    public PayCallback rechargeCallback;
    /**
     * Told the result of the other payments (PayResultUtil.sendResult).
     */
    public PayCallback payCallback;

    public static PayGlobal getInstance() {
        return sInstance;
    }
}
