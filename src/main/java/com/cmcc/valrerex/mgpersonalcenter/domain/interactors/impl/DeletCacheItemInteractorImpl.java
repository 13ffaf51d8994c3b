/*
 * Deletes the cache groups the user checked, and optionally every in-progress download, from both
 * the database and the disk. Then it reports the updated state on the main thread. The constructor
 * receives two index-aligned Vectors from the caller: mCacheListItemVector holds
 * CacheListItemModel check states, and mCacheListVector holds, at the same index, the
 * List<UserDownloadBean> for that group. run() removes each checked group's rows and files through
 * delCacheInfo and deleteDBAndFile, and drops the group from mCacheListVector. When downSelect is
 * true it also pauses and deletes every in-progress download. Finally it recomputes the storage
 * figures and posts them with the changed mCacheListVector.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.DeletCacheItemInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.CacheListItemModel;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class DeletCacheItemInteractorImpl extends AbstractInteractor implements DeletCacheItemInteractor {
    private Context mContext;
    private DeletCacheItemInteractor.Callback mCallback;
    private DBManager mDownloadDaoManager;
    private UserDownloadBeanDao mUserDownloadBeanDao;
    /**
     * Computed as screenWidth - screenWidth * (available / total internal memory), which is the
     * screen width scaled by the used fraction. For example, a width of 1080 with 16 GB free of 64
     * GB gives 1080 - 270 = 810.
     */
    private int mCacheSize;
    private String mCacheSizeText;
    private boolean bDelItem[];
    private boolean mDownSelect;

    //缓存列表信息
    private Vector mCacheListItemVector = new Vector();
    /**
     * Each element is a List<UserDownloadBean> for one cache group. Index i here matches index i
     * in mCacheListItemVector.
     */
    private Vector mCacheListVector = new Vector();
    private Vector mDownLoadListVector = new Vector();

    public DeletCacheItemInteractorImpl(Executor executor,
                                        MainThread mainThread,
                                        Callback callback,
                                        Context context,
                                        Vector cacheListVector,
                                        Vector cacheListItem,
                                        boolean downSelect) {
        super(executor, mainThread);
        this.mCallback = callback;
        this.mContext = context;
        // The caller's Vector itself is kept, so the removals made in run() change the caller's
        // list, and that same object is posted back.
        this.mCacheListVector = cacheListVector;
        this.mCacheListItemVector = cacheListItem;
        this.mDownSelect = downSelect;
    }

    @Override
    public void run() {
        mDownloadDaoManager = DBManager.getInstance(mContext);
        mUserDownloadBeanDao = mDownloadDaoManager.getSession().getUserDownloadBeanDao();
        // Walking from the end keeps the lower, not yet visited indices valid after a removal.
        // With groups 1 and 3 checked out of 5, removing 3 first leaves index 1 pointing at the
        // same group. Only mCacheListVector shrinks, and the item vector keeps its size.
        for (int i = mCacheListItemVector.size() - 1; i >= 0; i--) {
            if (((CacheListItemModel) mCacheListItemVector.elementAt(i)).getItemCheck()) {
                // The DAO must be taken from the session above before this call, because
                // delCacheInfo uses it for every row deletion.
                delCacheInfo(i, mUserDownloadBeanDao);
            }
        }
        //删除下载中的内容
        if (mDownSelect) {
            // DownloadFileList true selects the in-progress rows. The list is loaded once, so the
            // bulk delete below does not shorten it while the loop runs.
            List<UserDownloadBean> listbean = mUserDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
            for (int i = 0; i < listbean.size(); i++) {
                UserDownloadBean userBean = listbean.get(i);
                String path = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + userBean.getDownloadMid() + ".mp4.temp";
                // Deletes all in-progress rows in one statement. Later iterations find no rows to
                // delete but still pause each task and remove its temp file.
                mUserDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).buildDelete().executeDeleteWithoutDetachingEntities();
                // Pauses the FileDownloader task whose id is the bean's getMDownloadPostion()
                // value, so the download stops.
                FileDownloader.getImpl().pause(userBean.getMDownloadPostion());
                File file = new File(path);
                // The file is deleted only if it exists, and the result of delete() is not
                // checked.
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        //重新获取磁盘
        mCacheSize = DeviceUtil.getScreenWidth() - (int) (DeviceUtil.getScreenWidth() * (1.0d * DeviceUtil.getAvailableInternalMemorySize() / DeviceUtil.getInternalMemorySize()));
        // The display text comes from DeviceUtil.readSystem, worked out separately from the
        // numeric mCacheSize above.
        mCacheSizeText = DeviceUtil.readSystem(mContext);

        // The callback gets the same mCacheListVector object the caller passed in, with the
        // checked groups removed.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
             mCallback.onDelCacheList(mCacheSize,mCacheSizeText,mCacheListVector);
            }
        });

    }



    /**
     * Expects the element at itemCount to be a List<UserDownloadBean>, and the cast fails
     * otherwise. The parameter has the same name as the field, and the field's DAO is what is
     * passed in. Each bean is deleted first, and the group is removed last.
     */
    private void delCacheInfo(int itemCount, UserDownloadBeanDao mUserDownloadBeanDao) {
        List<UserDownloadBean> userBeanList = (List<UserDownloadBean>)mCacheListVector.get(itemCount);
        for (int j = 0;j<userBeanList.size();j++){
            UserDownloadBean bean = userBeanList.get(j);
            deleteDBAndFile(mUserDownloadBeanDao,bean);
        }
        mCacheListVector.remove(itemCount);
    }

    /**
     * In-progress beans map to a .mp4.temp file, finished ones to a .mp4 file. For in-progress
     * beans, only the in-progress rows sharing this bean's mid are deleted.
     */
    private void deleteDBAndFile(UserDownloadBeanDao key, UserDownloadBean userDownloadBean) {
        String path ;
        // A true DownloadFileList marks an in-progress bean.
        if (userDownloadBean.getDownloadFileList()) {
            path = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + userDownloadBean.getDownloadMid() + ".mp4.temp";
            // Deletes only the rows that have this mid and are also in progress, leaving finished
            // rows with the same mid in place.
            key.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(userDownloadBean.getDownloadMid())).where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).buildDelete().executeDeleteWithoutDetachingEntities();
        } else {
            path = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + userDownloadBean.getDownloadMid() + ".mp4";
            // TextUtils.isEmpty is true for both null and "". A finished bean with no episode id
            // is matched by mid, and one with an episode id is matched by that id.
            if (TextUtils.isEmpty(userDownloadBean.getDownloadFileEpisodeId())) {
                // Matches on mid alone, so in-progress rows with this mid are deleted too.
                key.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(userDownloadBean.getDownloadMid())).buildDelete().executeDeleteWithoutDetachingEntities();
            } else {
                // Matches finished rows with this episode id whatever their mid. Two finished rows
                // sharing an episode id are both removed here.
                key.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq(userDownloadBean.getDownloadFileEpisodeId())).where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
        // The file path was chosen in the branch above, .mp4.temp for in-progress and .mp4 for
        // finished, and the file is removed after the rows.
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
