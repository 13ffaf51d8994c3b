/*
 * Posts a map to an empty url string under request code 0. useId is an empty string, and pageNum
 * and pageSize are both the Integer 5 rather than strings.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GGuestMyFollowObject extends BaseObject {

    public GGuestMyFollowObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        String url = "";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("useId", "");
        map.put("pageNum", 5);
        map.put("pageSize", 5);
        post(url, map, 0);
    }
}
