/*
 * Sends one gkId, stored at construction, as the only query parameter of a GET to
 * gk/v1/attention/incrnum/ with the constant 1707.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GGuestNewFansObject extends BaseObject {
    private final String GET_GKID_PRAM="gkId";
    private String mGGuestId;

    public GGuestNewFansObject(NetworkManager networkManager, String gGuestId) {
        super(networkManager);
        mGGuestId=gGuestId;
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(16);
        // Put even when null, since HashMap allows null values.
        params.put(GET_GKID_PRAM, mGGuestId);
        get("gk/v1/attention/incrnum/", params, 1707);
    }
}
