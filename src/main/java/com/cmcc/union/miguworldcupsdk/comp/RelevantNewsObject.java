/*
 * Requests recommended programs for a match, sending mgdbID and a period derived from the init
 * params as query parameters. The stage is read from those params again on every load.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RelevantNewsObject extends SectionObject {
    private String mgdbID;
    private JSONObject mParams;

    public RelevantNewsObject(NetworkManager networkManager, JSONObject params) {
        super(networkManager);
        // params must be non-null, because it is read straight away without a check.
        mParams = params;
        mgdbID = mParams.optString("mgdbId");
    }

    @Override
    public void loadData() {
        int period = WorldCupTimeUtil.getMatchStage(mParams);
        final String mPeriod = period + "";
        // An empty mgdbId skips the request entirely.
        if (!TextUtils.isEmpty(mgdbID) && !TextUtils.isEmpty(mPeriod)) {
            Map<String, String> params = new HashMap<>();
            params.put("mgdbID", MiguUtils.notEmpty(mgdbID));
            if (StringUtils.isNotEmpty(mPeriod)) {
                // Stage 2 is sent as period "3"; any other stage is sent as its own number.
                if ("2".equals(mPeriod)) {
                    params.put("period", "3");
                } else {
                    params.put("period", MiguUtils.notEmpty(mPeriod));
                }
            }
            get("/vms-worldcup/program/recommend", params, 0);
        }
    }

    public String getMgdbID() {
        return mgdbID;
    }

}
