/*
 * Holds the payment result handed back to the calling app, with one string per result field. It
 * also offers a toString that prints every field for logging.
 */
package com.cmcc.valrerex.mgpay.bean;

import java.io.Serializable;

/**
 * 支付完成之后，返回调用方应用保存的 订单支付等信息
 */
public class MiguPayResultInfo implements Serializable {
    /**
     * 银行代码
     */
    public String bankCode = "";
    /**
     * 交易流水号
     */
    public String transactionCode = "";
    /**
     * 返回码
     */
    public String returnCode = "";
    /**
     * 返回信息
     */
    public String returnMsg = "";
    /**
     * 状态码
     */
    public String statusCode = "";
    /**
     * 订单总价
     */
    public String totalPrice = "";
    /**
     * 原订单号
     */
    public String originId = "";

    /**
     * Fields start as empty strings, so an unset field prints as empty here rather than as null.
     */
    @Override
    public String toString() {
        return "MiguPayResultInfo [bankCode=" + bankCode + ", transactionCode="
                + transactionCode + ", returnCode=" + returnCode + ", returnMsg="
                + returnMsg + ", statusCode=" + statusCode + ", totalPrice="
                + totalPrice + ", originId=" + originId + "]";
    }

}
