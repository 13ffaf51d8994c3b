/*
 * Fetches one geek's info from gk/v1/gk/<id> and caches body.data in a static map shared by all
 * instances; getInfoByUserId returns null for an id until a fetch for it has succeeded. loadData
 * is empty, so only getGeekInfo starts a request.
 */
package com.cmcc.valrerex.layout.geekfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeekInfoObject extends BaseObject {

    private static Map<String, JSONObject> geekInfoMap = new HashMap<>();

    /**
     * 根据geek ID 从geekInfoMap中获取geek信息
     */
    public static JSONObject getInfoByUserId(String userId) {
        return geekInfoMap.get(userId);
    }


    public GeekInfoObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

    public void getGeekInfo(String gkid) {
        get("gk/v1/gk/" + gkid, null, 0);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int what, String responseString) {
        super.onSuccess(networkManager, session, what, responseString);

        JSONObject object = data.optJSONObject("body").optJSONObject("data");
        // Keyed by the gkId in the response, not by the requested id; a later response for the
        // same id replaces the cached object.
        geekInfoMap.put(object.optString("gkId"), object);
    }
}
