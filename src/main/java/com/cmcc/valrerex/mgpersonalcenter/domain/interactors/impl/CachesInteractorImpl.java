/*
 * Loads the user's download rows that are not flagged as in progress and returns them to the
 * caller on the main thread. run() gets the DBManager singleton for the context and takes the
 * UserDownloadBeanDao from its session. It then queries rows whose DownloadFileList is false and
 * posts the resulting list to the callback through mMainThread. No network request is made here,
 * so the two network listener methods have nothing to receive.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.CachesInteractor;

import java.util.List;

import org.json.JSONObject;

public class CachesInteractorImpl extends AbstractInteractor implements CachesInteractor {
    private Context mContext;
    private CachesInteractor.Callback mCallback;
    private DBManager mDownloadDaoManager;
    private UserDownloadBeanDao mUserDownloadBeanDao;

    public CachesInteractorImpl(Executor executor, MainThread mainThread, Callback callback, Context context) {
        super(executor, mainThread);
        this.mCallback = callback;
        this.mContext = context;
    }

    @Override
    public void run() {
        mDownloadDaoManager = DBManager.getInstance(mContext);
        mUserDownloadBeanDao = mDownloadDaoManager.getSession().getUserDownloadBeanDao();
        mUserDownloadBeanDao.loadAll();
        // DownloadFileList false selects the rows that DeletCacheItemInteractorImpl treats as
        // finished (.mp4 files), not in-progress ones (.mp4.temp). The list is final so the
        // Runnable below can capture it.
        final List<UserDownloadBean> userDownloadlistBean = mUserDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).list();
        //返回数据到主线程
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so the callback can touch UI state directly with the
                // list queried on the worker side.
                mCallback.onCachesDataSuccess(userDownloadlistBean);
            }
        });
    }

    /**
     * Both listener methods do nothing, because run() never registers this instance with any
     * network object.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestId) {

    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestId, JSONObject rsp) {

    }


}
