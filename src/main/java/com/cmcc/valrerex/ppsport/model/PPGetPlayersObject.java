/*
 * Requests a team's player list: loadData joins the list path and the team id and issues a GET
 * with no query parameters under message id 0.
 */
package com.cmcc.valrerex.ppsport.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 描述:获取球队球员列表请求 - Model层
 */

public class PPGetPlayersObject extends BaseObject {

    private static final String URL_PLAYERS_LIST = "vms-worldcup/team-data/team-player-list/";
    private String mTeamId;
    /* HTTP 消息 id */
    private static final int WHAT_PP_GET_PLAYERS = 0x0000;

    /**
     * 消息体
     *
     * @param teamId 要查询的球队id
     */
    public PPGetPlayersObject(NetworkManager networkManager, String teamId) {
        super(networkManager);
        mTeamId = teamId;
    }

    @Override
    public void loadData() {
        // A null or empty team id returns without a request. The path has no leading slash, so
        // team id "7" gives vms-worldcup/team-data/team-player-list/7.
        if (TextUtils.isEmpty(mTeamId)) {
            return;
        }
        String path = URL_PLAYERS_LIST + mTeamId;
        get(path, null, WHAT_PP_GET_PLAYERS);
    }
}
