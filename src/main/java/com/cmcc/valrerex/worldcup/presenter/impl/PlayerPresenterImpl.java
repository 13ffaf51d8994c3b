/*
 * Presents one team's squad. On each resume it starts a player interactor for the stored team id
 * and shows progress. On success it hides progress and passes the PlayerBean to the view. The
 * failure and error callbacks leave the view unchanged.
 */
package com.cmcc.valrerex.worldcup.presenter.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.worldcup.interactors.PlayerGetPlayerInteractor;
import com.cmcc.valrerex.worldcup.interactors.impl.PlayerGetPlayerInteractorImpl;
import com.cmcc.valrerex.worldcup.model.bean.PlayerBean;
import com.cmcc.valrerex.worldcup.presenter.PlayerPresenter;

public class PlayerPresenterImpl extends AbstractPresenter implements PlayerPresenter, PlayerGetPlayerInteractor.Callback {
    private View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;
    /**
     * Team id taken from the constructor's value argument and passed to each interactor.
     */
    private String teamId;


    public PlayerPresenterImpl(Executor executor, MainThread mainThread, View view, Context context, NetworkManager networkManager, String value) {
        super(executor, mainThread);
        this.mView = view;
        this.mContext = context;
        this.mNetworkManager = networkManager;
        this.teamId = value;
    }

    @Override
    public void resume() {
        // Each resume call starts a fresh request.
        getPlayerInfo();
    }

    @Override
    public void getPlayerInfo() {
        // A new interactor is built on each call, with this presenter as its callback.
        PlayerGetPlayerInteractorImpl playerGetPlayerInteractor = new PlayerGetPlayerInteractorImpl(mExecutor, mMainThread,this, mNetworkManager, mContext, teamId);
        playerGetPlayerInteractor.execute();
        // Progress is shown after execute returns, and only the success callback hides it.
        mView.showProgress();
    }

    @Override
    public void onGetPlayerInfoSuccess(PlayerBean appointBean) {
        mView.hideProgress();
        mView.showPlayerInfo(appointBean);
    }

    @Override
    public void onGetPlayerInfoFail() {

    }

    @Override
    public void onError(String message) {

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
}
