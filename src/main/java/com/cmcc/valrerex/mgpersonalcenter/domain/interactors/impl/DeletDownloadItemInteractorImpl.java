/*
 * Deletes the checked entries from the in-progress download list and reports the shortened list on
 * the main thread. The constructor takes two caller-owned, index-aligned Vectors:
 * mDownLoadListItemVector holds DownLoadListItemModel check states, and mDownLoadListVector holds
 * the UserDownloadBean at the same index. run() gets the DAO, walks the item vector from its last
 * index down, and for each checked index calls delCacheInfo. That method deletes the bean's rows,
 * removes it from the list vector, pauses its FileDownloader task and deletes its .mp4.temp file.
 * The changed list vector is then posted to the callback.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.DeletDownloadItemInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DownLoadListItemModel;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Vector;

import org.json.JSONObject;

public class DeletDownloadItemInteractorImpl extends AbstractInteractor implements DeletDownloadItemInteractor {
    private Context mContext;
    private DeletDownloadItemInteractor.Callback mCallback;
    private DBManager mDownloadDaoManager;
    private UserDownloadBeanDao mUserDownloadBeanDao;
    private boolean bDelItem[];

    //缓存列表信息
    private Vector mDownLoadListItemVector = new Vector();
    /**
     * Each element is a single UserDownloadBean at the same index as its DownLoadListItemModel in
     * mDownLoadListItemVector.
     */
    private Vector mDownLoadListVector = new Vector();


    public DeletDownloadItemInteractorImpl(Executor executor, MainThread mainThread, Callback callback, Context context, Vector mDownLoadListVector, Vector mDownLoadListItemVector) {
        super(executor, mainThread);
        this.mCallback = callback;
        this.mContext = context;
        this.mDownLoadListVector = mDownLoadListVector;
        // Both Vectors are the caller's own objects, so removals in run() show up in the caller's
        // list.
        this.mDownLoadListItemVector = mDownLoadListItemVector;
    }

    @Override
    public void run() {
        mDownloadDaoManager = DBManager.getInstance(mContext);
        mUserDownloadBeanDao = mDownloadDaoManager.getSession().getUserDownloadBeanDao();

        //删除下载中的内容
        for (int i = mDownLoadListItemVector.size() - 1; i >= 0; i--) {
            // Only checked items are deleted. Walking from the last index down keeps earlier
            // indices valid as delCacheInfo removes elements.
            if (((DownLoadListItemModel) mDownLoadListItemVector.elementAt(i)).getItemCheck()) {
                delCacheInfo(i);
            }
        }

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Posts the same Vector the caller passed in, now without the checked entries.
                mCallback.onDelDownloadList(mDownLoadListVector);
            }
        });

    }


    private void delCacheInfo(int itemCount) {
            // Expects a UserDownloadBean at this index, and the cast fails otherwise.
            UserDownloadBean userBean = (UserDownloadBean)mDownLoadListVector.get(itemCount);
            // Matches on mid alone, so finished rows with the same mid are deleted along with the
            // in-progress one.
            mUserDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(userBean.getDownloadMid())).buildDelete().executeDeleteWithoutDetachingEntities();
            // The bean is removed from the Vector here, while userBean stays in hand for the pause
            // and file deletion below.
            mDownLoadListVector.remove(itemCount);
            String path = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + userBean.getDownloadMid() + ".mp4.temp";
            // Pauses the FileDownloader task whose id is getMDownloadPostion() before its temp
            // file is deleted.
            FileDownloader.getImpl().pause(userBean.getMDownloadPostion());
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
    }

    /**
     * Both listener methods do nothing, because this interactor sends no network request.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestId) {

    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestId, JSONObject rsp) {

    }


}
