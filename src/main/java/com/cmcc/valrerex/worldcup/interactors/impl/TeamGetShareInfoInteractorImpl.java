/*
 * Loads team share info. run creates a TeamShareObject, listens to it and refreshes it. The
 * returned data is parsed with Gson into a TeamShareBean and posted to the callback through
 * mMainThread. On failure, the error JSON's "msg" is posted instead.
 */
package com.cmcc.valrerex.worldcup.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.worldcup.interactors.TeamGetShareInfoInteractor;
import com.cmcc.valrerex.worldcup.model.TeamShareObject;
import com.cmcc.valrerex.worldcup.model.bean.TeamShareBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TeamGetShareInfoInteractorImpl extends AbstractInteractor implements TeamGetShareInfoInteractor {


    private Context mContext;
    private Callback mCallback;
    private NetworkManager mNetworkManager;

    public TeamGetShareInfoInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager, Context context) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int eventType) {
        Gson gson = new Gson();
        // The data JSON is turned into a string and parsed with Gson; any change event, whatever
        // its eventType, counts as success.
        TeamShareBean teamShareBean = gson.fromJson((dataObject.getData()).toString(), TeamShareBean.class);
        mMainThread.post(() -> mCallback.onGetShareInfoSuccess(teamShareBean));
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int code, JSONObject object) {
        // optString returns an empty string when the error JSON has no "msg", so the callback gets
        // "" rather than null.
        mMainThread.post(() -> mCallback.onGetShareInfoFail(object.optString("msg")));
    }


    @Override
    public void run() {
        // Each run builds a fresh TeamShareObject, so each run sends its own request.
        TeamShareObject teamShareObject = new TeamShareObject(mNetworkManager);
        teamShareObject.setListener(this);
        teamShareObject.refresh();
    }
}
