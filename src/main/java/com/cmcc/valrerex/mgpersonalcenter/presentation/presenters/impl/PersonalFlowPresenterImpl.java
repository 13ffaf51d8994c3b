/*
 * Runs the flow screen in two chained stages and fetches a recharge link. initFlowView shows
 * progress and loads the flow info. Its callback draws the view and then starts the purchase-data
 * query, whose success hides the progress. getRechargeUrl is a separate path that shows progress
 * and hides it when the link arrives.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.FlowInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GetFlowBuyDataInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GetRechargeUrlInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitFlowViewInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GetFlowBuyDataInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GetRechargeUrlInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitFlowViewInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowEnBuyModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.FlowInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalFlowPresenter;

import java.util.List;

public class PersonalFlowPresenterImpl extends AbstractPresenter implements
        PersonalFlowPresenter, InitFlowViewInteractor.Callback,
        GetRechargeUrlInteractor.Callback,GetFlowBuyDataInteractor.Callback {
    private View mView;
    private Context mContext;
    private NetworkManager mNetworkManager;
    private int progressIndex = 0;   //进度条的指针

    public PersonalFlowPresenterImpl(Executor executor, MainThread mainThread,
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
    public void initFlowView() {
        progressIndex = 0;   //每次初始化都需要置零
        new InitFlowViewInteractorImpl(mExecutor, mMainThread, this,mContext,mNetworkManager).execute();
        // Progress is shown after the interactor starts and stays up across both stages until
        // onFlowGetBuyDataSuccess.
        mView.showProgress();
    }

    @Override
    public void getRechargeUrl() {
        new GetRechargeUrlInteractorImpl(mExecutor, mMainThread,mNetworkManager,this).execute();
        mView.showProgress();
    }

    @Override
    public void onFlowViewBack(FlowInfoModel model,List<FlowEnBuyModel> packs, List<FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean> mflowclasslistList) {
        mView.showFlowView(model, packs,mflowclasslistList);
        // The second stage begins only after the flow view has been drawn, so the purchase data
        // always arrives after showFlowView.
        new GetFlowBuyDataInteractorImpl(mExecutor, mMainThread,mNetworkManager,this).execute();
    }


    @Override
    public void onFlowGetRechargeUrlSuccess(String httpResult) {
        mView.onGetRechargeUrl(httpResult);
        // The recharge result goes to the view before the spinner is hidden.
        mView.hideProgress();
    }

    @Override
    public void onFlowGetBuyDataSuccess(List<FlowEnBuyModel> httpResult) {
        mView.onGetFlowData(httpResult);
        // This hide ends the progress begun in initFlowView, after the purchase data reaches the
        // view.
        mView.hideProgress();
    }
}
