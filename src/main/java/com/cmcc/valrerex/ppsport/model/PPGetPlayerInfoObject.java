/*
 * Requests one player's information by appending the player id to a fixed path and issuing a GET
 * with no parameters under message id 0.
 */
package com.cmcc.valrerex.ppsport.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 描述: 获取球员信息HTTP请求，返回整个json予MVPView处理。
 */
public class    PPGetPlayerInfoObject extends BaseObject {
    private static final String URL_PLAYER_INFO_LIST
            = "/vms-worldcup/competition-information/player-info/";
    private final String mPlayerId;
    /* HTTP 消息 id */
    private static final int WHAT_PP_GET_PLAYER_INFO = 0x0000;

    /**
     * 消息体
     *
     * @param playerId 要查询的球员id
     */
    public PPGetPlayerInfoObject(NetworkManager networkManager, String playerId) {
        super(networkManager);
        mPlayerId = playerId;
    }

    @Override
    public void loadData() {
        // A null or empty id returns without sending a request; id "123" gives
        // /vms-worldcup/competition-information/player-info/123.
        if (TextUtils.isEmpty(mPlayerId)) {
            return;
        }
        String path = URL_PLAYER_INFO_LIST + mPlayerId;
        get(path, null, WHAT_PP_GET_PLAYER_INFO);
    }

}
