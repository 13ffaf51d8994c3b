/*
 * Requests match details for one match id and keeps the response both as raw JSON and as a
 * Gson-parsed TeamInfoBean. The constructor reads the id from the "mgdbId" key and turns caching
 * off. loadData does nothing without an id; otherwise it requests the url path with the id
 * appended. parseResult stores the raw result in data, sets teamInfoBean to null if parsing
 * throws, then hands off to the base class.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class IxveVikInfoObject extends SectionObject {

    private String url = "/vms-worldcup-userdata/v3/match-details/";
    public String mgdbID;
    public TeamInfoBean teamInfoBean;

    public IxveVikInfoObject(NetworkManager networkManager, JSONObject params) {
        super(networkManager);
        setNeedCache(false);
        if (params != null) {
            mgdbID = params.optString("mgdbId");
        }
    }

    @Override
    public JSONObject parseResult(int flowId, JSONObject result) {
        try {
            this.data = result;
            // A null result leaves the bean from the previous response in place.
            if (result != null) {
                Gson gson = new Gson();
                this.teamInfoBean = gson.fromJson(result.toString(), TeamInfoBean.class);
            }
        } catch (Exception e) {
            teamInfoBean = null;
        }

        return super.parseResult(flowId, result);
    }

    @Override
    public void loadData() {
        if (mgdbID == null) return;
        get(url + mgdbID, null, 0);
    }
}
