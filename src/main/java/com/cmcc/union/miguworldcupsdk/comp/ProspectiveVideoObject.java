/*
 * Holds the request and parsed result for a match's video list, keyed by the mgdbId and match
 * stage read from the init params. loadData builds the path, and parseResult turns the reply into
 * a ProspectiveVideoBean that ProspectiveVideoSetcion reads directly.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.comp.bean.ProspectiveVideoBean;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ProspectiveVideoObject extends SectionObject {

    public ProspectiveVideoBean videoBean;
    public String mgdbID;
    private int period;

    public ProspectiveVideoObject(NetworkManager nm, JSONObject params) {
        super(nm);
        if (params != null) {
            mgdbID = params.optString("mgdbId");
            period = WorldCupTimeUtil.getMatchStage(params);
        }
    }

    @Override
    public JSONObject parseResult(int type, JSONObject json) {

        try {
            // Any parse failure, including a null json, leaves videoBean null, which makes
            // ProspectiveVideoSetcion report zero items.
            videoBean = new Gson().fromJson(json.toString(), ProspectiveVideoBean.class);
        } catch (Exception e) {
            videoBean = null;
        }
        return super.parseResult(type, json);
    }

    @Override
    public void loadData() {
        // Stage 2 is requested as stage 3, and any other stage is sent as is. For mgdbId "abc" and
        // stage 2 the path ends in "abc/3".
        if (period == 2) {
            get("vms-worldcup/v3/basic-data/all-view-list/" + mgdbID + "/3", null, 0);
        } else {
            get("vms-worldcup/v3/basic-data/all-view-list/" + mgdbID + "/" + period, null, 0);
        }


    }

    public void destroy() {
        networkManager.cancelAll();
    }
}
