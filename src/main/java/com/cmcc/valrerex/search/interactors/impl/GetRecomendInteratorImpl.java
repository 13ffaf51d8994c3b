/*
 * Fetches recommendations for a keyword and hands the reply's JSON to a GetRecommendInteractor
 * callback. run() builds a GetRecommendBean from the stored params and keyword, registers this
 * object as its listener and calls refresh(). The bean then reports back through dataObjectChanged
 * or dataObjectFailed. Both of these post their work to mMainThread, so the callback is invoked
 * from whatever mMainThread runs.
 */
package com.cmcc.valrerex.search.interactors.impl;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.search.bean.GetRecommendBean;
import com.cmcc.valrerex.search.interactors.GetRecommendInteractor;

import org.json.JSONObject;

public class GetRecomendInteratorImpl extends AbstractInteractor implements GetRecommendInteractor {
    private GetRecommendInteractor.CallBack mCallBack;
    private NetworkManager mNetworkManager;
    private JSONObject params;
    private String keyword;

    public GetRecomendInteratorImpl(Executor mExecutor, MainThread mMainThread, JSONObject params, String keyWord,GetRecommendInteractor.CallBack callBack, NetworkManager networkManager) {
        super(mExecutor, mMainThread);
        this.params = params;
        this.keyword = keyWord;
        this.mCallBack = callBack;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void run() {
        // A new bean is made on each run, carrying the params and keyword captured by the
        // constructor.
        GetRecommendBean getRecommendBean = new GetRecommendBean(mNetworkManager,params,keyword);
        getRecommendBean.setListener(this);
        getRecommendBean.refresh();
    }

    @Override
    public void dataObjectChanged(final BaseObject dataObject, int type) {
        // The null checks happen inside the posted runnable, so the callback sees both the result
        // and the failure cases through the same posted path.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dataObject != null) {

                    // The whole data object is passed on unchanged. No sub-key is picked out of
                    // it.
                    final JSONObject body = dataObject.getData();
                    if (body != null) {
                        mCallBack.onFeedBackSuccess(body);
                    } else {
                        mCallBack.onFeedBackFailed("body = null");
                    }
                } else {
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
                // errorObj is not read here. Every transport failure reaches the callback as the
                // same localized retry message.
                mCallBack.onFeedBackFailed(MGApplication.getInstance().getString(R.string.app_load_fail_wait_again));
            }
        });
    }

}
