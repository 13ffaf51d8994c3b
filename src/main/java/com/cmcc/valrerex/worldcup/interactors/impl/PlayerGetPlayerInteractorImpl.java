/*
 * Fetches player info for one team id. run builds a PlayerObject from the stored network manager
 * and team id, registers this interactor as its listener and refreshes it. The response data is
 * parsed with Gson into a PlayerBean. Success or failure is posted to the callback through
 * mMainThread.
 */
package com.cmcc.valrerex.worldcup.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.worldcup.interactors.PlayerGetPlayerInteractor;
import com.cmcc.valrerex.worldcup.model.PlayerObject;
import com.cmcc.valrerex.worldcup.model.bean.PlayerBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PlayerGetPlayerInteractorImpl extends AbstractInteractor implements PlayerGetPlayerInteractor {


    private Context mContext;
    private Callback mCallback;
    private NetworkManager mNetworkManager;
    private String mTeamId;

    public PlayerGetPlayerInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager, Context context, String teamId) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        this.mTeamId = teamId;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int eventType) {
        Gson gson = new Gson();
        // The data JSON is turned back into a string for Gson; eventType is not checked, so every
        // change event is reported as success.
        PlayerBean playerBean = gson.fromJson((dataObject.getData()).toString(), PlayerBean.class);
        mMainThread.post(() -> mCallback.onGetPlayerInfoSuccess(playerBean));
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int code, JSONObject object) {
        // The failure callback carries no details; the code and error JSON are not passed on.
        mMainThread.post(() -> mCallback.onGetPlayerInfoFail());
    }


    @Override
    public void run() {
        // A new PlayerObject is made on each run, so each run sends its own request.
        PlayerObject playerObject = new PlayerObject(mNetworkManager,mTeamId);
        playerObject.setListener(this);
        playerObject.refresh();
    }
}
