/*
 * Sends a request to cancel the relation with the guest whose id is mGGuestID and reports the
 * resulting relation type to the Callback on the main thread. run builds a
 * GGuestCancelRelationObject, listens on it and calls refresh. On a 200 code, dataObjectChanged
 * maps mRelationType the reverse way from the add interactor (3 becomes 2, 1 becomes -1, any other
 * value unchanged) and passes it to onGGuestCancelRelationSuccess. Any other code, a JSONException
 * or a request failure calls onGGuestCancelRelationFail.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.GGuestCancelRelationObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestCancelRelationInteractor;

import org.json.JSONException;
import org.json.JSONObject;

public class GGuestCanelRelationInteractorImpl extends AbstractInteractor implements GGuestCancelRelationInteractor {

    private NetworkManager mNetworkManager;

    private Context mContext;

    private Callback mCallback;

    private String mGGuestID;

    /**
     * Starts as the type passed in and is overwritten on success, so repeated successes on one
     * instance map from the updated value.
     */
    private int mRelationType;

    public GGuestCanelRelationInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager,
                                             Context context, String ggGuestID, int relationType) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        mGGuestID = ggGuestID;
        mRelationType = relationType;
    }

    @Override
    public void run() {
        // Only the guest id is sent; the relation type stays local and only shapes the value
        // reported back.
        GGuestCancelRelationObject ggGuestCancelRelationObject = new GGuestCancelRelationObject(mNetworkManager, mGGuestID);
        ggGuestCancelRelationObject.setListener(this);
        ggGuestCancelRelationObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        try {
            // Unlike optInt, getInt throws JSONException when "code" is absent or cannot be read
            // as a number.
            int code = dataObject.getData().getInt("code");
            if (200 == code) {
                // Example: built with 3 and answered with code 200, the callback gets 2; built
                // with 1 it gets -1; built with 2 it gets 2 unchanged. Adding from 2 and then
                // cancelling from 3 returns to 2.
                if (mRelationType == 3) {
                    mRelationType = 2;
                } else if (mRelationType == 1){
                    mRelationType = -1;
                }
                // The mapping is applied before posting, so the Runnable sees the updated field.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestCancelRelationSuccess(mRelationType);
                    }
                });
            } else {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestCancelRelationFail();
                    }
                });
            }
        } catch (JSONException e) {
            // The exception is only printed; the caller gets the same failure callback as for a
            // non-200 code.
            e.printStackTrace();
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGGuestCancelRelationFail();
                }
            });
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // The error JSON is not read; any request failure gives the same callback.
                mCallback.onGGuestCancelRelationFail();
            }
        });
    }
}
