/*
 * Builds a map whose keys useId and page both hold empty strings, and posts it to an empty url
 * string under request code 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GGuestClosenObject extends BaseObject {

    public GGuestClosenObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        String url = "";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("useId", "");
        map.put("page", "");
        post(url, map, 0);
    }
}
