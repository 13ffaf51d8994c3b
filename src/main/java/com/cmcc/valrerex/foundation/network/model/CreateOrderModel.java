/*
 * Creates an order. `loadData` posts the parameters built from the request field to the order
 * endpoint with tag 0.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.request.CreateOrderRequest;
import com.cmcc.valrerex.foundation.network.response.CreateOrderResponse;

/**
 * 创建订单
 */

public class CreateOrderModel extends BaseObjectT<CreateOrderResponse> {
    /**
     * Must be assigned before loading, because `loadData` calls `toParams` on it. Being transient
     * keeps it out of Java serialisation and out of Gson output.
     */
    public transient  CreateOrderRequest request;

    public CreateOrderModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData(){
        post("order/v1/order-info", request.toParams(), 0);
    }
}
