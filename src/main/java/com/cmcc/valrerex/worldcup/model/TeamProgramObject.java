/*
 * Loads the match programme list of one team, reusing the match-list handling of its parent but
 * sending its request through a shared Retrofit manager.
 */
package com.cmcc.valrerex.worldcup.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.layout.mainfragment.WorldCupMatchListObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;

/**
 * 球队信息
 */

public class TeamProgramObject extends WorldCupMatchListObject {
    private String mTeamId;

    public TeamProgramObject (NetworkManager networkManager, String teamId) {
        super(networkManager);
        mTeamId = teamId;
        // Replaces the manager handed to super, so requests from loadData go through this shared
        // instance.
        this.networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), "https://video-api.example/");
        loadData();
    }

    public void loadData() {
        // A null or empty team id sends nothing.
        if (!TextUtils.isEmpty(mTeamId)) {
            get("vms-worldcup/program/teamProgramList/?teamID=" + mTeamId, null, 0);
        }
    }
}
