/*
 * Sends an upvote for a team within an mgdbID item on behalf of the active user and reports the
 * TeamInfoBean the server returns. The constructor reads the user from UserService once and
 * normalizes all three path segments. loadData builds the GET path from them, and onSuccess parses
 * the reply with Gson, calling praiseSuccess only for code 200.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.google.gson.Gson;

/**
 * 点赞对象
 */

public class PraiseObject extends BaseObject {

    private String mgdbID = "";

    private String userID = "";

    private String teamID = "";

    private PraiseCallBack mPraiseCallBack;

    public PraiseObject(NetworkManager networkManager, String mgdbID, String teamID, Context context, PraiseCallBack praiseCallBack) {
        super(networkManager);
        mPraiseCallBack = praiseCallBack;
        // The uid is captured here, so the request carries the user who was active when the object
        // was built.
        User loginInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUid())) {
            userID = loginInfo.getUid();
        } else {
            // Without an active account, or with an empty uid, the path carries "unknown" in the
            // user segment.
            userID = "unknown";
        }
        this.mgdbID = TextUtils.isEmpty(mgdbID) ? "" : mgdbID;
        // Null becomes "", so an empty teamID leaves the path ending in a slash, e.g.
        // ".../confront-upvote/m1/unknown/".
        this.teamID = TextUtils.isEmpty(teamID) ? "" : teamID;


    }

    public interface PraiseCallBack {
        void praiseSuccess(TeamInfoBean bean);

        void praiseFailure();
    }

    @Override
    public void loadData() {
        get("/vms-worldcup-userdata/v2/confront/confront-upvote/" + mgdbID + "/" + userID + "/" + teamID, null, 1);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onSuccess(networkManager, networkSession, what, strResponse);
        Gson gson = new Gson();
        try {


            TeamInfoBean bean = gson.fromJson(strResponse, TeamInfoBean.class);
            // A null bean or a code other than 200 reports praiseFailure and returns without
            // calling praiseSuccess.
            if (bean == null || bean.getCode() != 200) {
                if (mPraiseCallBack != null) {
                    mPraiseCallBack.praiseFailure();
                }
                return;
            }
            if (mPraiseCallBack != null) {
                mPraiseCallBack.praiseSuccess(bean);
            }


        } catch (Exception e) {
            // An exception while parsing is printed and reported as praiseFailure.
            e.printStackTrace();
            if (mPraiseCallBack != null) {
                mPraiseCallBack.praiseFailure();
            }
        }

    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String strResponse) {
        super.onFailure(networkManager, networkSession, what, strResponse);
        if (mPraiseCallBack != null) {
            mPraiseCallBack.praiseFailure();
        }
    }
}
