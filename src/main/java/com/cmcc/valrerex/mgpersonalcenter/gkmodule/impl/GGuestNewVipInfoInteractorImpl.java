/*
 * Asks for the new-V info of one guest ID and passes the outcome to the callback on the main
 * thread. When the interactor runs, run builds a GGuestNewVipInfoObject from the shared
 * NetworkManager and the guest ID, makes this interactor its listener, and calls refresh. The
 * object then reports back through dataObjectChanged or dataObjectFailed. Each of these posts one
 * callback through mMainThread.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewVipInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestNewVipInfoObject;

import org.json.JSONObject;

/**
 * 新V信息
 */
public class GGuestNewVipInfoInteractorImpl extends AbstractInteractor implements GGuestNewVipInfoInteractor {

    private Context mContext;
    private NetworkManager mNetworkManager;
    private Callback mCallback;
    private String mGGuestID;

    public GGuestNewVipInfoInteractorImpl(Executor threadExecutor,
                                          MainThread mainThread,
                                          Callback callback,
                                          NetworkManager networkManager,
                                          Context context,
                                          String gGuestID) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mGGuestID = gGuestID;
    }


    @Override
    public void run() {
        // A new data object is built on every run, so each run makes its own request and no state
        // is kept between runs.
        GGuestNewVipInfoObject GGuestNewVipInfoObject = new GGuestNewVipInfoObject(mNetworkManager, mGGuestID);
        // The listener must be set before refresh, or the result callbacks would not reach this
        // interactor.
        GGuestNewVipInfoObject.setListener(this);
        GGuestNewVipInfoObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int field) {
        // The data is turned into a string before posting, so the callback gets plain text and not
        // the data object.
        final String result = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewVipInfoSuccess(result);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int errorCode, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewVipInfoFail();
            }
        });
    }
}
