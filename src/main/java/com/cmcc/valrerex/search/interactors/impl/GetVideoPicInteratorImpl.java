/*
 * Fetches a picture list and delivers it, parsed, to a GetVideoPicInteractor callback. run()
 * builds a GetVideoPicBean with no parameters besides the network manager, registers this object
 * as its listener and calls refresh(). On a reply, the "body" sub-object is taken out first, and
 * then the result is posted to mMainThread. There the body is parsed into a VideoPicList with the
 * shared Gson instance. Missing data and transport failures both surface as the same localized
 * retry message.
 */
package com.cmcc.valrerex.search.interactors.impl;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.search.bean.GetVideoPicBean;
import com.cmcc.valrerex.search.bean.VideoPicList;
import com.cmcc.valrerex.search.interactors.GetVideoPicInteractor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class GetVideoPicInteratorImpl extends AbstractInteractor implements GetVideoPicInteractor {
    private GetVideoPicInteractor.CallBack mCallBack;
    private NetworkManager mNetworkManager;

    public GetVideoPicInteratorImpl(Executor mExecutor, MainThread mMainThread, GetVideoPicInteractor.CallBack callBack, NetworkManager networkManager) {
        super(mExecutor, mMainThread);
        this.mCallBack = callBack;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void run() {
        GetVideoPicBean getVideoPicBean = new GetVideoPicBean(mNetworkManager);
        getVideoPicBean.setListener(this);
        getVideoPicBean.refresh();
    }

    /**
     * The reply's body becomes the picture list, handed over on the main thread; a reply without
     * a body counts as a failure.
     */
    @Override
    public void dataObjectChanged(BaseObject dataObject, int type) {
        // dataObject must be non-null, since getData() is called before any check. A reply without
        // a "body" key, or with a non-object value there, gives null through optJSONObject and
        // ends in the failure branch.
        final JSONObject body = dataObject.getData() == null ? null : dataObject.getData().optJSONObject("body");
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    // The body is turned back into a string so that Gson can map its fields onto
                    // VideoPicList. A mismatch between the JSON and the class would throw from
                    // inside the posted runnable.
                    mCallBack.onFeedBackSuccess(gson.fromJson(body.toString(), VideoPicList.class));
                } else {
                    mCallBack.onFeedBackFailed(MGApplication.getInstance().getString(R.string.app_load_fail_wait_again));
                }
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int type, final JSONObject errorObj) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFeedBackFailed(MGApplication.getInstance().getString(R.string.app_load_fail_wait_again));
            }
        });
    }


    /**
     * One static Gson is shared by all instances. serializeNulls only affects writing JSON, so it
     * plays no part in the fromJson call above.
     */
    protected static transient Gson gson = new GsonBuilder().serializeNulls().create();

}
