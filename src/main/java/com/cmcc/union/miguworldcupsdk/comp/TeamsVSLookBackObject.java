/*
 * Holds the request parameters and the confrontation block of a replay-view list for one match.
 * setParams must run before loadData, which builds its path from the stored mgdbID; parseResult
 * keeps body.confrontInformation in confrontTeams before the base class handles the rest.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONObject;

public class TeamsVSLookBackObject extends SectionObjectEx {

    public JSONObject confrontTeams;

    public String mgdbID;
    protected String matchId;
    public String sportItemId;
    public int period;

    public TeamsVSLookBackObject(NetworkManager networkManager) {

        super(networkManager);

        // Starts as an empty object, so readers get a non-null value before any load.
        confrontTeams = new JSONObject();
    }

    @Override
    public void setParams(JSONObject initParams) {

        super.setParams(initParams);

        mgdbID = initParams.optString("mgdbId");
        matchId = initParams.optString("gameId");
        sportItemId = initParams.optString("sportItemId");
        period = WorldCupTimeUtil.getMatchStage(initParams);
    }

    /**
     * Issues a GET with type 0, e.g. mgdbId 100 gives the path
     * vms-worldcup/v2/basic-data/replay-view-list/100.
     */
    @Override
    public void loadData() {

        get("vms-worldcup/v2/basic-data/replay-view-list/" + mgdbID, null, 0);
    }

    @Override
    public JSONObject parseResult(int resultType, JSONObject resultData) {

        // A missing body or confrontInformation resets confrontTeams to an empty object, so no
        // block from an earlier load is kept.
        if (resultData.optJSONObject("body") != null && resultData.optJSONObject("body").optJSONObject("confrontInformation") != null) {
            confrontTeams = resultData.optJSONObject("body").optJSONObject("confrontInformation");
        } else {
            confrontTeams = new JSONObject();
        }

        return super.parseResult(resultType, resultData);
    }
}
