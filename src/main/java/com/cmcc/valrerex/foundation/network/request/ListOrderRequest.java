/*
 * Carries the filters and paging for an order-list query; toParams serializes all public fields
 * with fastjson and passes the text through FormatUtils.formatEncode into the one "request" entry.
 */
package com.cmcc.valrerex.foundation.network.request;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.HashMap;

/**
 * 获取订单列表
 */
public class ListOrderRequest {
    public String channelId;
    public int pageNum;
    public int pageSize;
    public String appName = "MIGUC";
    public String startTime;
    public String endTime;
    public String userId;
    public String orderStatus;
    public String goodsId;
    /**
     * Defaults to an empty string rather than null, so the field is still written when no type is
     * set.
     */
    public String goodsType = "";
    public String ServiceCode;
    public String sort;

    public HashMap<String, String> toParams() {
        HashMap<String, String> param = new HashMap<>(1);
        param.put("request", FormatUtils.formatEncode(JSON.toJSONString(this)));
        return param;
    }
}
