/*
 * Submits one bet request and reports the result through the Callback via mMainThread. run builds
 * a FussBallGrambleProObject from the bet fields captured at construction, registers this
 * interactor as its listener and calls refresh. The outcome arrives in dataObjectChanged or
 * dataObjectFailed, which read code and message from the object's data and post the matching
 * callback.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;

import org.json.JSONObject;

public class FussBallGrambleProInteractorImpl extends AbstractInteractor implements FussBallGrambleProInteractor {
    private Callback mCallback;
    private NetworkManager mNetworkManager;

    private String betId;
    private String betItemId;
    private String betItemName;
    private String betType;
    private int counts;
    private String orderNumber;

    public FussBallGrambleProInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback,
                                            String betId,
                                            String betItemId,
                                            String betItemName,
                                            String betType,
                                            int counts,
                                            String orderNumber,
                                            NetworkManager networkManager) {
        super(threadExecutor, mainThread);
        this.betId = betId;
        this.betItemId = betItemId;
        this.betItemName = betItemName;
        this.betType = betType;
        this.counts = counts;
        this.orderNumber = orderNumber;
        mNetworkManager = networkManager;
        mCallback = callback;
    }

    @Override
    public void dataObjectChanged(BaseObject model, int requestCode) {
        // optInt yields 0 and optString yields an empty string when a key is missing, so a
        // response without a code lands in the failure branch.
        final int code = model.getData().optInt("code");
        final String msg = model.getData().optString("message");
        // Success needs both code 200 and a message free of the wdcup_failure text. For example,
        // code 200 with a message containing that text still goes to onDebetFailed.
        if (code == 200 && !msg.contains(ApplicationContext.application.getString(R.string.wdcup_failure))) {
            // Callbacks are posted to mMainThread rather than called directly, so the Callback is
            // invoked through that thread.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onDebetSuccess(code, msg);
                }
            });
        } else {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onDebetFailed(code, msg);
                }
            });
        }
    }

    @Override
    public void dataObjectFailed(BaseObject model, int requestCode, final JSONObject errorMsg) {
        // Code and message come from the object's data, as in dataObjectChanged, and a missing
        // code gives 0.
        final String msg = model.getData().optString("message");
        final int code = model.getData().optInt("code");
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onDebetFailed(code, msg);
            }
        });
    }

    @Override
    public void run() {
        // A new request object is made on each run, so every run sends its own request with the
        // captured fields.
        final FussBallGrambleProObject object = new FussBallGrambleProObject(mNetworkManager, betId, betItemId, betItemName, betType, counts, orderNumber);
        object.setListener(this);
        object.refresh();
    }
}
