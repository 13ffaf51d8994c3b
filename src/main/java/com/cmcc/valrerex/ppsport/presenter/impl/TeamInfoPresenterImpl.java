/*
 * Loads one team's details by id and hands them to the view. getTeamInfo builds a
 * PPGetTeamInfoInteractorImpl with the inherited executor, the main thread, this presenter as
 * callback and the given id, runs it and shows progress. The interactor answers through
 * onGetTeamInfoSuccess or onGetTeamInfoFail, which forward to the view. The lifecycle hooks and
 * onError have empty bodies.
 */
package com.cmcc.valrerex.ppsport.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetTeamInfoInteractor;
import com.cmcc.valrerex.ppsport.interactor.impl.PPGetTeamInfoInteractorImpl;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamInfoBean;
import com.cmcc.valrerex.ppsport.presenter.TeamInfoPresenter;

public class TeamInfoPresenterImpl extends AbstractPresenter implements TeamInfoPresenter, PPGetTeamInfoInteractor.Callback{

    private TeamInfoPresenter.View mView;
    private NetworkManager mNetworkManager;

    public TeamInfoPresenterImpl(Executor executor, MainThread mainThread, TeamInfoPresenter.View mView, NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mView = mView;
        this.mNetworkManager = mNetworkManager;
    }

    @Override
    public void getTeamInfo(String teamId) {
        // Each call makes its own interactor with that call's team id, and the presenter keeps no
        // team id between calls.
        PPGetTeamInfoInteractor interactor = new PPGetTeamInfoInteractorImpl(mExecutor, mMainThread,this, mNetworkManager,teamId);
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
    public void onGetTeamInfoSuccess(PPTeamInfoBean bean) {
        mView.showTeamInfo(bean);
    }

    @Override
    public void onGetTeamInfoFail(String error) {
        mView.getTeamInfoFail(error);
    }

    /**
     * The body is empty, so only onGetTeamInfoFail passes an error to the view.
     */
    @Override
    public void onError(String error) {

    }
}
