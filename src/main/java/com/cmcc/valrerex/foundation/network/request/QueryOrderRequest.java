/*
 * Holds the order, user and device identifiers for a single-order lookup, packed like the list
 * query: fastjson JSON passed through FormatUtils.formatEncode under the "request" key.
 */
package com.cmcc.valrerex.foundation.network.request;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.HashMap;

/**
 * 获取订单详情
 */
public class QueryOrderRequest {
    public String orderId;
    public String externalOrderId;
    public String userId;
    public String deviceId;

    public HashMap<String, String> toParams() {
        HashMap<String, String> param = new HashMap<>(1);
        param.put("request", FormatUtils.formatEncode(JSON.toJSONString(this)));
        return param;
    }
}
