/*
 * Loads three kinds of movie tickets for the bag screen: current, past and used, each through its
 * own interactor run on the executor. Each update method starts its interactor and then shows the
 * view's progress indicator. The matching callback posts an UpdateMovieTicketMessage on the
 * default EventBus and then hides the indicator. Subscribers on the bus, not the view, receive the
 * ticket data.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdateMovieTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdatePastMovieTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UpdateUseMovieTicketInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UpdateMovieTicketInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UpdatePastMovieTicketInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UpdateUseMovieTicketInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateMovieTicketMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalBagPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalBagPresenterImpl extends AbstractPresenter implements PersonalBagPresenter,
    UpdateMovieTicketInteractor.Callback,
    UpdatePastMovieTicketInteractor.Callback,
    UpdateUseMovieTicketInteractor.Callback {
    private PersonalBagPresenter.View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;


    public PersonalBagPresenterImpl(Executor executor,
                             MainThread mainThread,
                             PersonalBagPresenter.View personalBagView,
                             Context context,
                             NetworkManager networkManager) {
        super(executor, mainThread);
        this.mView = personalBagView;
        this.mContext = context;
        this.mNetworkManager = networkManager;
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Errors are dropped. Neither the view nor the bus is told, and the progress indicator shown
     * by the update methods is not hidden here.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void updateMovieTicket() {
        new UpdateMovieTicketInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager,mContext).execute();

        // Only onMovieTicket, the success callback, hides this indicator.
        mView.showProgress();
    }

    @Override
    public void updatePastMovieTicket() {
        new UpdatePastMovieTicketInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager,mContext).execute();

        mView.showProgress();
    }

    @Override
    public void updateUseMovieTicket() {
        new UpdateUseMovieTicketInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager,mContext).execute();
        mView.showProgress();
    }

    @Override
    public void onMovieTicket(int count, List<TicketAttributeBean> list) {
        // Posts before hiding progress. Subscribers on the default bus receive the count and the
        // list together in one message.
        EventBus.getDefault().post(new UpdateMovieTicketMessage(count,list));
        mView.hideProgress();
    }

    @Override
    public void onPastMovieTicket(int count, List<TicketAttributeBean> list) {
        // Past tickets use the same message type as current tickets, so a subscriber sees both as
        // the same kind of event.
        EventBus.getDefault().post(new UpdateMovieTicketMessage(count,list));
        mView.hideProgress();
    }

    @Override
    public void onUseMovieTicket(List<TicketAttributeBean> list) {
        // This callback gets no separate count, so the count is the list size. For example, a list
        // of 4 tickets posts count 4. A null list throws a NullPointerException here, and the
        // indicator stays visible.
        EventBus.getDefault().post(new UpdateMovieTicketMessage(list.size(),list));
        mView.hideProgress();
    }
}
