/*
 * Fetches promotion data as an interactor and reports the outcome through the two-method
 * `CallBack`. `run` starts a `PromotionObject` with this interactor as its listener. Both listener
 * callbacks post to the main thread before calling `CallBack`. A network failure forwards the
 * error JSON as text, while a completed response is judged by its "code" field.
 */
package com.cmcc.valrerex.foundation.network.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.PromotionObject;

import org.json.JSONObject;

public class PromotionImpl extends AbstractInteractor implements PromotionInterator {
    private NetworkManager mNetworkManager;
    private CallBack mCallBack;
    private String intfId;
    private String signKey;

    public PromotionImpl(Executor threadExecutor, MainThread mainThread, NetworkManager networkManager, CallBack callBack, String intfId, String key) {
        super(threadExecutor, mainThread);
        this.mCallBack = callBack;
        this.mNetworkManager = networkManager;
        this.intfId = intfId;
        this.signKey = key;
    }
    @Override
    public void dataObjectChanged(final BaseObject dataObject, int tag) {
        // Success is reported only when the response "code" is 200. Any other code reports
        // failure with the response message; a null dataObject produces no callback at all.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dataObject != null) {
                    // `optInt` gives 0 when "code" is missing, and 0 lands in the failure branch.
                    // If "message" is also absent, `optString` yields an empty message.
                    int code = dataObject.getData().optInt("code");
                    String message = dataObject.getData().optString("message");
                    if (code == 200) {
                        mCallBack.onPromotionSendSuccess();
                    } else {
                        mCallBack.onPromotionSendFailed(message);
                    }
                }
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int tag, final JSONObject obj) {
        // Posting keeps `CallBack` on the main thread, matching the success path.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // The failure text is the whole error object serialised as JSON.
                mCallBack.onPromotionSendFailed(obj.toString());
            }
        });
    }

    @Override
    public void run() {
        // A fresh request object is built per run with this interactor as listener, so every
        // response arrives through the two callbacks above.
        PromotionObject promotionObject = new PromotionObject(mNetworkManager, intfId, signKey, "", "", null);
        promotionObject.setListener(this);
        promotionObject.refresh();
    }

}
