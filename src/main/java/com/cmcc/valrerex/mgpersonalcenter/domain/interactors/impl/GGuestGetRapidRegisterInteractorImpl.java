/*
 * Sends a rapid-register request built from mDescription and mField and reports the outcome to the
 * Callback on the main thread. run builds a GGuestRapidRegisterObject, listens on it and calls
 * refresh. dataObjectChanged reads the response's "body" object and picks success or failure from
 * its boolean "success" flag; dataObjectFailed always reports failure.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestRapidRegisterInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GGuestRapidRegisterObject;

import org.json.JSONObject;

public class GGuestGetRapidRegisterInteractorImpl extends AbstractInteractor implements GGuestRapidRegisterInteractor {

    private NetworkManager mNetworkManager;

    private Context mContext;

    private Callback mCallback;

    /**
     * Passed unchanged into the request together with mField.
     */
    private String mDescription;

    private String mField;

    public GGuestGetRapidRegisterInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager,
                                                Context context, String description, String field) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        this.mDescription = description;
        this.mField =  field;
    }

    @Override
    public void run() {
        GGuestRapidRegisterObject ggGuestRapidRegisterObject = new GGuestRapidRegisterObject(mNetworkManager, mDescription, mField);
        ggGuestRapidRegisterObject.setListener(this);
        ggGuestRapidRegisterObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        // The null check below allows for a response that has no "body" object.
        JSONObject jsonObject = dataObject.getJSONObject("body");
        // A callback is posted only when the body exists and has a "success" key; otherwise this
        // method returns without calling the Callback.
        if (jsonObject != null && jsonObject.has("success")) {
            // optBoolean reads a boolean or the text "true"/"false"; any other value gives false
            // and takes the fail branch. The value is copied into a final local so the Runnable
            // can capture it.
            final boolean success = jsonObject.optBoolean("success");
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        mCallback.onGGuestRapidRegisterSuccess();
                    } else {
                        mCallback.onGGuestRapidRegisterFail();
                    }
                }
            });
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Request failures call the same fail callback as a body whose success flag is
                // false.
                mCallback.onGGuestRapidRegisterFail();
            }
        });
    }
}
