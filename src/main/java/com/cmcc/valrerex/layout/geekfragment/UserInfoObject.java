/*
 * Fetches user info for the ids given in one query string and caches each returned record in a
 * static map keyed by its userId. Any caller can then read a record through getInfoByUserId.
 * Requests only go out through getInfo, since loadData does nothing.
 */
package com.cmcc.valrerex.layout.geekfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoObject extends BaseObject {
    /**
     * Shared by all instances and never cleared; a later response overwrites any entry with the
     * same userId.
     */
    private static Map<String, JSONObject> infoMap = new HashMap<>();

    /**
     * Returns null for an id that has not been fetched yet.
     */
    public static JSONObject getInfoByUserId(String key) {
        return infoMap.get(key);
    }

    public UserInfoObject(NetworkManager networkManager) {
        super(networkManager);
    }

    public void getInfo(String userIds) {
        // userIds is appended as given, so the caller must pass it already in the form the query
        // expects.
        String url = "/user/v1/user-infos/?userIds=" + userIds;
        get(url, null, 0);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int whatSession, String extData) {
        super.onSuccess(networkManager, networkSession, whatSession, extData);
        // A missing data or body, or a non-object entry, throws inside the try and is only logged;
        // entries stored before the failure stay in the map.
        try {
            JSONObject body = data.optJSONObject("body");
            JSONArray dataMap = body.optJSONArray("dataMap");
            if (dataMap != null) {
                for (int i = 0; i < dataMap.length(); i++) {
                    JSONObject userInfo = dataMap.optJSONObject(i);
                    infoMap.put(userInfo.optString("userId"), userInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
