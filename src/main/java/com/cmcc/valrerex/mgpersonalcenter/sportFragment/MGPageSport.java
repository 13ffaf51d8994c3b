/*
 * Builds the sport page's groups from a page response, replacing the groups of any earlier parse.
 * Each entry of body.groups becomes an MGGroupSport, and groups that end up with no sections are
 * dropped.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGPage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人页面 透出主页
 *
 */
public class MGPageSport extends MGPage{

    public MGPageSport(NetworkManager networkManager, String pageId, JSONObject initParams) {
        super(networkManager, pageId, initParams);
    }


    @Override
    public JSONObject parseResult(int whichApi, JSONObject json) {
        // Clearing first means a reply without body or groups leaves the page with no groups and
        // makes the method return null.
        groupList.clear();
        JSONObject body = json.optJSONObject("body");
        if (body == null) return null;
        JSONArray groups = body.optJSONArray("groups");
        if (groups == null) return null;
        for (int i = 0; i < groups.length(); ++i) {
            JSONObject jo = groups.optJSONObject(i);
            MGGroupSport group = new MGGroupSport(networkManager, jo, initParams, this);
            // Groups with zero sections are left out of groupList.
            if (group.getSections().size() == 0) continue;
            groupList.add(group);
        }
        return json;
    }
}
