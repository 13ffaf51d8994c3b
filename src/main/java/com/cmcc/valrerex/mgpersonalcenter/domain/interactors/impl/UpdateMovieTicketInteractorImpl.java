/*
 * Fetches the still-valid movie tickets in the background and hands them back to the UI. run()
 * builds the query and starts a PastMovieTicketObject request with this interactor as its
 * listener. The reply is handled by dataObjectChanged or dataObjectFailed, and each of them posts
 * one onMovieTicket call. Each run creates a fresh request object, so no ticket state is kept
 * between runs.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdateMovieTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.PastMovieTicketObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the user's movie tickets that are still valid (expireStatus "2", which PastMovieTicketObject shows as not past). The callback gets the number of real tickets (0 when only the empty placeholder row is
 * in the list) and the rows, on the main thread; a failed request reports no tickets.
 */
public class UpdateMovieTicketInteractorImpl extends AbstractInteractor implements UpdateMovieTicketInteractor {

    private Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;

    public UpdateMovieTicketInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback,
            NetworkManager networkManager, Context context) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }

    @Override
    public void run() {
        // Capacity 4 holds both parameters without a resize: the resize threshold is 4 × 0.75 = 3
        // entries, and only two are added.
        HashMap<String, String> accountMap = new HashMap<>(4);
        accountMap.put("accountTypes", "MOVIE_TICKET");
        accountMap.put("expireStatus", "2");
        PastMovieTicketObject ticketObject = new PastMovieTicketObject(mNetworkManager, accountMap);
        // The listener is set before refresh() so that the reply reaches this interactor's
        // callbacks.
        ticketObject.setListener(this);
        ticketObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int requestType) {
        final List<TicketAttributeBean> tickets = new ArrayList<>();
        int size = 0;
        // A reply of another type, or one with no data, skips parsing but still posts a callback
        // with count 0 and an empty list, so the caller always gets an answer.
        if (dataObject instanceof PastMovieTicketObject && dataObject.getData() != null) {
            PastMovieTicketObject ticketObject = (PastMovieTicketObject) dataObject;
            // If updateTicketData throws, the list stays empty. If getSize throws after the rows
            // were added, the rows are still sent, but with count 0.
            try {
                tickets.addAll(ticketObject.updateTicketData(dataObject));
                size = ticketObject.getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // size is reassigned above, so the anonymous Runnable cannot capture it; this final copy
        // can be captured.
        final int count = size;
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onMovieTicket(count, tickets);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int requestType, JSONObject errorJsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onMovieTicket(0, new ArrayList<TicketAttributeBean>());
            }
        });
    }
}
