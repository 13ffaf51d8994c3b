/*
 * Fetches one video's details and delivers them to the view. getVideoInfo passes the program id,
 * video id and position to a new PPGetVideoInteractorImpl, with this presenter as callback, and
 * runs it. It shows progress only when the caller's flag is true. On either outcome the callbacks
 * first hide progress and then pass the BodyBean or the error message to the view. The lifecycle
 * hooks and onError have empty bodies.
 */
package com.cmcc.valrerex.ppsport.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetVideoInteractor;
import com.cmcc.valrerex.ppsport.interactor.impl.PPGetVideoInteractorImpl;
import com.cmcc.valrerex.ppsport.presenter.PPVideoPresenter;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;

public class PPVideoPresenterImpl extends AbstractPresenter implements PPVideoPresenter, PPGetVideoInteractor.Callback{

    private PPVideoPresenter.View mView;
    private NetworkManager mNetworkManager;
    /**
     * Holds the flag from the latest getVideoInfo call and is read only there, to decide whether
     * to show progress.
     */
    private boolean mShowLoadingView;

    public PPVideoPresenterImpl(Executor executor, MainThread mainThread, PPVideoPresenter.View mView,
                               NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mView = mView;
        this.mNetworkManager = mNetworkManager;
    }

    @Override
    public void getVideoInfo(String programId, String videoId, int position, boolean showLoadingView) {
        PPGetVideoInteractorImpl interactor = new PPGetVideoInteractorImpl(mExecutor, mMainThread, this,
                mNetworkManager, programId, videoId, position);
        interactor.execute();
        // The flag is stored after execute() has been called, and showProgress is skipped when the
        // flag is false.
        mShowLoadingView = showLoadingView;
        if(mShowLoadingView){
            mView.showProgress();
        }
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
    public void onGetVideoInfoSuccess(VideoBean.BodyBean bean) {
        // hideProgress runs whether or not the request showed progress, so the view may get
        // hideProgress with no showProgress before it.
        mView.hideProgress();
        mView.showVideo(bean);
    }

    @Override
    public void onGetVideoInfoFail(String error) {
        mView.hideProgress();
        mView.getVideoFail(error);
    }

    @Override
    public void onError(String error) {

    }
}
