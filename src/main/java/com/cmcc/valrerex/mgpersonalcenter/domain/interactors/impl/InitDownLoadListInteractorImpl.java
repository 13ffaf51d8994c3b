/*
 * Collects every download-table row with DownloadFileList true and hands them to a callback on the
 * main thread. run() executes on the executor thread. It performs one query, copies the rows into
 * mDownList and posts that vector to the callback. Its empty network listener methods mean no
 * request is involved.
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
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitDownLoadListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class InitDownLoadListInteractorImpl extends AbstractInteractor implements InitDownLoadListInteractor {
    private Callback mCallback;
    private Context mContext;
    private DBManager mDownloadDaoManager;
    private UserDownloadBeanDao mUserDownloadBeanDao;
    private Vector mCacheListVector = new Vector();
    private int mCacheSize;
    private String mCacheSizeText;
    /**
     * Flat vector of UserDownloadBean rows, one element per row, unlike the nested vectors used
     * for cache lists.
     */
    private Vector mDownList;
    private DownloadService.ServiceBinder mDownLoadBinder;
    /**
     * The vectors are created here, so a new instance must be used for each run, or earlier rows
     * would stay in mDownList.
     */
    public InitDownLoadListInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                          Callback callback, Context context, DownloadService.ServiceBinder mDownLoadBinder) {
        super(threadExecutor, mainThread);
        mCacheListVector = new Vector();
        mCallback = callback;
        mContext = context;
        mDownList = new Vector();
        this.mDownLoadBinder = mDownLoadBinder;
    }

    @Override
    public void run() {
        // The DAO is fetched fresh from the DBManager singleton instead of from the unset
        // mUserDownloadBeanDao field.
        List userDownLoadBeanList=DBManager.getInstance(mContext).getSession().getUserDownloadBeanDao().queryBuilder().where(UserDownloadBeanDao.Properties
                .DownloadFileList.eq(true)).list();
        // Copying into the Vector keeps the row order returned by the query. With no matching
        // rows, an empty vector is still delivered.
        for (int i=0;i<userDownLoadBeanList.size();i++){
            mDownList.add(userDownLoadBeanList.get(i));
        }
        // The vector is built completely before posting, so the main-thread callback sees the full
        // list.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                //call mCallback主线程
                mCallback.onDownLoadListData(mDownList);
            }
        });
    }

    private void checkCacheFileFull(UserDownloadBeanDao userDownloadBeanDao,String testOrDownload){
        List userDownloadBeanList=userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties
                .DownloadFileList.eq(false)).list();
        for(int i=0;i<userDownloadBeanList.size();i++){
            File file=new File(GlobalParam.CACHE_FILE_ADRESS+testOrDownload+((UserDownloadBean)userDownloadBeanList.get(i)).
                    getDownloadMid());
            if(!file.exists()){
                userDownloadBeanDao.delete((UserDownloadBean) userDownloadBeanList.get(i));
            }
        }
    }

    private void addDownLoadList(UserDownloadBeanDao userDownloadBeanDao){
        List userDownloadBeanList=userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties
                .DownloadFileList.eq(true)).list();
        if(userDownloadBeanList.size()!=0){
            mCacheListVector.add(userDownloadBeanList);
        }
    }

    private void addCacheEpisodeList(UserDownloadBeanDao userDownloadBeanDao,List cacheOrderList){
        Map<String,String> sonVideoId=new HashMap<String,String>();
        for(int i=0;i<cacheOrderList.size();i++){
            if(!TextUtils.isEmpty(((UserDownloadBean)cacheOrderList.get(i)).getDownloadFileEpisodeId())){
                String videoId=((UserDownloadBean)cacheOrderList.get(i)).getDownloadFileEpisodeId();
                if(!sonVideoId.containsValue(videoId)){
                    sonVideoId.put(""+sonVideoId.size(),videoId);
                }
            }
        }
        for(int j=0;j<sonVideoId.size();j++){
            String sonVideoIds=sonVideoId.get(""+j);
            List cacheList=userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq
                    (sonVideoIds)).where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).list();
            mCacheListVector.add(cacheList);
        }
    }

    private void addCacheNoEpisodeList(UserDownloadBeanDao userDownloadBeanDao,List cacheOrderList){
        for(int i=0;i<cacheOrderList.size();i++){
            if(TextUtils.isEmpty(((UserDownloadBean)cacheOrderList.get(i)).getDownloadFileEpisodeId())){
                List cacheList=new ArrayList();
                cacheList.add(cacheOrderList.get(i));
                mCacheListVector.add(cacheList);
            }
        }
    }

    public List getDownEndOrderEpisodeId(UserDownloadBeanDao userDownloadBeanDao){
       return userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).orderAsc(UserDownloadBeanDao.Properties.DownloadFileEpisodeId).list();
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int type) {

    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int type, JSONObject rspObject) {

    }
}
