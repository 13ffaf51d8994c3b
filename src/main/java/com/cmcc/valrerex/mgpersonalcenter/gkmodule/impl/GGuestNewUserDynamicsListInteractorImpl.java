package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserDynamicsListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestNewUserDynamicsListObject;

import org.json.JSONObject;

//用户动态列表（分页）
public class GGuestNewUserDynamicsListInteractorImpl extends AbstractInteractor implements GGuestNewUserDynamicsListInteractor {

    private GGuestNewUserDynamicsListInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private String mGGuestID;
    private int mPageNum;

    public GGuestNewUserDynamicsListInteractorImpl(Executor executor,
                                                   MainThread mainThread,
                                                   Callback callback,
                                                   NetworkManager networkManager,
                                                   Context context,
                                                   String mGGuestID,
                                                   int pageNum) {
        super(executor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        this.mGGuestID = mGGuestID;
        mPageNum = pageNum;
    }

    @Override
    public void run() {
        GGuestNewUserDynamicsListObject object = new GGuestNewUserDynamicsListObject(mNetworkManager, mGGuestID, mPageNum);
        object.setListener(this);
        object.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        final String mResultBean = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewUserDynamicsListSuccess(mResultBean, mPageNum);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewUserDynamicsListFail();
            }
        });
    }
}
