/*
 * Holds either a single order in order or a page in orders with totalCount and pageNum, alongside
 * the result code, text and ids.
 */
package com.cmcc.valrerex.foundation.network.response;

import com.cmcc.valrerex.foundation.network.bean.OrderBean;

import java.util.List;

/**
 * 查询订单
 */
public class QueryOrderResponse {

    public String resultCode;
    public String resultDesc;
    public OrderBean order;
    public String externalOrderId;
    public int totalCount;
    public int pageNum;
    public String clientId;
    public List<OrderBean> orders;

}
