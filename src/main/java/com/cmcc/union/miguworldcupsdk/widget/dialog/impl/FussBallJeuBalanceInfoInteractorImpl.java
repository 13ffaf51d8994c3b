/*
 * Fetches the VIRTUAL_TRAFFIC balance and reports it through the Callback via mMainThread. run
 * creates a BalanceInfoObject with this interactor as listener and refreshes it. dataObjectChanged
 * extracts the first balance amount, while dataObjectFailed reports a message, including the text
 * "0" when a code-200 reply carries no balances.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import android.content.Context;
import android.util.Log;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BalanceInfoObject;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FussBallJeuBalanceInfoInteractorImpl extends AbstractInteractor implements FussBallJeuBalanceInfoInteractor {


    private Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;

    public FussBallJeuBalanceInfoInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                                Callback callback, NetworkManager networkManager) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        mCallback = callback;
    }

    @Override
    public void dataObjectChanged(BaseObject model, int requestCode) {
        // Reads body.balances[0].amount from the response; optLong gives 0 when that entry has no
        // amount, so {"body":{"balances":[{}]}} reports 0.
        final long amount = model.getData().optJSONObject("body").optJSONArray("balances").optJSONObject(0).optLong("amount");
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGetFussballCoin(amount);
            }
        });
    }

    @Override
    public void dataObjectFailed(final BaseObject model, int requestCode, final JSONObject errorMsg) {
        Log.e("leo_balanceInfo", "dataObjectFailed ==== \nerrorMsg ====== " + errorMsg + "\n ======= " + model.getData());
        // Parsing here uses the errorMsg JSON, not the object's data. body and balances may each
        // be absent, and the null checks let that case reach the length test.
        final JSONObject body = errorMsg.optJSONObject("body");
        final JSONArray amount = body == null ? null : body.optJSONArray("balances");
        final String msg = errorMsg.optString("message");
        // A code-200 reply with missing or empty balances is reported as onGetCoinFailed("0")
        // instead of a coin value. For example, {"code":200,"body":{"balances":[]}} yields "0",
        // while {"code":500,"message":"x"} yields "x".
        if (errorMsg.optInt("code") == 200 && (amount == null || amount.length() == 0)) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGetCoinFailed("0");
                }
            });
        } else {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGetCoinFailed(msg);
                }
            });
        }
    }

    @Override
    public void run() {
        final BalanceInfoObject object = new BalanceInfoObject(mNetworkManager, "VIRTUAL_TRAFFIC");
        object.setListener(this);
        object.refresh();
    }
}
