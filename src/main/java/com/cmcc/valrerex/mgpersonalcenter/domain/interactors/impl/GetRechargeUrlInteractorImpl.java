/*
 * Fetches a recharge address from the server and hands it to a callback on the main thread. run
 * sends one request through FlowGetRechargeObject with this interactor as its listener. A reply
 * reaches dataObjectChanged, which parses it with Gson and posts the body. A failed request
 * reaches dataObjectFailed instead.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GetRechargeUrlInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.ReChargeUrlModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FlowGetRechargeObject;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * usage 获取充值地址
 */

public class GetRechargeUrlInteractorImpl extends AbstractInteractor implements GetRechargeUrlInteractor {

    /**
     * Passed to the request object that each run creates.
     */
    private NetworkManager mNetworkManager;
    private Callback mCallback;

    public GetRechargeUrlInteractorImpl(Executor threadExecutor, MainThread mainThread, NetworkManager networkManager, Callback callback) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mCallback = callback;
    }

    @Override
    public void run() {
        FlowGetRechargeObject lObject = new FlowGetRechargeObject(mNetworkManager);
        // The listener is set before refresh, so the reply is routed to dataObjectChanged or
        // dataObjectFailed below.
        lObject.setListener(this);
        lObject.refresh();
    }

    /**
     * Only a non-null body is delivered. Otherwise no callback is posted.
     */
    @Override
    public void dataObjectChanged(BaseObject object, int whatObject) {
        // The whole reply data is parsed, and the address is read from its body field.
        final ReChargeUrlModel lReChargeUrlModel = new Gson().fromJson(object.getData().toString(), ReChargeUrlModel.class);
        if (lReChargeUrlModel.getBody()!=null){
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The body itself is handed over as the recharge address.
                    mCallback.onFlowGetRechargeUrlSuccess(lReChargeUrlModel.getBody());
                }
            });
        }
    }

    /**
     * A failure goes through the success callback with an empty string. A receiver can tell it
     * from a real address only by that empty value.
     */
    @Override
    public void dataObjectFailed(BaseObject object, int whatObject, JSONObject errorObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // The same success callback is used here, so the receiver does not need a separate
                // failure method.
                mCallback.onFlowGetRechargeUrlSuccess("");

            }
        });
    }
}
