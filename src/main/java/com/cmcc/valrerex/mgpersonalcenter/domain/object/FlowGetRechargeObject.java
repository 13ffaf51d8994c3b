/*
 * Takes no caller input. loadData sends a GET to flow-service/flow/app-durl/ whose only parameter
 * is a fixed pageId, with the constant 1602.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class FlowGetRechargeObject extends BaseObject {
    private final String GET_PAGEID_PRAM = "pageId";

    public FlowGetRechargeObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(3);
        // Hard-coded, so changing it changes what every instance requests.
        params.put(GET_PAGEID_PRAM, "P170808009");
        get("flow-service/flow/app-durl/", params, 1602);
    }
}
