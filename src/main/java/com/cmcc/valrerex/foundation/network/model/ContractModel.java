/*
 * Queries and manages subscription contracts, with responses typed as `ContractsResponse`. Each
 * call passes its own tag: 0 for the full monthly query, 1 for cancelling an order, 2 for stopping
 * auto-subscription and 3 for the query by asset type. `loadData` chooses between the two queries
 * by whether `contractType` is set.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.request.ContractRequest;
import com.cmcc.valrerex.foundation.network.response.ContractsResponse;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.RSA;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ContractModel extends BaseObjectT<ContractsResponse> {

    public static final String MEMBER = "MEMBER";
    public static final String SPORTS_MEMBER = "SPORTS_MEMBER";
    public static final String VOUCHER_PACKAGE = "VOUCHER_PACKAGE";
    public static final String VIDEO_PARTNER_PACKAGE = "VIDEO_PARTNER_PACKAGE";
    /**
     * Empty or null selects the full monthly-contract query. Any other value is sent as assetType.
     */
    public String contractType;

    /**
     * This object is reused across calls. `cancelOrder` overwrites only its `orderId`, so any
     * other fields set earlier persist.
     */
    public ContractRequest contractRequest = new ContractRequest();

    public ContractModel(NetworkManager networkManager) {
        super(networkManager);
    }


    @Override
    public void loadData() {
        if (TextUtils.isEmpty(contractType)) {
            get("order/v1/contract/queryNormalMonthFullContract", null, 0);
        } else {
            queryNormalContractByTag(contractType);
        }
    }

    public void cancelOrder(String orderId) {
        contractRequest.orderId = orderId;
        put("order/v1/order-info", contractRequest.toParam(), 1);
    }


    public void cancelOrderById(String id, String orderId) {
        Map<String, Object> request = new HashMap<>();


        Map<String, String> p = new HashMap<>();
        p.put("id", id);
        p.put("orderId", orderId);

        Gson gson = new Gson();
        // This JSON text is both the "request" value and the input to the signature, so both must
        // come from the same string.
        String data = gson.toJson(p);


        request.put("request", data);

        String signStr = null;
        try {
            // The sign is `RSA.encrypt` applied to the MD5 of the JSON. If signing throws, sign is
            // sent as null.
            signStr = RSA.encrypt(MD5Util.getStringMD5(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.put("clientId", "YOUR_CLIENT_ID");
        request.put("sign", signStr);

        post("order/v1/contract/stopAutoSubscription", request, 2);
    }

    /**
     * The argument is sent as the assetType query parameter, with tag 3.
     */
    public void queryNormalContractByTag(String assetId) {
        Map<String,String> params = new HashMap<>();
        params.put("assetType",assetId);
        get("order/v1/contract/queryNormalMonthContractByTag", params, 3);

    }

}
