/*
 * Loads sales pricing as a SalesPricingResponse by sending the request object's parameters to the
 * pricing endpoint.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.SalesPricingResponse;

public class SalsePricingModel extends BaseObjectT<SalesPricingResponse> {

    public SalsePricingModel(NetworkManager networkManager) {
        super(networkManager);
        // Field initializers run after super returns and before this line, so request already
        // exists here even though it is declared further down.
        request.initDiamend();
    }

    public transient SalesPricingRequest request = new SalesPricingRequest();

    @Override
    public void loadData() {
        get("order/v1/sales-pricing", request.toParams(), 0);
    }
}
