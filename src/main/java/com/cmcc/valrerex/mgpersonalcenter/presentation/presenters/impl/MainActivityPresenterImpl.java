/*
 * Starts the TV settings initialization for the main screen. initTvSet runs
 * InitTvSetInteractorImpl on the executor, with this presenter as its callback and the stored
 * Context. The completion callback, onError and all lifecycle methods are empty, and the class
 * holds no view, so nothing is reported back to the screen.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitTvSetInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitTvSetInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.MainActivityPresenter;

public class MainActivityPresenterImpl extends AbstractPresenter implements MainActivityPresenter,
    InitTvSetInteractor.Callback{

    private Context mContext;

    public MainActivityPresenterImpl(Executor executor, MainThread mainThread,Context mContext) {
        super(executor, mainThread);
        this.mContext = mContext;
    }

    @Override
    public void initTvSet() {
        new InitTvSetInteractorImpl(mExecutor, mMainThread, this,mContext).execute();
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

    @Override
    public void onError(String message) {

    }

    /**
     * Completion needs no follow-up here, so this callback is left empty.
     */
    @Override
    public void onInitTvSetCallback() {

    }
}
