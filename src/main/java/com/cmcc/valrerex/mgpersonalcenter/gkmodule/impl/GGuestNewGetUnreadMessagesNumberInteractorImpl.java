package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewGetUnreadMessagesNumberInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.MessageUnreadObject;

import org.json.JSONObject;

//粉丝未读消息
public class GGuestNewGetUnreadMessagesNumberInteractorImpl extends AbstractInteractor implements GGuestNewGetUnreadMessagesNumberInteractor {

    private GGuestNewGetUnreadMessagesNumberInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private String mGGuestID;

    public GGuestNewGetUnreadMessagesNumberInteractorImpl(Executor executor,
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
        MessageUnreadObject object = new MessageUnreadObject(mNetworkManager, mGGuestID);
        object.setListener(this);
        object.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        final String mResultBean = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewGetUnreadMessagesNumberSuccess(mResultBean);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewGetUnreadMessagesNumberFail();
            }
        });
    }
}
