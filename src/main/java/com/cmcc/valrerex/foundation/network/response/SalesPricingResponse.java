/*
 * Pricing reply; pricing stays an untyped fastjson JSONObject, for callers to read by key.
 */
package com.cmcc.valrerex.foundation.network.response;

import com.alibaba.fastjson.JSONObject;

/**
 * 价格请求返回
 */
public class SalesPricingResponse {
    public JSONObject pricing;
    public String resultCode;
    public String resultDesc;
    public String errorCode;

}
