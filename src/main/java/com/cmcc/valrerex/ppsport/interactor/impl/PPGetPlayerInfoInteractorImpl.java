/*
 * Fetches one player's details for a player id and reports the result to a Callback on the main
 * thread. run() builds a PPGetPlayerInfoObject, registers this interactor as its listener and
 * calls refresh(). That routes results to dataObjectChanged or dataObjectFailed. Success requires
 * a body.data object in the response, which Gson turns into a PPPlayerInfoBean.
 */
package com.cmcc.valrerex.ppsport.interactor.impl;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetPlayerInfoInteractor;
import com.cmcc.valrerex.ppsport.model.PPGetPlayerInfoObject;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PPGetPlayerInfoInteractorImpl extends AbstractInteractor implements PPGetPlayerInfoInteractor {

    PPGetPlayerInfoInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private String mPlayerId;


    public PPGetPlayerInfoInteractorImpl(Executor threadExecutor,
                                                    MainThread mainThread, PPGetPlayerInfoInteractor.Callback callback,
                                                    NetworkManager networkManager,
                                                    String playerId) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mPlayerId = playerId;
    }

    @Override
    public void dataObjectChanged(BaseObject object, int status) {
        Gson gson = new Gson();
        // A missing level at any point along data, body, data ends in a failure with an empty
        // JSONObject. The callback then receives an empty msg, because optString returns "" for an
        // absent key.
        JSONObject jsonObject = object.getData();
        if (jsonObject == null) {
            dataObjectFailed(null, 0, new JSONObject());
            return;
        }
        JSONObject bodyObject = jsonObject.optJSONObject("body");
        if (bodyObject == null) {
            dataObjectFailed(null, 0, new JSONObject());
            return;
        }
        JSONObject dataObject = bodyObject.optJSONObject("data");
        if (dataObject == null) {
            dataObjectFailed(null, 0, new JSONObject());
            return;
        }
        // Gson maps JSON keys to bean fields by name. Keys with no matching field are ignored.
        PPPlayerInfoBean infoBean = gson.fromJson(dataObject.toString(), PPPlayerInfoBean.class);
        // The success result reaches mCallback only through mMainThread, as the failure result
        // does.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mMainThread.post(() -> mCallback.onGetPlayerInfoSuccess(infoBean));
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject object, int status, JSONObject message) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // msg comes from the failure payload. It is empty for every failure raised inside
                // this class.
                mCallback.onGetPlayerInfoFail(message.optString("msg"));
            }
        });
    }

    @Override
    public void run() {
        // A null or empty id fails at once, and no request object is created.
        if (!TextUtils.isEmpty(mPlayerId)) {
            PPGetPlayerInfoObject playerInfoObject = new PPGetPlayerInfoObject(mNetworkManager, mPlayerId);
            playerInfoObject.setListener(this);
            playerInfoObject.refresh();
        } else {
            dataObjectFailed(null, 0, new JSONObject());
        }
    }

}
