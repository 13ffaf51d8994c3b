/*
 * Fetches order information as a QueryOrderResponse, for one order or for a list. Each time
 * loadData runs, the type field picks the endpoint and the request object whose parameters are
 * sent, so callers set type and fill the matching request before loading.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.request.ListOrderRequest;
import com.cmcc.valrerex.foundation.network.request.QueryOrderRequest;
import com.cmcc.valrerex.foundation.network.response.QueryOrderResponse;

public class QueryOrderModel extends BaseObjectT<QueryOrderResponse> {

    /**
     * This field, listRequest and type are transient, which keeps the request settings out of any
     * serialized form of the model.
     */
    public transient QueryOrderRequest request = new QueryOrderRequest();

    public transient ListOrderRequest listRequest = new ListOrderRequest();

    public transient int type = TYPE_SINGLE;

    public static final int TYPE_SINGLE = 0;

    public static final int TYPE_MULTIPLE = 1;


    public QueryOrderModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // Any value other than TYPE_SINGLE takes the list branch, not only TYPE_MULTIPLE.
        if(type== TYPE_SINGLE) {
            get("order/v1/order-info", request.toParams(), 0);
        } else {
            get("order/v1/order-infos", listRequest.toParams(), 0);
        }
    }
}
