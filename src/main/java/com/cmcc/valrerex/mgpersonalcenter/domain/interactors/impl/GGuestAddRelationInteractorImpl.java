/*
 * Sends a request to add a relation with the guest whose id is mGGuestID and reports the resulting
 * relation type to the Callback on the main thread. run builds a GGuestAddRelationObject, listens
 * on it and calls refresh. On a 200 code, dataObjectChanged maps the stored mRelationType (2
 * becomes 3, -1 becomes 1, any other value unchanged) and passes the new value to
 * onGGuestAddRelationSuccess; the cancel interactor applies the reverse mapping. Any other code, a
 * JSONException or a request failure calls onGGuestAddRelationFail.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.GGuestAddRelationObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestAddRelationInteractor;

import org.json.JSONException;
import org.json.JSONObject;

public class GGuestAddRelationInteractorImpl extends AbstractInteractor implements GGuestAddRelationInteractor {

    private NetworkManager mNetworkManager;

    private Context mContext;

    private Callback mCallback;

    private String mGGuestID;

    /**
     * Starts as the type passed in and is overwritten on success, so a second success on the same
     * instance maps from the updated value.
     */
    private int mRelationType;

    public GGuestAddRelationInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager,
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
        // Only the guest id goes into the request; the relation type is used only to compute the
        // value reported back.
        GGuestAddRelationObject ggGuestAddRelationObject = new GGuestAddRelationObject(mNetworkManager, mGGuestID);
        ggGuestAddRelationObject.setListener(this);
        ggGuestAddRelationObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        try {
            // Unlike optInt, getInt throws JSONException when "code" is missing or cannot be
            // read as a number.
            int code = dataObject.getData().getInt("code");
            if (200 == code) {
                // Example: built with 2 and answered with code 200, the callback gets 3; built
                // with -1 it gets 1; built with 3 it gets 3 unchanged.
                if (mRelationType == 2) {
                    mRelationType = 3;
                } else if (mRelationType == -1){
                    mRelationType = 1;
                }
                // The Runnable reads the field after the mapping above has already been applied on
                // the calling thread.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestAddRelationSuccess(mRelationType);
                    }
                });
            } else {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestAddRelationFail();
                    }
                });
            }
        } catch (JSONException e) {
            // The exception is only printed; the caller sees the same failure callback as for a
            // non-200 code.
            e.printStackTrace();
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGGuestAddRelationFail();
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
                mCallback.onGGuestAddRelationFail();
            }
        });
    }
}
