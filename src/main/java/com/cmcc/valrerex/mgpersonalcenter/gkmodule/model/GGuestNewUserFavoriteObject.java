/*
 * Fetches the favorite count for one user. loadData builds an org.json object holding a
 * one-element userIds array and platform set to "0022". It URL-encodes the object's text into the
 * request parameter and calls getSyn with an empty header map and tag 1701.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>desc:获取收藏数<p>
 */
public  class GGuestNewUserFavoriteObject extends BaseObject {


    private String mGGuestId;

    public GGuestNewUserFavoriteObject(NetworkManager networkManager, String ggId) {
        super(networkManager);
        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>(16);

        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(mGGuestId);
        // JSONObject.put declares the checked JSONException, so both puts sit inside the try along
        // with the URL encoding.
        try {
            object.put("userIds", array);
            object.put("platform", "0022");
            getSyn("private/uic_new/favorites/getFavoritsCountByUserIds?request="+URLEncoder.encode(object.toString(), "UTF-8"), map, 1701);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
