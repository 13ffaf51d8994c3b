/*
 * Deletes one dynamics entry by id. run() builds a GGuestDelUserDynamicsListObject for that id,
 * registers this interactor as its listener and calls refresh(). The object reports back through
 * dataObjectChanged or dataObjectFailed. Both handlers hop onto the main thread before calling the
 * Callback, so the caller hears of success (with the id and a page number) or failure there.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestDelUserDynamicsListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestDelUserDynamicsListObject;

import org.json.JSONObject;

public class GGuestDelUserDynamicsListInteractorImpl extends AbstractInteractor implements GGuestDelUserDynamicsListInteractor {

    private GGuestDelUserDynamicsListInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * Id of the entry to delete; it goes into the request and is echoed back unchanged in the
     * success callback so the view knows which item went away.
     */
    private String mDynamicsId;
    private int mPageNum = 0;
    private String mGGuestID;

    public GGuestDelUserDynamicsListInteractorImpl(Executor executor,
                                                   MainThread mainThread,
                                                   Callback callback,
                                                   NetworkManager networkManager,
                                                   Context context,
                                                   String dynamicsId) {
        super(executor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mDynamicsId = dynamicsId;
    }

    @Override
    public void run() {
        GGuestDelUserDynamicsListObject mGGuestDelUserDynamicsListObject = new GGuestDelUserDynamicsListObject(
                mNetworkManager, mDynamicsId);
        // The listener has to be set before refresh(), otherwise the outcome of the request would
        // have no receiver.
        mGGuestDelUserDynamicsListObject.setListener(this);
        mGGuestDelUserDynamicsListObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        final String mResultBean = baseObject.getData().toString();
        // Copied into a final local so the Runnable below can read it; with mPageNum at its
        // initial value the callback receives 0.
        final int pageNum = mPageNum;
        // Posted so the Callback runs on the main thread rather than on whatever thread delivered
        // the response.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestDelUserDynamicsListSuccess(mDynamicsId, pageNum);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        // The failure details in baseObject and jsonObject are not forwarded; the caller only
        // learns that the delete did not succeed.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestDelUserDynamicsListFail();
            }
        });
    }
}
