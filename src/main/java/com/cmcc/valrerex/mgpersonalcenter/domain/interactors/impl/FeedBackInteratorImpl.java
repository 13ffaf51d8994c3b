/*
 * Submits one feedback request built from the title id, question id, email, contents and pictures
 * given to the constructor, and reports the outcome to the CallBack on the main thread. run builds
 * a FeedBackObject, registers this interactor as its listener and calls refresh. The response
 * comes back through dataObjectChanged or dataObjectFailed, and each posts its callback work
 * through mMainThread. A response counts as success only when its data holds a numeric "code"
 * equal to 200.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.FeedBackInterator;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.FeedBackObject;

import org.json.JSONObject;

public class FeedBackInteratorImpl extends AbstractInteractor implements FeedBackInterator {
    private CallBack mCallBack;
    private NetworkManager mNetworkManager;
    private String titleId;
    private String questionId;
    private String email;
    private String contents;
    private String pictures;

    public FeedBackInteratorImpl(Executor executor, MainThread mainThread, CallBack callBack,
                                 NetworkManager networkManager,
                                 String titleId, String questionId, String email, String contents,
                                 String pictures) {
        super(executor, mainThread);
        this.mCallBack = callBack;
        this.mNetworkManager = networkManager;
        this.titleId = titleId;
        this.questionId = questionId;
        this.contents = contents;
        this.email = email;
        this.pictures = pictures;
    }

    @Override
    public void run() {
        // A new request object is built on every run, so each execution sends its own request with
        // the field values captured at construction.
        FeedBackObject feedBackObject = new FeedBackObject(mNetworkManager, titleId, questionId, email, contents, pictures);
        // The listener must be set before refresh so that the result callbacks reach this
        // instance.
        feedBackObject.setListener(this);
        feedBackObject.refresh();
    }

    @Override
    public void dataObjectChanged(final BaseObject dataObject, int requestType) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dataObject != null) {
                    // optInt returns 0 when "code" is absent or not numeric, which falls into the
                    // failure branch; optString gives "" for a missing "message", so
                    // onFeedBackFailed may receive an empty string.
                    int code = dataObject.getData().optInt("code");
                    String msg = dataObject.getData().optString("message");
                    if (200 == code) {
                        mCallBack.onFeedBackSuccess();
                    } else {
                        mCallBack.onFeedBackFailed(msg);
                    }
                } else {
                    // A null data object reports the same fixed message that dataObjectFailed
                    // uses.
                    mCallBack.onFeedBackFailed("请求超时,请稍后重试");
                }

            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // The error JSON is not read; every request failure reports the same fixed
                // message.
                mCallBack.onFeedBackFailed("请求超时,请稍后重试");
            }
        });
    }
}
