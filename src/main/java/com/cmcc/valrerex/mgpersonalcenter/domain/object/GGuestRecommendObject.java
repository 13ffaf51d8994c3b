/*
 * Requests a recommendation list from display/v1/g-recommendList through getSyn rather than get.
 * It sends a fixed nodeId, the caller's size string and the constant 1703.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GGuestRecommendObject extends BaseObject {
    private final String GET_NODEID_PRAM = "nodeId";
    private final String GET_SIZE_PRAM = "size";
    private String mSize;


    public GGuestRecommendObject(NetworkManager networkManager, String size) {
        super(networkManager);
        mSize = size;

    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(16);
        params.put(GET_NODEID_PRAM, "70046282");
        // The size is passed as the caller's String untouched, so it is never parsed or
        // range-checked here.
        params.put(GET_SIZE_PRAM, mSize);
        getSyn("display/v1/g-recommendList", params, 1703);
    }
}
