/*
 * Builds and sends the request for the guessing list. setParams reads mgdbId and derives a period
 * from WorldCupTimeUtil.getMatchStage, storing both in a request map. loadData then GETs the
 * guessing-list path with that map, so setParams must run first.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WorldCupGuessObject extends SectionObjectEx {

    /**
     * Read by WorldCupGuessAndVoteSection to set the adapter's location.
     */
    public String mgdbID;

    private String mPeriod;

    private String url = "/vms-worldcup/guessing/findGuessingList";

    private Map<String, String> currentarams;

    public WorldCupGuessObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void setParams(JSONObject params) {
        super.setParams(params);

        try {
            // getString throws when mgdbId is absent. The catch then skips building the map, which
            // stays null or keeps its earlier values.
            mgdbID = params.getString("mgdbId");
            // Appending an empty string turns the numeric stage into the period query value.
            mPeriod = WorldCupTimeUtil.getMatchStage(params) + "";

            currentarams = new HashMap<String, String>();
            currentarams.put("mgdbID", MiguUtils.notEmpty(mgdbID));
            currentarams.put("period", MiguUtils.notEmpty(mPeriod));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadData() {
        get(url, currentarams, 0);
    }

    public void destroy() {
        networkManager.cancelAll();
    }
}
