/*
 * Loads the personal center's cached items and deletes the selected ones, each through an
 * interactor run on the executor. Every resume reloads the list, so the view is refreshed each
 * time it comes back to the foreground. Both callbacks pass the interactor's code, message and
 * Vectors straight to the view without checking them.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.DeletCacheItemInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitCacheListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.DeletCacheItemInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitCacheListInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalCachePresenter;

import java.util.Vector;

/**
 * 个人中心缓存列表Presenter
 * */
public class PersonalCachePresenterImpl extends AbstractPresenter implements PersonalCachePresenter,
    InitCacheListInteractor.Callback,DeletCacheItemInteractor.Callback {

    private PersonalCachePresenter.View mView;
    private Context mContext;

    public PersonalCachePresenterImpl(Executor executor, MainThread mainThread, PersonalCachePresenter.View view,
                                      Context context) {
        super(executor, mainThread);
        mView = view;
        mContext = context;
    }

    @Override
    public void resume() {
        // Reloading on each resume, not once at construction, picks up cache changes made while
        // the screen was not in front.
        initListCacheItem();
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
    public void initListCacheItem() {
        InitCacheListInteractor interactor = new InitCacheListInteractorImpl(mExecutor,mMainThread,this,mContext);
        interactor.execute();
    }

    @Override
    public void updateDelCacheItem(Vector vector, Vector vector1, boolean isCheckedAll) {
        DeletCacheItemInteractor interactor = new DeletCacheItemInteractorImpl(mExecutor,mMainThread,
                this,mContext,vector,vector1,isCheckedAll);
        interactor.execute();
    }


    @Override
    public void onError(String message) {

    }

    @Override
    public void onCacheListData(int code, String messsage, Vector vtTedItem, Vector cacheSizes) {
        mView.showCacheList(code,messsage,vtTedItem,cacheSizes);
    }

    @Override
    public void onDelCacheList(int code, String messsage, Vector tedItems) {
        // No reload starts here after deletion. Any refresh of the list is left to the view.
        mView.showDelCacheList(code,messsage,tedItems);
    }
}
