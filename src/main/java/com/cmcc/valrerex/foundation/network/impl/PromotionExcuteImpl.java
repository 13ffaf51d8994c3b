/*
 * Runs a promotion-execute request as an interactor. The constructor captures the interface id,
 * signing key, resource id, recharge number and token, and `run` hands them to a
 * `PromotionExcuteObject` and starts its load. When the caller gave a listener, the request
 * reports straight to it. Otherwise this interactor is the listener, and with no listener to
 * forward to it drops the results.
 */
package com.cmcc.valrerex.foundation.network.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.PromotionExcuteObject;
import com.cmcc.valrerex.foundation.util.LogUtil;

import org.json.JSONObject;

public class PromotionExcuteImpl extends AbstractInteractor {
    private NetworkManager mNetworkManager;
    /**
     * Optional. When it is null, responses stop at this interactor's own callbacks.
     */
    private BaseObjectListener callbackListener;
    private String intfId;
    private String signKey;
    private String resourceId;
    private String rechargeNum;
    private String token;

    public PromotionExcuteImpl(Executor threadExecutor, MainThread mainThread, NetworkManager networkManager, BaseObjectListener listener, String intfId, String key, String resourceId, String rechargeNum , String token) {
        super(threadExecutor, mainThread);
        mNetworkManager = networkManager;
        callbackListener = listener;
        this.intfId = intfId;
        this.signKey = key;
        this.resourceId = resourceId;
        this.rechargeNum = rechargeNum;
        this.token = token;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int tag) {
        // The request reaches these forwarders only when no listener was given. When one was
        // given, the request reports to that listener directly.
        if (callbackListener != null) {
            callbackListener.dataObjectChanged(dataObject, tag);
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int tag, JSONObject obj) {
        if (callbackListener != null) {
            callbackListener.dataObjectFailed(dataObject, tag, obj);
        }
    }

    @Override
    public void run() {
        LogUtil.d("@@@startcall");
        PromotionExcuteObject promotionObject = new PromotionExcuteObject(mNetworkManager, intfId, signKey, resourceId, rechargeNum,token );
        if (callbackListener != null) {
            LogUtil.d("@@@setcallback");
            // Registering the caller's listener directly means results bypass this interactor's
            // callbacks entirely.
            promotionObject.setListener(callbackListener);
        } else {
            promotionObject.setListener(this);
        }
        promotionObject.refresh();
    }
}
