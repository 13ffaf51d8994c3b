/*
 * Fetches the list of feedback question categories and hands it to the CallBack on the main
 * thread. run creates a FeedBackQueCateObject with the shared NetworkManager, listens on it and
 * calls refresh; results arrive at dataObjectChanged or dataObjectFailed. On a 200 code the "body"
 * text is parsed with Gson into FeedbackCategroyData and its opinion list is delivered. Every
 * other outcome ends in onGetQueCateListFail, with either the server message or a fixed string.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.FeedbackCategroyData;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.FeedBackQueCateInterator;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FeedBackQueCateObject;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FeedBackQueCateInteratorImpl extends AbstractInteractor implements FeedBackQueCateInterator {
    private CallBack mCallBack;
    private NetworkManager mNetworkManager;

    public FeedBackQueCateInteratorImpl(Executor executor, MainThread mainThread, CallBack callBack, NetworkManager networkManager) {
        super(executor, mainThread);
        this.mCallBack = callBack;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void run() {
        FeedBackQueCateObject feedBackQueCateObject = new FeedBackQueCateObject(mNetworkManager);
        feedBackQueCateObject.setListener(this);
        feedBackQueCateObject.refresh();
    }

    @Override
    public void dataObjectChanged(final BaseObject dataObject, int requestType) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dataObject != null) {
                    // optInt yields 0 for a missing or non-numeric "code", so such a response
                    // takes the failure branch with the server message.
                    int code = dataObject.getData().optInt("code");
                    String msg = dataObject.getData().optString("message");
                    if (200 == code) {
                        // optString returns a nested JSON object as its text, which Gson then
                        // parses; a missing body gives "" and takes the empty branch.
                        String body = dataObject.getData().optString("body");
                        if (!TextUtils.isEmpty(body)) {
                            // Parsing runs inside the posted Runnable, so it happens on the main
                            // thread.
                            FeedbackCategroyData data = new Gson().fromJson(body, FeedbackCategroyData.class);
                            // A body that parses but has no opinion list is reported as a failure;
                            // a present but empty list is delivered as a success.
                            if (data != null && data.getOpinionList() != null) {
                                mCallBack.onGetQueCateListSuccess(data.getOpinionList());
                            } else {
                                mCallBack.onGetQueCateListFail("请求失败，请稍后重试");
                            }
                        } else {
                            mCallBack.onGetQueCateListFail("请求失败，请稍后重试");
                        }

                    } else {
                        // The server's message is passed through as is and may be empty when
                        // "message" is missing.
                        mCallBack.onGetQueCateListFail(msg);
                    }
                } else {
                    // A null data object reports the same fixed message as dataObjectFailed.
                    mCallBack.onGetQueCateListFail("请求超时,请稍后重试");
                }

            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onGetQueCateListFail("请求超时,请稍后重试");
            }
        });
    }
}
