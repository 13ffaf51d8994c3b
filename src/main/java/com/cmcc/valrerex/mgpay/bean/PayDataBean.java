/*
 * Carries the parameters for a payment call. version and productID are final constants that cannot
 * be reassigned. companyID starts with a default, and every other field is null or zero until a
 * caller fills it.
 */
package com.cmcc.valrerex.mgpay.bean;

public class PayDataBean {
    /**
     * 验证字符串
     */
    public String token;
    /**
     * 版本号
     */
    public final String version = "V1.0";
    /**
     * 产品ID
     */
    public final String productID = "011";
    /**
     * 厂商ID
     */
    public String companyID = "02";
    /**
     * 商品标识串
     */
    public String productInfo;
    /**
     * 总金额
     */
    public int totalPrice;
    /**
     * 银行代码
     */
    public String bankCode;
    /**
     * 交易类型
     */
    public String transactionCode;
    /**
     * 店家传送的订单号
     */
    public String idValue;
    /**
     * true或false
     */
    public String isShowCashier;
    /**
     * 交易的返回页面
     */
    public String returnUrl;
    /**
     * 交易码
     */
    public String transactionId;
    /**
     * holdpay为holdpay支付方式
     * quickpay为quickpay支付方式
     */
    public String sePay;
    /**
     * Kept separate from sePay, whose comment lists holdpay as one of its values. Nothing in this
     * class sets it.
     */
    public String holdpay;

    /**
     * 销售计价返回的googleProductId字段
     */
    public String googleProductId;


}
