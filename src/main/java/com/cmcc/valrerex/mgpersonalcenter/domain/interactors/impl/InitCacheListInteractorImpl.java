/*
 * Builds the data for the offline-cache screen from the download table and the device's storage
 * figures, then posts both to a callback on the main thread. run() first deletes table rows whose
 * video file is missing from disk. It then collects rows with DownloadFileList true into the
 * downloading list. Rows with DownloadFileList false are grouped into cache lists: one list per
 * episode id for series, one single-row list per movie. Finally it computes the storage bar
 * values, all on the executor thread.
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
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitCacheListInteractor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class InitCacheListInteractorImpl extends AbstractInteractor implements InitCacheListInteractor {
    private InitCacheListInteractor.Callback mCallback;
    private Context mContext;
    private DBManager mDownloadDaoManager;
    private UserDownloadBeanDao mUserDownloadBeanDao;
    /**
     * Each element is itself a List of UserDownloadBean. Series groups are added before
     * single-movie lists.
     */
    private Vector mCacheListVector = new Vector();
    /**
     * Holds at most one element: the whole list of rows with DownloadFileList true, added only
     * when that list is non-empty.
     */
    private Vector mDownLoadListVector = new Vector();
    /**
     * Used-storage width in pixels, scaled to the screen width (see run).
     */
    private int mCacheSize;
    private String mCacheSizeText;

    public InitCacheListInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                       Callback callback, Context context) {
        super(threadExecutor, mainThread);
        mCacheListVector = new Vector();
        mCallback = callback;
        mContext = context;
    }

    @Override
    public void run() {
        //检查右侧缓存列表数据
        mDownloadDaoManager = DBManager.getInstance(mContext);
        mUserDownloadBeanDao = mDownloadDaoManager.getSession().getUserDownloadBeanDao();
        mUserDownloadBeanDao.loadAll();
        // The cleanup runs before any query, so rows pointing at deleted files do not reach the
        // lists.
        checkCacheFileFull(mUserDownloadBeanDao);
        addDownLoadList(mUserDownloadBeanDao);
        // A single sorted query feeds both grouping steps, so series groups follow ascending
        // episode id.
        List cacheOrderList = getDownEndOrderEpisodeId(mUserDownloadBeanDao);
        addCacheEpisodeList(mUserDownloadBeanDao, cacheOrderList);
        addCacheNoEpisodeList(mUserDownloadBeanDao, cacheOrderList);
        //检查左侧缓存存储量
        int systemRead = DeviceUtil.getScreenWidth();
        // Available internal memory divided by total internal memory, scaled to the screen width.
        // For example, with width 1080 and 25% free, useRead is 270 and mCacheSize is 1080 − 270 =
        // 810, the used portion in pixels.
        double useRead = (1.0d*DeviceUtil.getAvailableInternalMemorySize()/DeviceUtil.getInternalMemorySize())*
                DeviceUtil.getScreenWidth();
        mCacheSize = systemRead-(int)useRead;
        // The text comes straight from DeviceUtil and is passed to the callback unchanged.
        mCacheSizeText= DeviceUtil.readSystem(mContext);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                //call mCallback主线程
                mCallback.onCacheListData(mCacheSize, mCacheSizeText, mCacheListVector,mDownLoadListVector);
            }
        });
    }

    private void checkCacheFileFull(UserDownloadBeanDao userDownloadBeanDao, String testOrDownload) {
        List userDownloadBeanList = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties
                .DownloadFileList.eq(false)).list();
        for (int i = 0; i < userDownloadBeanList.size(); i++) {
            File file = new File(GlobalParam.CACHE_FILE_ADRESS + testOrDownload + ((UserDownloadBean) userDownloadBeanList.get(i)).getDownloadMid() + ".mp4");
            if (!file.exists()) {
                userDownloadBeanDao.delete((UserDownloadBean) userDownloadBeanList.get(i));
            }
        }
    }

    /**
     * For each row with DownloadFileList false, the row is deleted only when the mp4 named by its
     * download mid exists in neither the test nor the download subfolder of the cache directory. A
     * file in either location keeps the row.
     */
    private void checkCacheFileFull(UserDownloadBeanDao userDownloadBeanDao) {
        List userDownloadBeanList = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties
                .DownloadFileList.eq(false)).list();
        for (int i = 0; i < userDownloadBeanList.size(); i++) {
            File fileTest = new File(GlobalParam.CACHE_FILE_ADRESS + "test" + File.separator + ((UserDownloadBean) userDownloadBeanList.get(i)).getDownloadMid() + ".mp4");
            File fileDownload = new File(GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + ((UserDownloadBean) userDownloadBeanList.get(i)).getDownloadMid() + ".mp4");
            if (!fileTest.exists() && !fileDownload.exists()) {
                userDownloadBeanDao.delete((UserDownloadBean) userDownloadBeanList.get(i));
            }
        }
    }

    //添加正在下载中的视频
    private void addDownLoadList(UserDownloadBeanDao userDownloadBeanDao) {
        // The rows with DownloadFileList true are kept together as one element rather than added
        // one by one.
        List userDownloadBeanList = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties
                .DownloadFileList.eq(true)).list();
        if (userDownloadBeanList.size() != 0) {
            mDownLoadListVector.add(userDownloadBeanList);
        }
    }

    //添加连续剧缓存
    private void addCacheEpisodeList(UserDownloadBeanDao userDownloadBeanDao, List cacheOrderList) {
        // Keys are "0", "1", … in first-seen order, so the map behaves like an ordered list of
        // distinct episode ids. containsValue drops repeats. For example, episode ids [A, A, B]
        // give {"0"=A, "1"=B}.
        Map sonVideoId = new HashMap();
        for (int i = 0; i < cacheOrderList.size(); i++) {
            // Rows with an empty episode id are movies and are skipped here; addCacheNoEpisodeList
            // picks them up.
            if (!TextUtils.isEmpty(((UserDownloadBean) cacheOrderList.get(i)).getDownloadFileEpisodeId())) {
                String videoId = ((UserDownloadBean) cacheOrderList.get(i)).getDownloadFileEpisodeId();
                if (!sonVideoId.containsValue(videoId)) {
                    sonVideoId.put("" + sonVideoId.size(), videoId);
                }
            }
        }
        for (int j = 0; j < sonVideoId.size(); j++) {
            String sonVideoIds = (String) sonVideoId.get("" + j);
            // Re-queries the table per episode id, again limited to DownloadFileList false, so
            // each series becomes one list of all its rows.
            List cacheList = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq
                    (sonVideoIds)).where(UserDownloadBeanDao.Properties.
                    DownloadFileList.eq(false)).list();
            mCacheListVector.add(cacheList);
        }
    }

    //添加电影缓存
    private void addCacheNoEpisodeList(UserDownloadBeanDao userDownloadBeanDao, List cacheOrderList) {
        // Each row with an empty episode id becomes its own one-element list. These lists come
        // after the series groups in mCacheListVector.
        for (int i = 0; i < cacheOrderList.size(); i++) {
            if (TextUtils.isEmpty(((UserDownloadBean) cacheOrderList.get(i)).getDownloadFileEpisodeId())) {
                List cacheList = new ArrayList();
                cacheList.add(cacheOrderList.get(i));
                mCacheListVector.add(cacheList);
            }
        }
    }

    /**
     * Rows with DownloadFileList false, sorted ascending by episode id. Both grouping steps read
     * this list.
     */
    public List getDownEndOrderEpisodeId(UserDownloadBeanDao userDownloadBeanDao) {
        return userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).orderAsc(UserDownloadBeanDao.Properties.DownloadFileEpisodeId).list();
    }

    /**
     * No network request is made here, so the listener methods have nothing to do.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int type) {

    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int type, JSONObject rspObject) {

    }

}
