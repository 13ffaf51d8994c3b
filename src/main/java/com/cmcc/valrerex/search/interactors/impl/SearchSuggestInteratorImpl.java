/*
 * Submits a search suggestion or feedback entry and reports the outcome through the
 * FeedBackInterator callback from the personal-center module. The constructor captures the
 * message, description, contact, keywords and result strings. run() passes them unchanged to a
 * SuggestInfoBean, registers this object as listener and calls refresh(). The reply is judged on
 * mMainThread by its "errorCode" field. Only a code of 2000 counts as success; any other code
 * forwards the server's "message" to onFeedBackFailed.
 */
package com.cmcc.valrerex.search.interactors.impl;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.FeedBackInterator;
import com.cmcc.valrerex.search.bean.SuggestInfoBean;

import org.json.JSONObject;

/**
 * Implements the feedback interface rather than a search-specific one, so callers use
 * FeedBackInterator.CallBack.
 */
public class SearchSuggestInteratorImpl extends AbstractInteractor implements FeedBackInterator {
    private FeedBackInterator.CallBack mCallBack;
    private NetworkManager mNetworkManager;
    private String message;
    private String desc;
    private String contact;
    private String keywords;
    private String result;


    public SearchSuggestInteratorImpl(Executor mExecutor, MainThread mMainThread, String message, String desc, String contact, String keywords,String result,FeedBackInterator.CallBack callBack, NetworkManager networkManager) {
        super(mExecutor, mMainThread);
        this.message = message;
        this.desc = desc;
        this.contact = contact;
        this.mCallBack = callBack;
        this.mNetworkManager = networkManager;
        this.keywords = keywords;
        this.result = result;
    }

    @Override
    public void dataObjectChanged(final BaseObject dataObject, int type) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dataObject != null) {
                    // getData() is dereferenced without a null check, so a non-null dataObject
                    // must carry data. optInt yields 0 when the key is missing, which falls into
                    // the failure branch.
                    int code = dataObject.getData().optInt("errorCode");
                    String msg = dataObject.getData().optString("message");
                    // For example, {"errorCode":2000} calls onFeedBackSuccess().
                    // {"errorCode":4001,"message":"x"} calls onFeedBackFailed("x"). A reply with
                    // no "message" passes the empty string that optString returns.
                    if(2000 == code) {
                        mCallBack.onFeedBackSuccess();
                    } else {
                        mCallBack.onFeedBackFailed(msg);
                    }
                }
                else {
                    mCallBack.onFeedBackFailed("dataObject = null");
                }
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int type, final JSONObject errorObj) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // errorObj is not read, so every transport failure gives the generic localized
                // message instead of any server text.
                mCallBack.onFeedBackFailed(MGApplication.getInstance().getString(R.string.app_load_fail_wait_again));
            }
        });
    }

    @Override
    public void run() {
        SuggestInfoBean sugBean = new SuggestInfoBean(mNetworkManager,message, desc, contact,keywords, result);
        sugBean.setListener(this);
        sugBean.refresh();
    }
}
