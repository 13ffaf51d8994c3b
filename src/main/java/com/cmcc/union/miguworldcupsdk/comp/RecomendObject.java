/*
 * Loads the same all-view-list endpoint as ProspectiveVideoObject but keeps the result as a JSON
 * array in items rather than as a bean. parseResult takes items from the reply's "data" array.
 * setData resets data to an empty object and takes items from "recommendList", falling back to an
 * empty array.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomendObject extends SectionObject {
    private String mgdbID;
    private int period = 0;

    public RecomendObject(NetworkManager networkManager, JSONObject params) {
        super(networkManager);
        if (params != null) {
            mgdbID = params.optString("mgdbId");
            period = WorldCupTimeUtil.getMatchStage(params);
        }
    }

    @Override
    public void setData(JSONObject data) {
        // The passed object itself is not kept; only its recommendList array survives, in items.
        this.data = new JSONObject();
        if (data.optJSONArray("recommendList") != null) {

            this.items = data.optJSONArray("recommendList");
        } else {
            this.items = new JSONArray();
        }
    }

    @Override
    public void loadData() {
        // Stage 2 maps to 3 as in ProspectiveVideoObject. With no params, mgdbID stays null and
        // period stays 0, so the path ends in "all-view-list/null/0".
        if (period == 2) {
            get("vms-worldcup/v3/basic-data/all-view-list/" + mgdbID + "/3", null, 0);
        } else {
            get("vms-worldcup/v3/basic-data/all-view-list/" + mgdbID + "/" + period, null, 0);
        }

    }

    @Override
    public synchronized void onFailure(NetworkManager nm, NetworkSession session, int requestId, String content) {
        super.onFailure(nm, session, requestId, content);
        UiUtil.showMessage(content);
    }

    @Override
    public JSONObject parseResult(int type, JSONObject json) {
        items = json.optJSONArray("data");
        return super.parseResult(type, json);
    }
}
