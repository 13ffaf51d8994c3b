/*
 * Presenter for a settings screen that loads stored settings, logs the user out and reports a
 * version check, each time by forwarding interactor results to the view. The settings and log-out
 * requests each build a new interactor with the inherited executor and main-thread handle and pass
 * this presenter as the callback. No progress indicator is involved. The lifecycle hooks and
 * onError do nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.CheckUpdateInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitSetInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserLogOutInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitSetInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserLogOutInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalSetPresenter;

public class PersonalUserSetPresenterImpl extends AbstractPresenter implements PersonalSetPresenter,
        InitSetInteractor.Callback, UserLogOutInteractor.Callback, CheckUpdateInteractor.Callback {

    private View mView;
    private Context mContext;

    public PersonalUserSetPresenterImpl(Executor executor, MainThread mainThread, View view, Context context) {
        super(executor, mainThread);
        this.mView = view;
        this.mContext = context;
    }


    @Override
    public void initSetState() {
        // Unlike log-out, the settings interactor is built without a context.
        new InitSetInteractorImpl(mExecutor, mMainThread, this).execute();
    }

    @Override
    public void updateUserLogOut() {
        UserLogOutInteractorImpl interactor = new UserLogOutInteractorImpl(mExecutor, mMainThread, this, mContext);
        interactor.execute();
    }


    @Override
    public void onGetSetState(UserSetBean setBean, UserSetBeanDao setBeanDao) {
        // The view gets the DAO together with the bean, so it can work with the stored settings
        // itself rather than through this presenter.
        mView.showInitSet(setBean, setBeanDao);
    }

    @Override
    public void onUserLogOutRetrieved() {
        mView.onUserLogOut();
    }


    @Override
    public void onCheckVersion(boolean hasUpdate) {

        // The flag is forwarded unchanged, and this presenter keeps no version state.
        mView.showCheckVersion(hasUpdate);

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
