/*
 * Fetches the full team list from the world-cup team endpoint with no parameters and reports the
 * result under request code 0.
 */
package com.cmcc.valrerex.worldcup.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 球队页面
 */

public class TeamObject extends BaseObject {

    private final static int WHAT_TEAMS_LIST = 0;

    public TeamObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        get("/vms-worldcup/teamandplayer/findAllTeam",null,WHAT_TEAMS_LIST);
    }
}
