/*
 * Fetches the team page tab configuration, stored as a JSON string under the setting key
 * TEAM_PAGE_TAB, and hands the parsed PPTabBean to the callback. run creates a SettingModel with
 * this object as its listener, so the response comes back through dataObjectChanged or
 * dataObjectFailed. dataObjectChanged unwraps data.body.paramValue, tidies the text and parses it
 * with fastjson. Every step that fails ends in dataObjectFailed, and both outcomes are posted to
 * the main thread.
 */
package com.cmcc.valrerex.ppsport.interactor.impl;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.ppsport.interactor.PPGetTeamTabsInteractor;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;

import org.json.JSONObject;

/**
 * 描述: 获取球队详情页tab配置
 */
public class PPGetTeamTabsInteractorImpl extends AbstractInteractor implements PPGetTeamTabsInteractor {

    Callback mCallback;
    private NetworkManager mNetworkManager;


    public PPGetTeamTabsInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                       Callback callback, NetworkManager networkManager) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
    }

    @Override
    public void dataObjectChanged(final BaseObject object, int type) {
        JSONObject data = object.getData();
        final PPTabBean bean;
        // A response without data reports failure with a null object and type 0; the empty
        // JSONObject makes the reported message an empty string.
        if (data == null) {
            dataObjectFailed(null, 0, new JSONObject());
            return;
        }
        JSONObject body = data.optJSONObject("body");
        if (body == null) {
            dataObjectFailed(object, type, new JSONObject());
            return;
        }
        // optString gives an empty string when paramValue is missing. Newlines and tabs are
        // removed and full-width commas become ASCII commas before parsing, so text like "a，b"
        // becomes "a,b".
        String json = body.optString("paramValue");
        json = json.replace("\n", "");
        json = json.replace("\t", "");
        json = json.replace("，", ",");
        // A parse that throws or returns null is reported as failure instead of being passed on.
        try {
            bean = JSON.parseObject(json, PPTabBean.class);
        } catch (RuntimeException e) {
            dataObjectFailed(object, type, new JSONObject());
            return;
        }
        if (bean == null) {
            dataObjectFailed(object, type, new JSONObject());
            return;
        }
        //回到主线程
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mMainThread.post(() -> mCallback.onGetTeamTabsSuccess(bean));
            }
        });

    }

    @Override
    public void dataObjectFailed(final BaseObject object, int type, final JSONObject jsonObject) {
        //回到主线程
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mMainThread.post(() -> mCallback.onGetTeamTabsFail(jsonObject.optString("msg")));
            }
        });
    }

    @Override
    public void run() {
        // A new SettingModel is made on each run, and its response arrives later through this
        // object's listener methods.
        SettingModel settingModel = new SettingModel(mNetworkManager);
        settingModel.setListener(this);
        settingModel.getOneData("TEAM_PAGE_TAB");
    }
}
