/*
 * Builds the data object for one team's program list on top of HomeFragment. newInstance stores a
 * fixed "id" and the team id. onStartBM reads teamId and a "params" JSON string before calling
 * super. createDataObject wires a WorldCupDetailObject to one MGGroupEx holding one
 * TeamProgramSection, which receives the team id and params.
 */
package com.cmcc.valrerex.worldcup.view.fragment;

import android.os.Bundle;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.worldcup.model.TeamProgramSection;
import com.cmcc.union.miguworldcupsdk.layout.MGGroupEx;
import com.cmcc.union.miguworldcupsdk.layout.WorldCupDetailObject;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamProgramFagment extends HomeFragment {
    public String teamId;
    public JSONObject params;

    public static TeamProgramFagment newInstance(String teamId) {
        TeamProgramFagment fragment = new TeamProgramFagment();
        Bundle args = new Bundle();
        args.putString("id", "TeamProgramFagment");
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStartBM() {
        try {
            // teamId is read before params, so an exception while parsing params still leaves
            // teamId set. Any exception is printed and ignored, and params keeps its previous
            // value (null on first start).
            teamId = getArguments().getString("teamId");
            params = new JSONObject(getArguments().getString("params"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // createDataObject reads teamId and params, so they are assigned before the superclass
        // start logic runs.
        super.onStartBM();
    }

    @Override
    protected BaseObject createDataObject() {
        WorldCupDetailObject object = new WorldCupDetailObject(getNetworkManager(), "TeamProgramFagment");

        MGGroupEx group = new MGGroupEx(getNetworkManager(), null, object, null);
        object.addGroup(group);
        JSONObject jo = new JSONObject();
        try {
            // params is wrapped under the "params" key, and the section gets both the wrapper and
            // the raw object. With org.json, putting a null value removes the key, so a null
            // params leaves jo empty.
            jo.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TeamProgramSection section = new TeamProgramSection(getNetworkManager(), jo, params, group, teamId);
        group.addSection(section);
        return object;
    }

}
