/*
 * Fetches follow and fan counts for one user synchronously. loadData puts the stored id into a
 * Data list and serialises it with Gson. It then URL-encodes the JSON into the request query
 * parameter and calls getSyn with an empty header map and tag 1701.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>desc:获取关注数和粉丝数<p>
 */
public class GGuestNewFollowUsersObject extends BaseObject {
    private String mGGuestId;

    public GGuestNewFollowUsersObject(NetworkManager networkManager, String ggId) {
        super(networkManager);
        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>(16);


        Data quest = new Data();
        // Only one id goes in, so u1 becomes {"countUserIds":["u1"]} before encoding.
        quest.countUserIds.add(mGGuestId);
        Gson gson = new Gson();
        String requestJson = gson.toJson(quest);
        try {
            getSyn("private/social/getFollowsAndFansCount?request="+ URLEncoder.encode(requestJson, "UTF-8"), map, 1701);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class Data {
        List<String> countUserIds = new ArrayList<>();

    }
}
