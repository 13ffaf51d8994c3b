/*
 * Fetches match tickets and relays them. updateAllMatchTicket starts the ticket interactor with
 * the given query map, and each of the interactor's three result callbacks is forwarded one-to-one
 * to presenterCallback. Unlike the other presenters here, this one has no view field: results go
 * to a callback object the caller supplies.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdateMatchTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UpdateMatchTicketInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalMatchPresenter;

import java.util.List;
import java.util.Map;

public class PersonalMatchPresenterImpl extends AbstractPresenter implements
        PersonalMatchPresenter, UpdateMatchTicketInteractor.Callback {
    /**
     * Receives all three ticket lists; it must be non-null before any result arrives, because
     * every callback calls into it.
     */
    PresenterCallback presenterCallback;
    private Context mContext;
    private NetworkManager mNetworkManager;

    public PersonalMatchPresenterImpl(Executor executor, MainThread mainThread,
                                      Context context, PresenterCallback presenterCallback, NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mContext = context;
        this.presenterCallback = presenterCallback;
        this.mNetworkManager = mNetworkManager;
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(String message) {

    }



    @Override
    public void updateAllMatchTicket(Map<String, String> map) {
        // The map is passed through unchanged, along with the network manager and context.
        new UpdateMatchTicketInteractorImpl(mExecutor, mMainThread, this,mNetworkManager,mContext,map).execute();
    }

    /**
     * Each list goes to the presenterCallback method of the same name, with no filtering or
     * merging.
     */
    @Override
    public void onMatchTicket(List<TicketAttributeBean> ticketAttributeBeanList) {
        presenterCallback.onMatchTicket(ticketAttributeBeanList);
    }

    @Override
    public void onPastMatchTicket(List<TicketAttributeBean> ticketAttributeBeanList) {
        presenterCallback.onPastMatchTicket(ticketAttributeBeanList);
    }

    @Override
    public void onUseMatchTicket(List<TicketAttributeBean> ticketAttributeBeanList) {
        presenterCallback.onUseMatchTicket(ticketAttributeBeanList);
    }
}
