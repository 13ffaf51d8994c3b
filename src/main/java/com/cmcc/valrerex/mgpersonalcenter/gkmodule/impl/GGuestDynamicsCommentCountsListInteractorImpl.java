/*
 * Fetches comment counts for a batch of dynamics ids. run() creates a
 * GGuestDynamicsCommentCountsListObject over the id list, subscribes to it and triggers refresh().
 * On success the response data is turned into a String and handed to the Callback on the main
 * thread. On failure the Callback gets a bare failure notice, also on the main thread.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestDynamicsCommentCountsListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestDynamicsCommentCountsListObject;

import java.util.ArrayList;

import org.json.JSONObject;

public class GGuestDynamicsCommentCountsListInteractorImpl extends AbstractInteractor implements GGuestDynamicsCommentCountsListInteractor {

    private GGuestDynamicsCommentCountsListInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;

    /**
     * The ids whose counts are requested, kept as passed in; the list reaches the data object only
     * when run() executes, not at construction.
     */
    private ArrayList<String> mIds;

    public GGuestDynamicsCommentCountsListInteractorImpl(Executor executor,
                                                         MainThread mainThread,
                                                         Callback callback,
                                                         NetworkManager networkManager,
                                                         Context context,
                                                         ArrayList<String> ids) {
        super(executor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mIds = ids;
    }

    @Override
    public void run() {
        GGuestDynamicsCommentCountsListObject mGGuestRecommendObject = new GGuestDynamicsCommentCountsListObject(
                mNetworkManager, mIds);
        // Registering before refresh() makes sure this object's dataObjectChanged or
        // dataObjectFailed receives the outcome.
        mGGuestRecommendObject.setListener(this);
        mGGuestRecommendObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        // getData() is turned into its String form on the reporting thread and captured as final,
        // so the main-thread Runnable passes along a fixed snapshot of the response.
        final String mResultBean = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestDynamicsCommentCountsListSuccess(mResultBean);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        // Error details are dropped; only the fact of failure reaches the Callback.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestDynamicsCommentCountsListFail();
            }
        });
    }
}
