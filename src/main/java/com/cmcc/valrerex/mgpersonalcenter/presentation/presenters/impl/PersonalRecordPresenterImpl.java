/*
 * Presenter for a records screen. Each request method builds a fresh records interactor from the
 * inherited executor and main-thread handle plus the stored network manager and context, starts
 * it, and then shows the progress indicator. The presenter passes itself as the callback. On
 * success it forwards the record list, page and follow type to the view and hides progress; on
 * failure it only hides progress. The lifecycle hooks and onError do nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitRecordsInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.DelRecordsInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitRecordsInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalRecordPresenter;
import com.cmcc.valrerex.mguser.data.RecordInfo;

import java.util.List;

public class PersonalRecordPresenterImpl extends AbstractPresenter implements PersonalRecordPresenter, InitRecordsInteractor.Callback {

    /**
     * Receives every progress and result call; it is assigned once in the constructor and has no
     * setter.
     */
    private View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;

    public PersonalRecordPresenterImpl(Executor executor, MainThread mainThread,
                                       View view, Context context, NetworkManager networkManager) {
        super(executor, mainThread);
        this.mView = view;
        this.mContext = context;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void initRecordView() {
        // The arguments are fixed: content type "1", page 0 and not logged in, so this request
        // matches upadteRecordView("1", 0, false).
        InitRecordsInteractorImpl interactor = new InitRecordsInteractorImpl(mExecutor, mMainThread,
                this, mNetworkManager, mContext, "1", 0,false);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void upadteRecordView(String contentType, int startPage, boolean isLogin) {
        // A new interactor is built on each call, and the presenter keeps nothing from an earlier
        // request.
        InitRecordsInteractorImpl interactor = new InitRecordsInteractorImpl(mExecutor, mMainThread,
                this, mNetworkManager, mContext, contentType, startPage,isLogin);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void delRecord() {
        DelRecordsInteractorImpl interactor  = new DelRecordsInteractorImpl(mExecutor, mMainThread,
                this, mNetworkManager, mContext);
        interactor.execute();
        mView.showProgress();
    }

    @Override
    public void onRecordDataSuccess(List<RecordInfo> userauthinfo, int startPage, int followType) {
        // The data is shown before progress is hidden; startPage and followType pass through
        // unchanged for the view to use.
        mView.showInitRecord(userauthinfo, startPage, followType);
        mView.hideProgress();
    }

    @Override
    public void onRecordDataFail() {
        mView.hideProgress();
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
}
