/*
 * Loads the view list for a match from a path built out of mgdbId and the match stage. parseResult
 * keeps the raw response in data and a Gson-parsed VideoDataListBean beside it.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.bean.VideoDataListBean;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class WorldCupLiveObject extends SectionObjectEx {

    public VideoDataListBean videoDataListBean;
    public JSONObject mParams;
    private String url = "/vms-worldcup/v3/basic-data/all-view-list/";

    public String mgdbID;
    public int mPeriod;

    public WorldCupLiveObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void setParams(JSONObject params) {
        super.setParams(params);
        try {
            mParams = params;
            // Unlike getString in WorldCupGuessObject, optString does not throw when the key is
            // missing, so mPeriod is still computed.
            mgdbID = params.optString("mgdbId");
            mPeriod = WorldCupTimeUtil.getMatchStage(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(JSONObject data) {

    }

    @Override
    public JSONObject parseResult(int requestCode, JSONObject json) {
        try {
            // The raw JSON is stored before parsing, so it is kept even when Gson fails and the
            // bean is set to null.
            data = json;
            videoDataListBean = new Gson().fromJson(json.toString(), VideoDataListBean.class);
        } catch (Exception e) {
            videoDataListBean = null;
        }
        return super.parseResult(requestCode, json);
    }

    public void loadData() {
        get(url + mgdbID + "/" + mPeriod, null, 0);
    }

    public void destroy() {
        networkManager.cancelAll();
    }

}
