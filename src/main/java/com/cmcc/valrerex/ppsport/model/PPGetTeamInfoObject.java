/*
 * Requests one team's details by appending the team id to the team-detail path and issuing a GET
 * with no parameters under message id 0.
 */
package com.cmcc.valrerex.ppsport.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 描述: 获取球队信息HTTP请求，返回整个json予MVPView处理。
 */
public class PPGetTeamInfoObject extends BaseObject {

    private static final String URL_TEAM_INFO_LIST = "/vms-worldcup/team-data/team-detail/";
    private String mTeamId;
    /* HTTP 消息 id */
    private static final int WHAT_PP_GET_TEAM_INFO = 0x0000;

    /**
     * 消息体
     *
     * @param teamId 要查询的球队id
     */
    public PPGetTeamInfoObject(NetworkManager networkManager, String teamId) {
        super(networkManager);
        mTeamId = teamId;
    }

    @Override
    public void loadData() {
        // Nothing is requested for a null or empty id; team id "7" gives
        // /vms-worldcup/team-data/team-detail/7.
        if (TextUtils.isEmpty(mTeamId)) {
            return;
        }
        String path = URL_TEAM_INFO_LIST + mTeamId;
        get(path, null, WHAT_PP_GET_TEAM_INFO);
    }

}
