package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewHasNewFansInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestNewHasNewFansObject;

import org.json.JSONObject;

//是否粉丝有新关注
public class GGuestNewHasNewFansInteractorImpl extends AbstractInteractor implements GGuestNewHasNewFansInteractor {

    private GGuestNewHasNewFansInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private String mGGuestID;

    public GGuestNewHasNewFansInteractorImpl(Executor executor,
            MainThread mainThread,
            Callback callback,
            NetworkManager networkManager,
            Context context,
            String mGGuestID) {
        super(executor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        this.mGGuestID = mGGuestID;
    }

    @Override
    public void run() {
        GGuestNewHasNewFansObject object = new GGuestNewHasNewFansObject(mNetworkManager, mGGuestID);
        object.setListener(this);
        object.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        final String mResultBean = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewHasNewFansSuccess(mResultBean);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewHasNewFansFail();
            }
        });
    }
}
