/*
 * Match-list section bound to one team: it creates a TeamProgramObject for the team id and listens
 * to it, and builds another one whenever the parent asks for a fresh data object.
 */
package com.cmcc.valrerex.worldcup.model;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.WorldCupMatchListSection;

import org.json.JSONObject;

/**
 * 球队信息
 */

public class TeamProgramSection extends WorldCupMatchListSection {

    private String mTeamId;

    public TeamProgramSection(NetworkManager networkManager, JSONObject contentJson, JSONObject mExtJson, MGGroup group, String teamId) {
        super(networkManager, contentJson, mExtJson, group);

        mTeamId = teamId;
        // The object starts its request inside its own constructor.
        dataObject = new TeamProgramObject(networkManager, mTeamId);

        dataObject.setListener(this);
    }

    protected SectionObject createDataObject() {
        return new TeamProgramObject(this.networkManager, mTeamId);
    }

}
