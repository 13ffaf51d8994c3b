/*
 * Fetches the team list for one competition and season and keeps it parsed as a PPTeamListBean.
 * The constructor takes both ids from the routing parameter's extras; loadData sends a request
 * only when both are set, and parseResult stores the raw response and its Gson mapping before
 * deferring to the base class.
 */
package com.cmcc.valrerex.ppsport.model;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamListBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 描述: 获取球队列表
 */
public class PPTeamListObject extends SectionObject {
    private String url = "vms-worldcup/team-data/team-list/";
    public String competitionId;
    public String seasonId;
    public PPTeamListBean sportsTeamBean;

    public PPTeamListObject(NetworkManager networkManager, ActionBean.ParamBean param) {
        super(networkManager);
        try {
            // A missing param or missing extras leave both ids null, which keeps loadData from
            // sending a request.
            if (param != null && param.extra != null) {
                competitionId = param.extra.get("competitionId");
                seasonId = param.extra.get("seasonId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public JSONObject parseResult(int key, JSONObject obj) {
        try {
            this.data = obj;
            Gson gson = new Gson();
            // If Gson cannot map the response, sportsTeamBean is null, while the raw data is still
            // stored and the base parsing still runs.
            sportsTeamBean = gson.fromJson(this.data.toString(), PPTeamListBean.class);
        } catch (Exception e) {
            sportsTeamBean = null;
        }
        return super.parseResult(key, obj);
    }

    @Override
    public void loadData() {
        if (competitionId != null && seasonId != null) {
            // Ids c1 and s2 give the path vms-worldcup/team-data/team-list/c1/s2.
            String path = url + competitionId + "/" + seasonId;
            get(path, null, 0);
        }
    }

    public void destroy() {
        // Requests are cancelled through the network manager this object was built with.
        this.networkManager.cancelAll();
    }
}
