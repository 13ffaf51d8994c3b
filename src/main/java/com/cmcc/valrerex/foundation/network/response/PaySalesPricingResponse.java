/*
 * Outer envelope of a pricing reply; the pricing result itself sits in body.
 */
package com.cmcc.valrerex.foundation.network.response;

/**
 * 产品价格请求返回
 */
public class PaySalesPricingResponse {
    public String timeStamp;
    public SalesPricingResponse body;
    public String code;
    public String message;


}
