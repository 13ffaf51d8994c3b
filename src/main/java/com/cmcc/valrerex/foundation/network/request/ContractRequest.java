/*
 * Builds the form parameters for a contract-detail call: the whole object is serialized with
 * fastjson into the single "request" entry.
 */
package com.cmcc.valrerex.foundation.network.request;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * 获取合约详情
 */
public class ContractRequest {
    public String orderId = "";

    public HashMap<String, String> toParam() {
        HashMap<String, String> param = new HashMap<>(1);
        param.put("request", JSON.toJSONString(this));
        return param;
    }
}
