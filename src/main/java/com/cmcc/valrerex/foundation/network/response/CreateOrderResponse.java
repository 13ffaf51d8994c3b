/*
 * Holds the order-creation reply: result code and text, client id, the external order id and the
 * created order.
 */
package com.cmcc.valrerex.foundation.network.response;

import com.cmcc.valrerex.foundation.network.bean.OrderBean;

/**
 * 创建订单返回
 */
public class CreateOrderResponse {
    public String externalOrderId;
    public String clientId;
    public String resultCode;
    public String resultDesc;
    public OrderBean order;

}
