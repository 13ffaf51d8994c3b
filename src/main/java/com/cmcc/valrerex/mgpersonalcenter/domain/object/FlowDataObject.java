/*
 * Sends one phone number in a GET to flow-service/flowX/allInfo/ with the constant 1601.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class FlowDataObject extends BaseObject {
    private final String GET_MOBILE_PRAM = "mobile";
    private final String GET_PHONE_PRAM = "phone";
    private final String GET_TYPE_PRAM = "type";
    private String mPhoneNum;

    public FlowDataObject(NetworkManager networkManager, String phone) {
        super(networkManager);
        mPhoneNum = phone;
    }

    @Override
    public void loadData() {
        // The same number goes out under both mobile and phone, with type fixed at "2". The
        // initial capacity of 1 is only a sizing hint, and the map grows to hold all three
        // entries.
        Map<String, String> params = new HashMap<>(1);
        params.put(GET_MOBILE_PRAM, mPhoneNum);
        params.put(GET_PHONE_PRAM, mPhoneNum);
        params.put(GET_TYPE_PRAM, "2");
        get("flow-service/flowX/allInfo/", params, 1601);
    }
}
