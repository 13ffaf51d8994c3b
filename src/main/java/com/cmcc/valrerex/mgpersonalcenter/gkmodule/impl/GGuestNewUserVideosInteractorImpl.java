package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserVideosInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestNewUserVideosObject;

import org.json.JSONObject;

//查询用户发布的视频信息
public class GGuestNewUserVideosInteractorImpl extends AbstractInteractor implements GGuestNewUserVideosInteractor {

    private GGuestNewUserVideosInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private String mGGuestID;

    public GGuestNewUserVideosInteractorImpl(Executor executor,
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
        GGuestNewUserVideosObject object = new GGuestNewUserVideosObject(mNetworkManager, mGGuestID);
        object.setListener(this);
        object.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        final String mResultBean = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewUserVideosSuccess(mResultBean);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewUserVideosFail();
            }
        });
    }
}
