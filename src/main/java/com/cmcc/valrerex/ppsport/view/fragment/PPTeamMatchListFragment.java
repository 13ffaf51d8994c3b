/*
 * Builds the team match-list page: newInstance stores the team id in the fragment arguments, and
 * onStartBM reads teamId and a params JSON string from them before handing over to the base class.
 * createDataObject then builds a WorldCupDetailObject holding one MGGroupEx group, whose only
 * section is a PPTeamMatchListSection. That section gets a request body wrapping params under
 * "params", the raw params and the team id.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.os.Bundle;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.ppsport.model.PPTeamMatchListSection;
import com.cmcc.union.miguworldcupsdk.layout.MGGroupEx;
import com.cmcc.union.miguworldcupsdk.layout.WorldCupDetailObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 泡泡球队赛程列表页。
 */
public class PPTeamMatchListFragment extends HomeFragment {

    /**
     * 泡泡球队Id
     */
    public String teamId;

    /**
     * 页面的params信息
     */
    public JSONObject params;

    @Override
    public void onStartBM() {
        // Any failure here, such as missing arguments or an unparsable params string, is printed
        // and swallowed, so super.onStartBM() still runs with whatever fields were already set.
        try {
            teamId = getArguments().getString("teamId");
            String paramsStr = getArguments().getString("params");
            params = new JSONObject(paramsStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onStartBM();
    }

    @Override
    protected BaseObject createDataObject() {
        WorldCupDetailObject worldCupDetailObject = new WorldCupDetailObject(getNetworkManager(), "PPTeamMatchListFragment");
        // The group is registered on the detail object before its section is added, so the
        // returned object already contains the full group and section chain.
        MGGroupEx worldCupGroup = new MGGroupEx(getNetworkManager(), null, worldCupDetailObject, null);
        worldCupDetailObject.addGroup(worldCupGroup);

        JSONObject requestBody = new JSONObject();
        try {
            // The section gets params twice: nested inside requestBody and as a separate argument.
            requestBody.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        worldCupGroup.addSection(new PPTeamMatchListSection(getNetworkManager(), requestBody, params, worldCupGroup, teamId));

        return worldCupDetailObject;
    }

    public static PPTeamMatchListFragment newInstance(String teamId) {
        PPTeamMatchListFragment worldCupDetailFragment = new PPTeamMatchListFragment();
        Bundle bundle = new Bundle();
        // Only "id" and "teamId" are written here, so "params" must be added to the arguments
        // elsewhere for onStartBM to parse it.
        bundle.putString("id", "PPTeamMatchListFragment");
        bundle.putString("teamId", teamId);
        worldCupDetailFragment.setArguments(bundle);
        return worldCupDetailFragment;
    }
}
