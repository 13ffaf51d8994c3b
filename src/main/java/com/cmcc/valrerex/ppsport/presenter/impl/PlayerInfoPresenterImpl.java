/*
 * Loads one player's details by id and hands them to the view. getPlayerInfo builds a
 * PPGetPlayerInfoInteractorImpl with the inherited executor, the main thread, this presenter as
 * callback and the given id, runs it and shows progress. The interactor answers through
 * onGetPlayerInfoSuccess or onGetPlayerInfoFail, which forward to the view. The lifecycle hooks
 * and onError have empty bodies.
 */
package com.cmcc.valrerex.ppsport.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetPlayerInfoInteractor;
import com.cmcc.valrerex.ppsport.interactor.impl.PPGetPlayerInfoInteractorImpl;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;
import com.cmcc.valrerex.ppsport.presenter.PlayerInfoPresenter;

public class PlayerInfoPresenterImpl extends AbstractPresenter implements PlayerInfoPresenter, PPGetPlayerInfoInteractor.Callback{

    private PlayerInfoPresenter.View mView;
    private NetworkManager mNetworkManager;

    public PlayerInfoPresenterImpl(Executor executor, MainThread mainThread, PlayerInfoPresenter.View mView, NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mView = mView;
        this.mNetworkManager = mNetworkManager;
    }

    @Override
    public void getPlayerInfo(String playerId) {
        // Each call makes its own interactor with that call's player id, and the presenter keeps
        // no player id between calls.
        PPGetPlayerInfoInteractor interactor = new PPGetPlayerInfoInteractorImpl(mExecutor, mMainThread,this, mNetworkManager,playerId);
        interactor.execute();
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
    public void onGetPlayerInfoSuccess(PPPlayerInfoBean bean) {
        mView.showPlayerInfo(bean);
    }

    @Override
    public void onGetPlayerInfoFail(String error) {
        mView.getPlayerInfoFail(error);
    }

    /**
     * The body is empty, so only onGetPlayerInfoFail passes an error to the view.
     */
    @Override
    public void onError(String error) {

    }
}
