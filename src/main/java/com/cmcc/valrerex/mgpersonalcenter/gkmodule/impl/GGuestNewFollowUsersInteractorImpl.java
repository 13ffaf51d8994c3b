/*
 * Requests data for one user id through GGuestNewFollowUsersObject. run() builds the object for
 * that id, makes this interactor its listener and calls refresh(). The object answers through
 * dataObjectChanged, which passes the response data as a String to the Callback, or through
 * dataObjectFailed, which signals failure. Both answers are posted to the main thread before the
 * Callback sees them.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewFollowUsersInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GGuestNewFollowUsersObject;

import org.json.JSONObject;

//用户关注user
public class GGuestNewFollowUsersInteractorImpl extends AbstractInteractor implements GGuestNewFollowUsersInteractor {

    private GGuestNewFollowUsersInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * User id whose data is requested; fixed at construction and read only in run().
     */
    private String mGGuestID;

    public GGuestNewFollowUsersInteractorImpl(Executor executor,
                                              MainThread mainThread,
                                              Callback callback,
                                              NetworkManager networkManager,
                                              Context context,
                                              String mGGuestID) {
        super(executor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        this.mGGuestID = mGGuestID;
    }

    @Override
    public void run() {
        GGuestNewFollowUsersObject mGGuestNewFollowUsersObject = new GGuestNewFollowUsersObject(
                mNetworkManager, mGGuestID);
        // The listener must be registered before refresh(), or the response would not reach this
        // interactor.
        mGGuestNewFollowUsersObject.setListener(this);
        mGGuestNewFollowUsersObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int modelPage) {
        // Converted to a String and captured as final on the reporting thread, so the Runnable
        // forwards a fixed snapshot.
        final String mResultBean = baseObject.getData().toString();
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewFollowUsersSuccess(mResultBean);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int modelPage, JSONObject jsonObject) {
        // The error details in baseObject and jsonObject are not passed on; the Callback only
        // learns that the request failed.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestNewFollowUsersFail();
            }
        });
    }
}
