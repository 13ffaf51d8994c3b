package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestNewUserInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestNewUserInfoObject;
import com.google.gson.Gson;

import org.json.JSONObject;

//用户信息
public class GGuestNewUserInfoInteractorImpl extends AbstractInteractor implements GGuestNewUserInfoInteractor {

    private GGuestNewUserInfoInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private String mGGuestID;

    public GGuestNewUserInfoInteractorImpl(Executor executor,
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
        GGuestNewUserInfoObject object = new GGuestNewUserInfoObject(mNetworkManager, mGGuestID);
        object.setListener(this);
        object.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        // The answer lists the infos of the requested ids; the first one is this user's.
        GGuestNewUserInfoBean bean = new Gson().fromJson(baseObject.getData().toString(), GGuestNewUserInfoBean.class);
        if (bean == null || bean.getBody() == null || bean.getBody().getDataMap() == null
                || bean.getBody().getDataMap().isEmpty()) {
            dataObjectFailed(baseObject, modelPage, baseObject.getData());
            return;
        }
        GGuestNewUserInfoBean.BodyBean.DataMapBean info = bean.getBody().getDataMap().get(0);
        final PersonalInfoBean result = new PersonalInfoBean();
        result.setNickName(info.getSname());
        result.setSex(String.valueOf(info.getSex()));
        result.setProvinceCode(info.getProvice());
        result.setAgeAfter(info.getAgeAfter());
        result.setStarSign(info.getStarSign());
        result.setSign(info.getSign());
        result.setgGuestHead(info.getPicture());
        result.setBackgroundIcon(info.getMiguvideopictures());
        result.setCollection(info.getCollection());
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewUserInfoSuccess(result);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewUserInfoFail();
            }
        });
    }
}
