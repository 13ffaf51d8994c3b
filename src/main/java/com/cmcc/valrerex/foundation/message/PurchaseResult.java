/*
 * Wraps a payment outcome string that is compared against the three PAY_RESULT constants; the
 * constructor accepts any string.
 */
package com.cmcc.valrerex.foundation.message;

public class PurchaseResult {

    public String payResult;

    public PurchaseResult(String payResult) {
        this.payResult = payResult;
    }

    public static final String PAY_RESULT_FAIL = "fail";//支付失败
    public static final String PAY_RESULT_CANCEL = "cancel";//支付取消
    public static final String PAY_RESULT_SUCCESS = "success";//支付成功


}
