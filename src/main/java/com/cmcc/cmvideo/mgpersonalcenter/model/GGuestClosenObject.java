package com.cmcc.cmvideo.mgpersonalcenter.model;

import com.cmcc.cmvideo.foundation.network.BaseObject;
import com.cmcc.cmvideo.foundation.network.NetworkManager;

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
