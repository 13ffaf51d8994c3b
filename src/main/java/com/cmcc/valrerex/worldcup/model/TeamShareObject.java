/*
 * Fetches the teams layout page with no parameters and reports it under request code 0; nothing is
 * sent until loadData runs.
 */
package com.cmcc.valrerex.worldcup.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 球队页面
 */

public class TeamShareObject extends BaseObject {

    private final static int WHAT_TEAMS_SHARE_INFO = 0;

    public TeamShareObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        get("/display/v1/layout/pages/WC-TEAMS", null, WHAT_TEAMS_SHARE_INFO);
    }
}
