/*
 * Presents the teams screen through two independent loads. getTeamList and getShareInfo each build
 * and run their own interactor, with this presenter as the callback for both. Team list results
 * hide progress and then show either the list or an error. Share info success shows the share
 * button. resume does nothing, so a caller has to start both loads.
 */
package com.cmcc.valrerex.worldcup.presenter.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.worldcup.interactors.TeamGetShareInfoInteractor;
import com.cmcc.valrerex.worldcup.interactors.TeamGetTeamsInteractor;
import com.cmcc.valrerex.worldcup.interactors.impl.TeamGetShareInfoInteractorImpl;
import com.cmcc.valrerex.worldcup.interactors.impl.TeamGetTeamsInteractorImpl;
import com.cmcc.valrerex.worldcup.model.bean.TeamBean;
import com.cmcc.valrerex.worldcup.model.bean.TeamShareBean;
import com.cmcc.valrerex.worldcup.presenter.TeamsPresenter;

public class TeamsPresenterImpl extends AbstractPresenter implements TeamsPresenter, TeamGetTeamsInteractor.Callback, TeamGetShareInfoInteractor.Callback {
    private View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;


    /**
     * The context and network manager are kept only to hand on to the interactors.
     */
    public TeamsPresenterImpl(Executor executor, MainThread mainThread, View view, Context context, NetworkManager networkManager) {
        super(executor, mainThread);
        this.mView = view;
        this.mContext = context;
        this.mNetworkManager = networkManager;
    }


    @Override
    public void resume() {

    }

    @Override
    public void getTeamList() {
        // Progress is never shown here; the team list callbacks only hide it.
        TeamGetTeamsInteractorImpl teamGetTeamsInteractor = new TeamGetTeamsInteractorImpl(mExecutor, mMainThread,this, mNetworkManager, mContext);
        teamGetTeamsInteractor.execute();
    }

    @Override
    public void getShareInfo() {
        TeamGetShareInfoInteractorImpl teamGetShareInfoInteractor = new TeamGetShareInfoInteractorImpl(mExecutor, mMainThread, this, mNetworkManager, mContext);
        teamGetShareInfoInteractor.execute();
    }

    @Override
    public void onGetTeamListSuccess(TeamBean appointBean) {
        mView.hideProgress();
        mView.showTeamList(appointBean);
    }

    @Override
    public void onGetTeamListFail(String reason) {
        mView.hideProgress();
        // The reason string goes to the view unchanged.
        mView.showError(reason);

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

    @Override
    public void onGetShareInfoSuccess(TeamShareBean teamShareBean) {
        // The share result does not touch the progress indicator.
        mView.showShareBtn(teamShareBean);
    }

    @Override
    public void onGetShareInfoFail(String errorInfo) {
        // When share info fails, the view is given a null team list, so showTeamList must accept
        // null.
        mView.showTeamList(null);
    }
}
