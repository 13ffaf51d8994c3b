/*
 * Triggers a guest auto-login request and tells the Callback on the main thread whether it
 * succeeded. run builds a GGuestAutoLoginObject with the NetworkManager, listens on it and calls
 * refresh; the result comes back to dataObjectChanged or dataObjectFailed, which both post to
 * mMainThread. Success requires "code" to read as the text "200".
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestAutoLoginInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GGuestAutoLoginObject;

import org.json.JSONObject;

public class GGuestAutoLoginInteractorImpl extends AbstractInteractor implements GGuestAutoLoginInteractor {

    private NetworkManager mNetworkManager;

    private Context mContext;

    private Callback mCallback;

    public GGuestAutoLoginInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager,
                                         Context context) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }

    @Override
    public void run() {
        GGuestAutoLoginObject gGuestAutoLoginObject = new GGuestAutoLoginObject(mNetworkManager);
        gGuestAutoLoginObject.setListener(this);
        gGuestAutoLoginObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        // dataObject is captured by the anonymous Runnable without a final modifier, which
        // compiles only because Java 8 and later accept effectively final captures.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dataObject != null) {
                    // optString turns a numeric 200 into "200", so both a numeric and a text code
                    // match; a missing code yields "" and fails.
                    String code = dataObject.getData().optString("code");
                    if ("200".equals(code)) {
                        mCallback.onGGuestAutoLoginSuccess();
                    } else {
                        mCallback.onGGuestAutoLoginFail();
                    }
                } else {
                    // A null data object counts as a failure; the fail callback carries no
                    // message.
                    mCallback.onGGuestAutoLoginFail();
                }

            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Request failures call the same fail callback as a non-200 code.
                mCallback.onGGuestAutoLoginFail();
            }
        });
    }
}
