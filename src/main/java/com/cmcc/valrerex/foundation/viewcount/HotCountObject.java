/*
 * Keeps a process-wide cache of heat figures keyed by program ID. getViewCounts sends a GET
 * through the inherited get helper with the GET_VIEW_COUNTS tag. onSuccess then walks the reply's
 * result array into the static map, which every instance shares and getViewCount reads.
 */
package com.cmcc.valrerex.foundation.viewcount;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCountObject extends BaseObject {

    static Map<String, String> viewCounts = new HashMap<String, String>();
    public static int GET_VIEW_COUNTS = 1;


    public static String getViewCount(String programId) {
        String viewcount = viewCounts.get(programId);
        // A missing ID or an empty stored figure both read as "0", so callers never get null.
        if (null == viewcount || viewcount.length() == 0) {
            viewcount = "0";
        }
        return viewcount;
    }

    public HotCountObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

    public void getViewCounts(String programIds) {
        get("/sugc/getDataForEventByProgramId?programIds=" + programIds, null, GET_VIEW_COUNTS);
    }


    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int tag, String message) {
        super.onSuccess(networkManager, session, tag, message);

        // The tag is not checked, so every successful reply is parsed this way. A later entry for
        // an ID overwrites an earlier one, and an entry without programId is stored under the
        // empty key.
        JSONArray ar = data.optJSONArray("result");
        if (ar != null && ar.length() > 0) {
            for (int i = 0; i < ar.length(); i++) {
                try {
                    JSONObject item = ar.getJSONObject(i);
                    String showHeat = item.optString("showHeat");
                    String programId = item.optString("programId");
                    viewCounts.put(programId, showHeat);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
