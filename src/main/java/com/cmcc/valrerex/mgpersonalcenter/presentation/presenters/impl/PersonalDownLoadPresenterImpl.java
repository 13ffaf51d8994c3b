/*
 * Presents the download list. It starts interactors that load, update and delete download tasks
 * using a download service binder, and passes each result straight to mView. The presenter keeps
 * only the view, context and network manager, so each operation depends only on the arguments of
 * that call. The lifecycle hooks do nothing, so the list loads only when initListDownLoadItem is
 * called.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.DeletDownloadItemInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.DownLoadInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitDownLoadListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.DeletDownloadItemInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.DownLoadInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitDownLoadListInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalDownLoadPresenter;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;

import java.util.Vector;

public class PersonalDownLoadPresenterImpl extends AbstractPresenter implements
        PersonalDownLoadPresenter,InitDownLoadListInteractor.Callback,
        DownLoadInteractor.Callback,DeletDownloadItemInteractor.Callback {
    private View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;

    public PersonalDownLoadPresenterImpl(Executor executor, MainThread mainThread,
                                         View mView, Context mContext, NetworkManager mNetworkManager) {
        super(executor, mainThread);
        this.mView = mView;
        this.mContext = mContext;
        this.mNetworkManager = mNetworkManager;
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
    public void destroy() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void initListDownLoadItem(DownloadService.ServiceBinder binder) {
        // The binder is supplied per call and not stored, so the caller must already hold a bound
        // service; the task list returns through onDownLoadListData.
        new InitDownLoadListInteractorImpl(mExecutor, mMainThread, this,mContext,binder).execute();
    }

    @Override
    public void onDownLoadListData(Vector mTaskLists) {
        // The raw Vector is passed to the view exactly as the interactor returned it.
        mView.showInitDownLoadList(mTaskLists);
    }

    @Override
    public void updateDownLoad(UserDownloadBean userBean,DownloadService.ServiceBinder binder,int position,int flag) {
        // The bean, binder, position and flag are all passed through unchanged; the interactor
        // answers through onGetUrl with a click result, a task id and a position.
        new DownLoadInteractorImpl(mExecutor, mMainThread, mNetworkManager, userBean,mContext,this,binder,position,flag).execute();

    }

    @Override
    public void onGetUrl(boolean onClickResult,int taskId,int position) {
        mView.showGetDownUrl(onClickResult,taskId,position);
    }

    @Override
    public void updateDelDownItem(Vector taskLists,Vector mSelectTaskLists) {
        // Both vectors are handed over as given; the list reported back in onDelDownloadList goes
        // to showDelDownList.
        new DeletDownloadItemInteractorImpl(mExecutor, mMainThread, this,mContext,taskLists,mSelectTaskLists).execute();
    }

    @Override
    public void onDelDownloadList(Vector taskLists) {
        mView.showDelDownList(taskLists);
    }
}
