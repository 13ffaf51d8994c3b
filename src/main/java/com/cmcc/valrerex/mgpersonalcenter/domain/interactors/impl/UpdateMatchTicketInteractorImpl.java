/*
 * run builds a MatchTicketObject from the network manager and the caller's params, registers this
 * interactor as its listener and calls refresh. When dataObjectChanged reports that object with
 * data, updateTicketData turns it into a ticket list, which is posted to the callback on the main
 * thread. Failures, and replies with null data, produce no callback, so in those cases the caller
 * hears nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdateMatchTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.model.MatchTicketObject;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the match tickets through MatchTicketObject with the caller's parameters and reports them
 * through onMatchTicket on the main thread.
 */
public class UpdateMatchTicketInteractorImpl extends AbstractInteractor implements UpdateMatchTicketInteractor {

    private Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private Map<String, String> mParams;

    public UpdateMatchTicketInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback,
                                           NetworkManager networkManager, Context context, Map<String, String> params) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        this.mParams = params;
    }

    @Override
    public void run() {
        MatchTicketObject matchTicketObject = new MatchTicketObject(mNetworkManager, mParams);
        // The listener must be set before refresh so that the reply comes back to
        // dataObjectChanged.
        matchTicketObject.setListener(this);
        matchTicketObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        // The check ignores other objects and replies whose data is null.
        if (dataObject instanceof MatchTicketObject && dataObject.getData() != null) {
            // The list is built on the thread that delivers this callback, before posting, and is
            // final so the Runnable can capture it.
            final List<TicketAttributeBean> tickets = ((MatchTicketObject) dataObject).updateTicketData(mContext);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMatchTicket(tickets);
                }
            });
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
    }
}
