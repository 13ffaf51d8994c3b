/*
 * Fetches team info for an item and the current user, and delivers a TeamInfoBean or a failure to
 * a GetTeamInfoCallback. The constructor reads the logged-in user's uid once through
 * WrapinterfaceHelper, so a later login or logout does not change the request. loadData puts
 * mgdbId and that uid into the URL path, and the reply is parsed with Gson.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.google.gson.Gson;

/**
 * 组队信息
 */

public class GetTeamInfoObject extends BaseObject {
    public static final String GET_TEAM_INFO_URL = "vms-worldcup-userdata/v2/confront/confront/";
    private String userId = "";
    private String mgdbId = "";
    private GetTeamInfoCallback mGetTeamInfoCallback;

    public GetTeamInfoObject(NetworkManager networkManager, String mgdbId, Context context, GetTeamInfoCallback callback) {
        super(networkManager);
        mGetTeamInfoCallback = callback;
        UserInfo info = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
        // No user info or an empty uid leaves userId as "", which loadData replaces in the path.
        if (info != null && !TextUtils.isEmpty(info.getUid())) {
            userId = info.getUid();
        }else{
            userId = "";
        }
        this.mgdbId = mgdbId;

    }

    public interface GetTeamInfoCallback {
        void getTeamSuccess(TeamInfoBean bean);

        void getTeamFailure();
    }

    @Override
    public void loadData() {
        // Example: mgdbId "123" with no uid gives GET_TEAM_INFO_URL + "123/00000000". The request
        // goes through getSyn with no query parameters.
        getSyn(GET_TEAM_INFO_URL + mgdbId + "/" + (TextUtils.isEmpty(userId) ? "00000000" : userId), null, 0);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onSuccess(networkManager, networkSession, what, strResponse);
        Gson gson = new Gson();
        TeamInfoBean bean = gson.fromJson(strResponse, TeamInfoBean.class);
        // A null bean, as Gson returns for an empty response, or any code other than 200 reports
        // failure and returns before the success call.
        if (bean == null || bean.getCode() != 200) {
            if (mGetTeamInfoCallback != null) {
                mGetTeamInfoCallback.getTeamFailure();
            }
            return;
        }
        if (mGetTeamInfoCallback != null) {
            mGetTeamInfoCallback.getTeamSuccess(bean);
        }
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onFailure(networkManager, networkSession, what, strResponse);
        if (mGetTeamInfoCallback != null) {
            mGetTeamInfoCallback.getTeamFailure();
        }
    }
}
