/*
 * Submits a VIP card charge using the cardPass string and reports the result to a callback on the
 * main thread. run() creates a VipCardChargeObject, registers this interactor as its listener and
 * calls refresh(). The response arrives in dataObjectChanged or dataObjectFailed, and each handler
 * posts a Runnable to mMainThread that makes exactly one success or failure callback.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.VipMemberChargeInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.VipCardChargeObject;

import org.json.JSONObject;

public class VipMemberChargeInteractorImpl extends AbstractInteractor implements VipMemberChargeInteractor {
    /**
     * The empty default is always overwritten by the constructor argument.
     */
    private String cardPass = "";

    private Callback mCallback;

    private NetworkManager mNetworkManager;

    private Context mContext;

    public VipMemberChargeInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback,
            NetworkManager networkManager,
            Context context, String cardPass) {
        super(threadExecutor, mainThread);

        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        this.cardPass = cardPass;

    }

    @Override
    public void run() {
        VipCardChargeObject vFO = new VipCardChargeObject(mNetworkManager, cardPass);
        vFO.setListener(this);
        vFO.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int TYPE) {
        // This final copy lets the anonymous Runnable read the response after the method has
        // returned.
        final BaseObject data = dataObject;

        mMainThread.post(new Runnable() {

            @Override
            public void run() {
                // A null response takes the same path as a transport failure: code 500 with the
                // request-timeout string resource.
                if (data != null) {
                    // optInt and optString fall back to 0 and an empty string. For example,
                    // {"code":200} succeeds, while a body with no code field calls
                    // onMemberChargeFail(0, "").
                    int code = data.getData().optInt("code");
                    String message = data.getData().optString("message");
                    if (200 == code) {
                        mCallback.onMemberChargeSuccess();
                    } else {
                        mCallback.onMemberChargeFail(code, message);
                    }
                } else {
                    mCallback.onMemberChargeFail(500, ApplicationContext.application.getString(R.string.mgpersonal_request_timeout));
                }
            }
        });

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int TYPE, JSONObject object) {
        mMainThread.post(new Runnable() {

            @Override
            public void run() {
                // The fixed code 500 matches the null-response branch above, so the callback sees
                // one form for both kinds of failure.
                mCallback.onMemberChargeFail(500, ApplicationContext.application.getString(R.string.mgpersonal_request_timeout));
            }
        });
    }

}
