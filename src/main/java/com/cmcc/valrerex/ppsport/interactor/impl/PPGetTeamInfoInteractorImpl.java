/*
 * Fetches a team's details for a team id and returns them as a PPTeamInfoBean to the Callback on
 * the main thread. run() starts a PPGetTeamInfoObject with this interactor as its listener, or
 * fails at once for an empty id. Unlike the player-info flow, the whole response data object is
 * parsed, not a nested body.data.
 */
package com.cmcc.valrerex.ppsport.interactor.impl;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetTeamInfoInteractor;
import com.cmcc.valrerex.ppsport.model.PPGetTeamInfoObject;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamInfoBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PPGetTeamInfoInteractorImpl extends AbstractInteractor implements PPGetTeamInfoInteractor {

    PPGetTeamInfoInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private String mTeamId;


    public PPGetTeamInfoInteractorImpl(Executor threadExecutor,
                                                    MainThread mainThread, PPGetTeamInfoInteractor.Callback callback,
                                                    NetworkManager networkManager,
                                                    String teamId) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mTeamId = teamId;
    }

    @Override
    public void dataObjectChanged(BaseObject object, int status) {
        Gson gson = new Gson();
        JSONObject jsonObject = object.getData();
        // Only a null data object fails, with an empty message. Any other object is parsed, and
        // Gson ignores keys that match no field.
        if (jsonObject == null) {
            dataObjectFailed(null, 0, new JSONObject());
            return;
        }
        PPTeamInfoBean infoBean = gson.fromJson(jsonObject.toString(), PPTeamInfoBean.class);
        // The result is delivered on the main thread, as the failure path is.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mMainThread.post(() -> mCallback.onGetTeamInfoSuccess(infoBean));
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject object, int status, JSONObject message) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // msg is empty for both failures raised inside this class.
                mCallback.onGetTeamInfoFail(message.optString("msg"));
            }
        });
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(mTeamId)) {
            // setListener(this) routes this request's results to dataObjectChanged and
            // dataObjectFailed above.
            PPGetTeamInfoObject playerInfoObject = new PPGetTeamInfoObject(mNetworkManager, mTeamId);
            playerInfoObject.setListener(this);
            playerInfoObject.refresh();
        } else {
            dataObjectFailed(null, 0, new JSONObject());
        }
    }

}
