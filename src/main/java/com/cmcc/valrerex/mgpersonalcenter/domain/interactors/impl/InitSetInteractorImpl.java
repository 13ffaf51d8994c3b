/*
 * Reads the saved user settings from the local database on the worker thread. It then posts the
 * first stored row, together with its DAO, to the callback on the main thread. No network request
 * is made, so the two listener methods have nothing to handle.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitSetInteractor;

import org.json.JSONObject;

public class InitSetInteractorImpl extends AbstractInteractor implements InitSetInteractor {
    private InitSetInteractor.Callback mCallback;
    private Context mContext = ApplicationContext.application;
    UserSetBeanDao mUserSetBeanDao;
    UserSetBean mUserSetBean;


    public InitSetInteractorImpl(Executor executor, MainThread mainThread, InitSetInteractor.Callback callback) {
        super(executor, mainThread);
        mCallback = callback;
    }


    @Override
    public void run() {
        SettingManager.getInstance(mContext);
        mUserSetBeanDao = DBManager.getInstance(mContext).getSession().getUserSetBeanDao();
        mUserSetBeanDao.loadAll();
        // Requires at least one row. An empty table throws IndexOutOfBoundsException on the worker
        // thread, and the callback is never posted.
        mUserSetBean = mUserSetBeanDao.loadAll().get(0);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Both fields are set before the post, so the main thread reads filled values.
                mCallback.onGetSetState(mUserSetBean, mUserSetBeanDao);

            }
        });
    }


    @Override
    public void dataObjectChanged(BaseObject dataObject, int key) {

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int key, JSONObject jsonObject) {

    }
}
