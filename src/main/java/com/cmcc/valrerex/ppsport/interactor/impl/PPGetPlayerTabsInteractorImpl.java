/*
 * Reads the player-page tab layout from a server setting and turns it into a PPTabBean. run asks a
 * SettingModel for one setting value and registers this object as its listener, so the reply
 * arrives in dataObjectChanged or dataObjectFailed. dataObjectChanged hands the response to
 * parseTabs, and any null result is reported as a failure with an empty message. Success and
 * failure both reach the callback through mMainThread, with one post made from inside another.
 */
package com.cmcc.valrerex.ppsport.interactor.impl;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.ppsport.interactor.PPGetPlayerTabsInteractor;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;

import org.json.JSONObject;

/**
 * Fetches the player-page tab layout, which is stored as JSON text inside a setting value.
 */
public class PPGetPlayerTabsInteractorImpl extends AbstractInteractor implements PPGetPlayerTabsInteractor {

    PPGetPlayerTabsInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;


    public PPGetPlayerTabsInteractorImpl(Executor threadExecutor,
                                         MainThread mainThread, PPGetPlayerTabsInteractor.Callback callback,
                                         NetworkManager networkManager) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void dataObjectChanged(BaseObject object, int status) {
        JSONObject jsonObject = object.getData();
        // When there is no data, the failure carries a null object and status 0, while a parse
        // failure below passes the original object and status.
        if (jsonObject == null) {
            dataObjectFailed(null, 0, new JSONObject());
            return;
        }
        // body.paramValue holds JSON as plain text. Before fastjson parses it, newlines and tabs
        // are removed and full-width commas (U+FF0C) are turned into ASCII commas.
        PPTabBean teamTabBean = parseTabs(jsonObject);
        // Null here means either that body was missing or that the setting text could not be
        // parsed, and the callback then receives an empty "msg".
        if (teamTabBean == null) {
            dataObjectFailed(object, status, new JSONObject());
            return;
        }
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mMainThread.post(() -> mCallback.onGetPlayerTabsSuccess(teamTabBean));
            }
        });
    }

    /**
     * A fastjson parse error is caught and returned as null, so a malformed setting value ends in
     * the failure callback and no exception leaves the listener call.
     */
    private static PPTabBean parseTabs(JSONObject jsonObject) {
        JSONObject body = jsonObject.optJSONObject("body");
        if (body == null) {
            return null;
        }
        try {
            return JSON.parseObject(body.optString("paramValue").replace("\n", "").replace("\t", "").replace("\uff0c", ","), PPTabBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int status, JSONObject message) {
        // The failure message is also delivered through two nested posts, the same way as success.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mMainThread.post(() -> mCallback.onGetPlayerTabsFail(message.optString("msg")));
            }
        });

    }

    @Override
    public void run() {
        // The tab configuration is read from the "PLAYER_PAGE_TAB" setting key.
        SettingModel settingObject = new SettingModel(mNetworkManager);
        settingObject.setListener(this);
        settingObject.getOneData("PLAYER_PAGE_TAB");
    }

}
