/*
 * Requests the squad of one team from the world-cup player endpoint, sending the team id fixed at
 * construction as the teamId parameter.
 */
package com.cmcc.valrerex.worldcup.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 球队页面
 */

public class PlayerObject extends BaseObject {
    private final String TEAM_ID = "teamId";

    private final static int WHAT_PLAYER = 0;

    private String mTeamId="";

    public PlayerObject(NetworkManager networkManager, String teamId) {
        super(networkManager);
        mTeamId = teamId;
    }

    @Override
    public void loadData() {
        // A new map is built on each call, and the id is sent as is, even when it is null or
        // empty.
        Map<String,String> params = new HashMap<String, String>();
        params.put(TEAM_ID,mTeamId);
        get("/vms-worldcup/teamandplayer/getWCTeamPlayerByTeamId",params,WHAT_PLAYER);

    }
}
