/*
 * Loads the team list. run creates a TeamObject, registers this interactor as its listener and
 * refreshes it. Returned data is parsed with Gson into a TeamBean and posted to the callback
 * through mMainThread. On failure, the error JSON's "msg" is posted instead.
 */
package com.cmcc.valrerex.worldcup.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.worldcup.interactors.TeamGetTeamsInteractor;
import com.cmcc.valrerex.worldcup.model.TeamObject;
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TeamGetTeamsInteractorImpl extends AbstractInteractor implements TeamGetTeamsInteractor {


    private Context mContext;
    private Callback mCallback;
    private NetworkManager mNetworkManager;

    public TeamGetTeamsInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager, Context context) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int eventType) {
        Gson gson = new Gson();
        // The data JSON is turned into a string and parsed with Gson; eventType is ignored, so
        // every change event is reported as success.
        TeamBean teamBean = gson.fromJson((dataObject.getData()).toString(), TeamBean.class);
        mMainThread.post(() -> mCallback.onGetTeamListSuccess(teamBean));
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int code, JSONObject object) {
        // If the error JSON lacks "msg", optString yields an empty string for the callback.
        mMainThread.post(() -> mCallback.onGetTeamListFail(object.optString("msg")));
    }


    @Override
    public void run() {
        // A new TeamObject is made on each run, so repeated runs each send their own request.
        TeamObject teamObject = new TeamObject(mNetworkManager);
        teamObject.setListener(this);
        teamObject.refresh();


    }
}
