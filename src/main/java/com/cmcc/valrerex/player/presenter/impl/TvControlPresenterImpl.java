/*
 * Presenter for the TV remote-control screen. initTvControl builds a MainTvControlInteractorImpl
 * from the executor and main thread held by AbstractPresenter, passes itself as the callback, and
 * runs it. The lifecycle hooks and every interactor callback (error, device, connect, start play,
 * playing, stop) have empty bodies, so no result reaches a view yet.
 */
package com.cmcc.valrerex.player.presenter.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.player.dimain.interactors.MainTvControlInteractor;
import com.cmcc.valrerex.player.dimain.interactors.impl.MainTvControlInteractorImpl;
import com.cmcc.valrerex.player.presenter.TvControlPresenter;

/**
 * 电视遥控
 */
public class TvControlPresenterImpl extends AbstractPresenter
        implements TvControlPresenter,
        MainTvControlInteractor.Callback {

    public TvControlPresenterImpl(Executor executor, MainThread mainThread) {
        super(executor, mainThread);
    }

    @Override
    public void initTvControl() {
        // A new interactor is built on each call, so calling initTvControl twice starts two
        // separate runs that both report back to this presenter.
        MainTvControlInteractor mInteractor = new MainTvControlInteractorImpl(mExecutor, mMainThread, this);
        mInteractor.execute();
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
    public void onError(String msg) {

    }

    @Override
    public void onSetDevice() {

    }

    @Override
    public void onSetConnect() {

    }

    @Override
    public void onSetStartPlay() {

    }

    @Override
    public void onSetPlaying() {

    }

    @Override
    public void onSetStop() {

    }
}
