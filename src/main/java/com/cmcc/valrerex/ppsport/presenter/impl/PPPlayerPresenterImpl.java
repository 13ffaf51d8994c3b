/*
 * Loads the player list for one team and hands it to the view. The team id is fixed when the
 * presenter is built. getPlayersInfo passes that id, the executor, the main thread and this
 * presenter as callback to a new PPGetPlayersInteractorImpl, runs it and shows progress. The
 * interactor answers through onGetPlayersInfoSuccess or onGetPlayersInfoFail, which forward to the
 * view. The lifecycle hooks and onError have empty bodies.
 */
package com.cmcc.valrerex.ppsport.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetPlayersInteractor;
import com.cmcc.valrerex.ppsport.interactor.impl.PPGetPlayersInteractorImpl;
import com.cmcc.valrerex.ppsport.presenter.PPPlayerPresenter;
import com.cmcc.valrerex.worldcup.model.bean.PlayerListBean;

import java.util.ArrayList;

public class  PPPlayerPresenterImpl extends AbstractPresenter implements PPPlayerPresenter, PPGetPlayersInteractor.Callback {

    private PPPlayerPresenter.View mView;
    private NetworkManager mNetworkManager;
    /**
     * Set once in the constructor and passed to every interactor this presenter creates, so each
     * call loads players of the same team.
     */
    private String mTeamId;

    public PPPlayerPresenterImpl(Executor executor, MainThread mainThread, PPPlayerPresenter.View mView,
                                  NetworkManager mNetworkManager,String teamId) {
        super(executor, mainThread);
        this.mView = mView;
        this.mNetworkManager = mNetworkManager;
        this.mTeamId = teamId;
    }

    @Override
    public void getPlayersInfo() {
        // A new interactor is built per call and not kept, so repeated calls start independent
        // requests.
        PPGetPlayersInteractor getPlayersInteractor = new PPGetPlayersInteractorImpl(mExecutor, mMainThread, this, mNetworkManager,mTeamId);
        getPlayersInteractor.execute();
        mView.showProgress();
    }


    @Override
    public void destroy() {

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
    public void onGetPlayersInfoSuccess(ArrayList<PlayerListBean> list) {
        mView.showplayers(list);
    }

    @Override
    public void onGetPlayersInfoFail(String error) {
        mView.getPlayersInfoFail(error);
    }

    /**
     * The body is empty, so only onGetPlayersInfoFail passes an error to the view.
     */
    @Override
    public void onError(String error) {

    }
}
