/*
 * Sends a map of edited user profile fields to the server and turns the response code into one of
 * several callbacks on the main thread. run wraps the map in a UserInfosObject and listens.
 * dataObjectChanged parses a UserInfosNameBean and branches: 200 means success, 405 means rejected
 * content, 406 means it needs a personal check, and anything else fails. The same map that was
 * submitted is passed back on success and on 406.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UesrInfosInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.UserInfosNameBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.UserInfosObject;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfosInteractorImpl extends AbstractInteractor implements UesrInfosInteractor {
    Callback mCallback;
    /**
     * The submitted fields, returned unchanged to the callback on success or code 406 so the
     * caller knows what was sent.
     */
    HashMap<String, String> mUserHashMap;
    NetworkManager mNetworkManager;
    private Context mContext;

    public UserInfosInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                   Callback callback, HashMap<String, String> userhashMap, NetworkManager networkManager) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mUserHashMap = userhashMap;
    }

    @Override
    public void run() {
        UserInfosObject userInfosObject = new UserInfosObject(mNetworkManager, mUserHashMap);
        userInfosObject.setListener(this);
        userInfosObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {
        Gson gson = new Gson();
        final UserInfosNameBean userInfosNameBean = gson.fromJson(object.getData().toString(), UserInfosNameBean.class);
        // If parsing yields null, no callback fires at all.
        if(userInfosNameBean!=null) {
            // Integer.parseInt("200") is just 200, so this is a plain success check.
            if (userInfosNameBean.getCode() == Integer.parseInt("200")) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onUserInfosDataSuccess(mUserHashMap);
                    }
                });

            } else if (userInfosNameBean.getCode() == 405) {
                // For 405 the server's message is shown as the reason for rejection; if that
                // message is null, the generic failure callback is used instead.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if(userInfosNameBean.getMessage()!=null){
                            mCallback.onUserInfosDataIllegal(userInfosNameBean.getMessage());
                        }else {
                            mCallback.onUserInfosDataFail();
                        }
                    }
                });
            } else if (userInfosNameBean.getCode() == 406) {
                // For 406 the submitted map goes to the personal-check callback, not to success.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onUserInfosDataCheckPersonal(mUserHashMap);
                    }
                });
            } else {
                // Any code other than 200, 405 or 406 gets the generic failure.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onUserInfosDataFail();
                    }
                });
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject error) {
        // A transport failure uses the same generic failure as an unknown code.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUserInfosDataFail();
            }
        });
    }
}
