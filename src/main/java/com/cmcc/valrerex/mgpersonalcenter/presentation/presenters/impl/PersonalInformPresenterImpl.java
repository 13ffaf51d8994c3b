/*
 * Loads the stored user settings for the inform screen. initInformView starts the settings
 * interactor, and its callback hands the settings bean and a UserSetBeanDao to the view.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitSetInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitSetInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalInformPresenter;

public class PersonalInformPresenterImpl extends AbstractPresenter implements
        PersonalInformPresenter,InitSetInteractor.Callback{
    private View mView;
    private Context mContext;

    public PersonalInformPresenterImpl(Executor executor, MainThread mainThread,
                                       View mView, Context mContext) {
        super(executor, mainThread);
        this.mView = mView;
        this.mContext = mContext;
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
    public void initInformView() {
        // The settings interactor gets only the executor, main thread and this callback; mContext
        // is not passed to it.
        new InitSetInteractorImpl(mExecutor, mMainThread, this).execute();
    }

    @Override
    public void onGetSetState(UserSetBean bean, UserSetBeanDao userSetBeanDao) {
        // Both the bean and the DAO go to the view unchanged.
        mView.showInformView(bean,userSetBeanDao);
    }
}
