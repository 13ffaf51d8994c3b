/*
 * Connects a team-tab screen to the tab-loading interactor. getTeamTabs creates a
 * PPGetTeamTabsInteractorImpl with the inherited executor and main thread, passes this presenter
 * as its callback, runs it and then shows progress. Results come back through onGetTeamTabsSuccess
 * or onGetTeamTabsFail, which forward them to the view. The lifecycle hooks and onError have empty
 * bodies.
 */
package com.cmcc.valrerex.ppsport.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetTeamTabsInteractor;
import com.cmcc.valrerex.ppsport.interactor.impl.PPGetTeamTabsInteractorImpl;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;
import com.cmcc.valrerex.ppsport.presenter.PPGetTeamTabsPresenter;

public class PPGetTeamTabsPresenterImpl extends AbstractPresenter implements PPGetTeamTabsPresenter, PPGetTeamTabsInteractor.Callback{

    private PPGetTeamTabsPresenter.View mView;
    private NetworkManager mNetworkManager;

    public PPGetTeamTabsPresenterImpl(Executor executor, MainThread mainThread, PPGetTeamTabsPresenter.View mView, NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mView = mView;
        this.mNetworkManager = mNetworkManager;
    }

    @Override
    public void getTeamTabs() {
        // A new interactor is built on each call and no reference is kept, so repeated calls start
        // independent requests.
        PPGetTeamTabsInteractor interactor = new PPGetTeamTabsInteractorImpl(mExecutor, mMainThread,this, mNetworkManager);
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
    public void onGetTeamTabsSuccess(PPTabBean bean) {
        mView.showTeamTabs(bean);
    }

    @Override
    public void onGetTeamTabsFail(String error) {
        // A failure goes to the View's own getTeamTabsFail method.
        mView.getTeamTabsFail(error);
    }

    /**
     * The body is empty, so only onGetTeamTabsFail passes an error to the view.
     */
    @Override
    public void onError(String error) {

    }
}
