/*
 * Asks whether a user has new fans. loadData sends the id twice: as the JSON body
 * {"newFansUserId": id} built with Gson, and as a newFansUserId entry in the map passed to
 * streamSyn with tag 1.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>desc:是否粉丝有新关注<p>
 */
public class GGuestNewHasNewFansObject extends BaseObject {
    private String mGGuestId;

    public GGuestNewHasNewFansObject(NetworkManager networkManager, String ggId) {
        super(networkManager);
        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        Data quest = new Data();
        quest.newFansUserId = mGGuestId;

        Gson gson = new Gson();
        String requestJson = gson.toJson(quest);

        try {
            Map<String, String> map = new HashMap<>(16);
            map.put("newFansUserId", mGGuestId);
            // The body bytes use the platform default charset, and any exception from the call is
            // printed and swallowed.
            streamSyn("/private/social/hasNewFans", requestJson.getBytes(), map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class Data {
        public String newFansUserId;
    }
}
