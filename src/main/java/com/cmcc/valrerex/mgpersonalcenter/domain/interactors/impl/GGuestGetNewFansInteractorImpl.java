/*
 * Requests the new-fans count for mGGuestID and reports it as text to the Callback on the main
 * thread. run builds a GGuestNewFansObject, listens on it and calls refresh. dataObjectChanged
 * deserializes the whole response JSON into GGuestNewFansBean with Gson and, when the bean has a
 * body, stores the body's count as text in mGGuestNewFans before posting success. dataObjectFailed
 * reports failure with no value.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestGetNewFansInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestNewFansBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GGuestNewFansObject;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GGuestGetNewFansInteractorImpl extends AbstractInteractor implements GGuestGetNewFansInteractor {

    private NetworkManager mNetworkManager;

    private Context mContext;

    private Callback mCallback;

    private String mGGuestID;

    /**
     * Holds the last count as text; it starts null and keeps its earlier value when a response has
     * no body, so success may carry null or a previous count.
     */
    private String mGGuestNewFans;

    public GGuestGetNewFansInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager,
                                          Context context, String ggGuestID) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        mGGuestID = ggGuestID;
    }

    @Override
    public void run() {
        GGuestNewFansObject ggGuestNewFansObject = new GGuestNewFansObject(mNetworkManager, mGGuestID);
        ggGuestNewFansObject.setListener(this);
        ggGuestNewFansObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {

        Gson gson = new Gson();
        // toString on the JSONObject gives its JSON text, which Gson maps onto the bean; this
        // parsing runs on the calling thread before anything is posted.
        GGuestNewFansBean ggGuestWatchHistoryBean = gson.fromJson(dataObject.getData().toString(), GGuestNewFansBean.class);
        if (ggGuestWatchHistoryBean.getBody() != null) {
            // Concatenating with "" turns the count into its decimal text, for example 5 becomes
            // "5".
            mGGuestNewFans = "" + ggGuestWatchHistoryBean.getBody().getCount();
        }
        // No "code" check is made here: any response that reaches this method is reported through
        // the success callback.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestGetNewFansSuccess(mGGuestNewFans);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Request failures give the fail callback, which carries no count.
                mCallback.onGGuestGetNewFansFail();
            }
        });
    }
}
