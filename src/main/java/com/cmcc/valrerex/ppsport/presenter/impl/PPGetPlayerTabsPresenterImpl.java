/*
 * Connects a player-tab screen to the tab-loading interactor. getPlayerTabs creates a
 * PPGetPlayerTabsInteractorImpl with the inherited executor and main thread, passes this presenter
 * as its callback, runs it and then shows progress. The interactor reports back through
 * onGetPlayerTabsSuccess or onGetPlayerTabsFail, and each forwards its result to the view. The
 * lifecycle hooks and onError have empty bodies.
 */
package com.cmcc.valrerex.ppsport.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetPlayerTabsInteractor;
import com.cmcc.valrerex.ppsport.interactor.impl.PPGetPlayerTabsInteractorImpl;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;
import com.cmcc.valrerex.ppsport.presenter.PPGetPlayerTabsPresenter;

public class PPGetPlayerTabsPresenterImpl extends AbstractPresenter implements PPGetPlayerTabsPresenter, PPGetPlayerTabsInteractor.Callback{

    private PPGetPlayerTabsPresenter.View mView;
    private NetworkManager mNetworkManager;

    public PPGetPlayerTabsPresenterImpl(Executor executor, MainThread mainThread, PPGetPlayerTabsPresenter.View mView, NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mView = mView;
        this.mNetworkManager = mNetworkManager;
    }

    @Override
    public void getPlayerTabs() {
        // A new interactor is built on each call and no reference is kept, so repeated calls start
        // independent requests.
        PPGetPlayerTabsInteractor interactor = new PPGetPlayerTabsInteractorImpl(mExecutor, mMainThread,this, mNetworkManager);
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
    public void onGetPlayerTabsSuccess(PPTabBean bean) {
        mView.showPlayerTabs(bean);
    }

    @Override
    public void onGetPlayerTabsFail(String error) {
        // A failure goes to the BaseView method showError, not to the View's getPlayerTabsFail.
        mView.showError(error);
    }

    /**
     * The body is empty, so only onGetPlayerTabsFail passes an error to the view.
     */
    @Override
    public void onError(String error) {

    }
}
