/*
 * Creates an order and reports its number through the Callback via mMainThread. run sends a
 * FussBallOrderObejct with this interactor as listener. dataObjectChanged reads body.orderNumber
 * from the response, and dataObjectFailed forwards the message from the object's data.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public class FussBallOrderInteractorImpl extends AbstractInteractor implements FussBallOrderInteractor {

    private FussBallOrderInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private String userId;

    public FussBallOrderInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                       Callback callback, NetworkManager networkManager, String userId) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mCallback = callback;
    }

    @Override
    public void dataObjectChanged(BaseObject model, int requestCode) {
        String number = "";
        // Any parse error, such as a missing body or orderNumber, leaves number as "" and still
        // calls onSubmitOrderSuccess, so an empty string can reach that callback.
        try {
            number = model.getData().getJSONObject("body").getString("orderNumber");
        } catch (Exception e) {

        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String orderNumber = number;
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onSubmitOrderSuccess(orderNumber);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject model, int requestCode, final JSONObject errorMsg) {
        // optString yields "" when the data has no message.
        final String msg = model.getData().optString("message");
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onSubmitOrderFailed(msg);
            }
        });
    }

    @Override
    public void run() {
        final FussBallOrderObejct obejct = new FussBallOrderObejct(mNetworkManager);
        obejct.setListener(this);
        obejct.refresh();
    }
}
