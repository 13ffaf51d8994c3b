/*
 * Carries three caller strings (app type, IMEI and action id) into a GET on
 * flow-service/terminal4G/process with the constant 1801. The query map is built fresh on each
 * loadData call.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class FourGInfoObject extends BaseObject {
    private final String GET_APPTYPE_PRAM = "apptype";
    private final String GET_IMEI_PRAM = "imei";
    private final String GET_ACTIONID_PRAM = "actionid";
    private String mAppType;
    private String mImei;
    private String mActionId;

    public FourGInfoObject(NetworkManager networkManager, String apptype, String imei, String actionId) {
        super(networkManager);

        mAppType = apptype;
        mImei = imei;
        mActionId = actionId;
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(16);
        // All three values are put unconditionally, so a null argument becomes a null map value
        // rather than a missing key.
        params.put(GET_APPTYPE_PRAM, mAppType);
        params.put(GET_IMEI_PRAM, mImei);
        params.put(GET_ACTIONID_PRAM, mActionId);
        get("flow-service/terminal4G/process", params, 1801);
    }
}
