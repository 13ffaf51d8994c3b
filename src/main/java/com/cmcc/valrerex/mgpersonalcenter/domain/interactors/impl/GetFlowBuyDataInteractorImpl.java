/*
 * Loads the data plan purchase offers from the setting named "DATAPLAN" and posts them to a
 * callback on the main thread. run asks SettingModel for that one setting with this object as
 * listener. The reply's body.paramValue is JSON text, which is parsed again into
 * GetFlowBuyDataModel, and its common entries become FlowEnBuyModel items. Both outcomes use
 * onFlowGetBuyDataSuccess: a list on success, null on failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GetFlowBuyDataInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GetFlowBuyDataModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * usage 获取购买数据套餐信息
 */

public class GetFlowBuyDataInteractorImpl extends AbstractInteractor implements GetFlowBuyDataInteractor {

    private NetworkManager mNetworkManager;
    private Callback mCallback;

    public GetFlowBuyDataInteractorImpl(Executor threadExecutor, MainThread mainThread, NetworkManager networkManager, Callback callback) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mCallback = callback;
    }

    @Override
    public void run() {
        SettingModel settingModel = new SettingModel(mNetworkManager);
        settingModel.setListener(this);
        settingModel.getOneData("DATAPLAN");
    }

    @Override
    public void dataObjectChanged(BaseObject object, int whatObject) {
        JSONObject obj = object.getData();
        // paramValue holds JSON as a string inside the outer reply, so it is parsed a second time
        // into the model.
        final GetFlowBuyDataModel lModel = new Gson().fromJson(obj.optJSONObject("body").optString("paramValue"), GetFlowBuyDataModel.class);
        // The capacity of 16 only sizes the backing array; the list grows as needed.
        final List<FlowEnBuyModel> flowEnBuyModelList = new ArrayList<>(16);
        if (lModel != null && lModel.getCommon() != null) {
            for (int i = 0; i < lModel.getCommon().size(); i++) {
                final FlowEnBuyModel lFlowEnBuyModel = new FlowEnBuyModel();
                lFlowEnBuyModel.setmTcName(lModel.getCommon().get(i).getTitle());
                lFlowEnBuyModel.setmTcIntro(lModel.getCommon().get(i).getSubtitle());
                // The detail field is filled from the discount price, while the current price
                // comes from price.
                lFlowEnBuyModel.setmTcDetail(lModel.getCommon().get(i).getDiscountPrice());
                lFlowEnBuyModel.setmBuyTitleImage(lModel.getCommon().get(i).getPic());
                lFlowEnBuyModel.setmTcNowPrice(lModel.getCommon().get(i).getPrice());
                lFlowEnBuyModel.setmBtMsg(lModel.getCommon().get(i).getButtonName());
                lFlowEnBuyModel.setmBuyUrl(lModel.getCommon().get(i).getUrl());
                flowEnBuyModelList.add(lFlowEnBuyModel);
            }
        }
        // When the parsed model is null nothing is posted at all. A model with no common entries
        // posts an empty list.
        if (lModel != null) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFlowGetBuyDataSuccess(flowEnBuyModelList);
                }
            });
        }

    }

    @Override
    public void dataObjectFailed(BaseObject object, int whatObject, JSONObject errorObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Failure is reported through the success callback with null, so the callback must
                // treat null as the failed case.
                mCallback.onFlowGetBuyDataSuccess(null);
            }
        });
    }
}
