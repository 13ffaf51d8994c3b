/*
 * Loads the replay list for one mgdbId, for the match stage read from the params. The response is
 * reduced to its replayList array, which is never left null after a parse.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookBackObject extends SectionObject {
    public String mgdbId;
    /**
     * Stays 3 when the constructor gets null params.
     */
    private int period = 3;
    public JSONArray replayList = new JSONArray();

    public LookBackObject(NetworkManager networkManager, JSONObject params) {
        super(networkManager);
        if (params != null) {
            mgdbId = params.optString("mgdbId");
            period = WorldCupTimeUtil.getMatchStage(params);
        }
    }

    @Override
    public void loadData() {
        // Stage 2 requests the path ending in "/3". Any other stage, such as 1, uses its own
        // number.
        if (period == 2) {
            get("vms-worldcup/v3/basic-data/all-view-list/" + mgdbId + "/3", null, 0);
        } else {
            get("vms-worldcup/v3/basic-data/all-view-list/" + mgdbId + "/" + period, null, 0);
        }
    }

    @Override
    public JSONObject parseResult(int opt, JSONObject result) {
        // A missing body or replayList gives an empty array.
        if (result.optJSONObject("body") == null || result.optJSONObject("body").optJSONArray("replayList") == null) {
            replayList = new JSONArray();
        } else {
            replayList = result.optJSONObject("body").optJSONArray("replayList");
        }
        return super.parseResult(opt, result);
    }
}
