/*
 * Loads one page of up to 20 watch-history records and hands them to the callback on the main
 * thread. With a signed-in account, run asks RecordDataObject for the page, and the reply comes
 * back through dataObjectChanged or dataObjectFailed. Without one, type "1" or "0022" reads the
 * local offline track table, and any other type gets an empty list. Server replies and local rows
 * both go through updateRecordData as a RecordBean. That method fills mRecordInfoData and
 * mRecordTotalNum and marks date-group headers through mB7Day and mBMoreDay, all before the posted
 * success callback reads those fields.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.bean.TrackOfflineDBBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.RecordBean;
import com.cmcc.valrerex.foundation.network.model.TrackOfflineModel;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitRecordsInteractor;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.cmcc.valrerex.mguser.object.RecordDataObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class InitRecordsInteractorImpl extends AbstractInteractor implements InitRecordsInteractor {
    private InitRecordsInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private String mRecordType;
    /**
     * Records built for this page in reply order, without dropped short-video entries; the success
     * callback is handed this same list.
     */
    List<RecordInfo> mRecordInfoData = new ArrayList<RecordInfo>();
    /**
     * Zero-based page index. The server offset and the database offset are both mPageNum * 20, so
     * page 2 starts at record 40.
     */
    private int mPageNum = 0;
    /**
     * Total record count taken from the reply body, or from the offline table count, not the size
     * of this page. It stays 0 when the page has no entries.
     */
    private int mRecordTotalNum;
    private boolean mFilterShort = false;//是否过滤短视频

    /**
     * These flags let only the first record within 7 days get index 1 and only the first older
     * record get index 2. updateRecordData clears them before each pass.
     */
    boolean mB7Day = false;
    boolean mBMoreDay = false;


    public InitRecordsInteractorImpl(Executor executor, MainThread mainThread, InitRecordsInteractor.Callback callback, NetworkManager networkManager,
                                     final Context context, final String recordType, final int pageNum, boolean filterShort) {
        super(executor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mRecordType = recordType;
        mPageNum = pageNum;
        mRecordInfoData = new ArrayList<RecordInfo>();
        mFilterShort = filterShort;

    }



    @Override
    public void run() {
        // Signed-in users get records from the server; everyone else gets the local offline table
        // or an empty page.
        if(UserService.getInstance(mContext).hasActiveAccount()) {
            RecordDataObject recordDataObject = new RecordDataObject(mNetworkManager);
            if (TextUtils.equals("1", mRecordType)) {
                // The offset is sent as a string, e.g. page 1 gives "20".
                recordDataObject.getAllPlatformRecordData(mPageNum * 20 + "");
            } else {
                recordDataObject.getPlatformRecordData(mRecordType, mPageNum * 20 + "");
            }
            // Results arrive later in dataObjectChanged or dataObjectFailed on this object. run
            // posts nothing itself in this branch.
            recordDataObject.setListener(this);
        }else {
            // Only types "1" and "0022" read local data. Any other type posts an empty success
            // with total 0.
            if(TextUtils.equals("1",mRecordType)||TextUtils.equals("0022",mRecordType)) {
                showOfficeRecordData();
            }else{
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        List<RecordInfo> mRecordInfoData = new ArrayList<RecordInfo>();
                        mCallback.onRecordDataSuccess(mRecordInfoData,0,mPageNum);
                    }
                });
            }
        }
    }

    private void showOfficeRecordData() {
        try {
            // Reads rows mPageNum*20 through mPageNum*20+19 of the offline table, e.g. page 1
            // gives rows 20 to 39.
            List<TrackOfflineDBBean> dbData = TrackOfflineModel.getInstance(mContext).queryPagingTrackOfflineFromDB(mPageNum * 20, 20);
            if (dbData == null || dbData.isEmpty()) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        List<RecordInfo> mRecordInfoData = new ArrayList<RecordInfo>();
                        mCallback.onRecordDataSuccess(mRecordInfoData,0,mPageNum);
                    }
                });
            } else {
                // Repacks the rows as a server-style RecordBean so updateRecordData handles local
                // and remote records the same way.
                final RecordBean recordBean = new RecordBean();
                List<RecordBean.BodyBean.PHListBean> pHList = new ArrayList<>();
                for (TrackOfflineDBBean dbBean : dbData) {
                    // Null rows are skipped, so a page may hold fewer than 20 items.
                    if (dbBean != null) {
                        RecordBean.BodyBean.PHListBean phListBean = new RecordBean.BodyBean.PHListBean();
                        phListBean.setContId(dbBean.getContId());
                        phListBean.setMId(dbBean.getMId());
                        // A non-numeric currTime throws here. The catch below logs it and posts a
                        // failure for this page.
                        phListBean.setCurrTime(Integer.valueOf(dbBean.getCurrTime()));
                        phListBean.setPlatform(dbBean.getPlatform());
                        phListBean.setCreateTime(dbBean.getCreateTime());
                        phListBean.setUpdateTime(dbBean.getCreateTime());
                        phListBean.setContName(dbBean.getContName());
                        // The one stored image URL fills all four resolution slots, so whichever
                        // slot updateRecordData picks, it gets the same URL.
                        phListBean.setLowResolutionH(dbBean.getImgUrl());
                        phListBean.setLowResolutionV(dbBean.getImgUrl());
                        phListBean.setHighResolutionH(dbBean.getImgUrl());
                        phListBean.setHighResolutionV(dbBean.getImgUrl());
                        phListBean.setVideoType(dbBean.getVideoType());
                        phListBean.setProgramType(dbBean.getProgramType());
                        pHList.add(phListBean);
                    }
                }
                RecordBean.BodyBean bodyBean = new RecordBean.BodyBean();
                bodyBean.setResultCode("0000");
                // The whole table's total goes in as the count, so mRecordTotalNum ends up as that
                // total rather than this page's size.
                bodyBean.setCount(TrackOfflineModel.getInstance(mContext).queryTrackOfflineDBTotalCount());
                bodyBean.setPHList(pHList);
                bodyBean.setResultDesc("success");

                recordBean.setTimeStamp(System.currentTimeMillis());
                recordBean.setCode(200);
                recordBean.setBody(bodyBean);
                // Runs on the worker thread before the post, so the callback sees a filled
                // mRecordInfoData and mRecordTotalNum.
                updateRecordData(recordBean);
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordBean != null) {
                            mCallback.onRecordDataSuccess(mRecordInfoData,mRecordTotalNum,mPageNum);
                        }
                    }
                });
            }
        }catch (Exception e){
            // Errors from the database calls or the row conversion land here. updateRecordData
            // catches its own errors, so those still lead to the success post above.
            LogUtil.e(e.toString());
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onRecordDataFail();
                }
            });
        }
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int key) {
        // Gson maps the reply's JSON text onto RecordBean. The list is filled before the post so
        // the callback sees the results.
        final RecordBean recordBean = new Gson().fromJson(dataObject.getData().toString(), RecordBean.class);
        updateRecordData(recordBean);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // A null bean posts nothing. A non-null bean posts success even if
                // updateRecordData caught an error partway through.
                if (recordBean != null) {
                    mCallback.onRecordDataSuccess(mRecordInfoData,mRecordTotalNum,mPageNum);
                }
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int key, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onRecordDataFail();
            }
        });
    }

    /**
     * Builds today's date as year-month-day without zero padding, e.g. the fifth of March gives
     * month 3 and day 5. It then returns TimeUtil.dateDiff between the given yyyy-MM-dd date and
     * today, which the caller reads as a day count.
     */
    private long getTimeInterval(String date) {
        Calendar calendar = Calendar.getInstance();
        String dateLast = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        return TimeUtil.dateDiff(date, dateLast, "yyyy-MM-dd");
    }

    /**
     * Returns 1 for the first record no more than 7 days old, 2 for the first record older than
     * that, and 0 for all others, so each group gets at most one header. Example with ages 2, 5,
     * 9, 7: the results are 1, 0, 2, 0.
     */
    private int getRecordCreateTimeIndex(String createTime) {
        long betweenDays = getTimeInterval(createTime);
        // Exactly 7 days still counts as recent.
        if (betweenDays <= 7&&!mB7Day) {
            mB7Day = true;
            return 1;
        }else if (betweenDays > 7&&!mBMoreDay) {
            mBMoreDay = true;
            return 2;
        }
        return 0;
    }


    private void updateRecordData(RecordBean recordBean) {
        if (recordBean != null) {
            try {
                // Resetting lets each call start its own headers; records already in
                // mRecordInfoData keep the indices they got earlier.
                mB7Day = false;
                mBMoreDay = false;
                for (int j = 0; j < recordBean.getBody().getPHList().size(); j++) {
                    RecordBean.BodyBean.PHListBean phListBean = recordBean.getBody().getPHList().get(j);
                    String imgUrl = ImageUtil.selectImageNoNull(phListBean.getHighResolutionV(), phListBean.getLowResolutionV(), phListBean.getHighResolutionH(), phListBean.getLowResolutionH());
                    RecordInfo recordInfo = new RecordInfo();
                    recordInfo.setmRecordMVImageID(imgUrl);
                    recordInfo.setmRecordMVName(phListBean.getContName());
                    recordInfo.setmRecordMVDetail(ApplicationContext.application.getString(R.string.mgpersonal_watch_to, TimeUtil.getWatchCurrTime(phListBean.getCurrTime() + "")));
                    recordInfo.setmRecordMVBt(false);
                    recordInfo.setmRecordTime(phListBean.getCurrTime());
                    recordInfo.setmRecordMVBtClick(false);
                    recordInfo.setmRecordMVid(phListBean.getMId() + "");
                    recordInfo.setmRecordPlatform(phListBean.getPlatform());
                    recordInfo.setmRecordContentId(phListBean.getContId());
                    recordInfo.setmRecordType(phListBean.getVideoType());
                    recordInfo.setmRecordMVProgramType(phListBean.getProgramType());
                    // Short-video types are treated as short only when filtering is on; with
                    // mFilterShort false every record is kept.
                    boolean isShort = mFilterShort && ("OTHER".equals(recordInfo.getmRecordMVProgramType()) || "GKE".equals(recordInfo.getmRecordMVProgramType()) || "GKEGP".equals(recordInfo.getmRecordMVProgramType()));
                    // substring(0,10) keeps the leading date part of createTime for the day
                    // comparison. A createTime shorter than 10 characters throws, and the catch
                    // below ends the loop.
                    int mPosition = isShort ? 0 : getRecordCreateTimeIndex(phListBean.getCreateTime().substring(0,10));
                    recordInfo.setmCreateTimeIndex(mPosition);
                    // A dropped OTHER, GKE or GKEGP record gets 0 and does not use up its group's
                    // 1 or 2, so the kept records still show their group headers.
                    if (!isShort) {
                        mRecordInfoData.add(recordInfo);
                    }
                    // Set inside the loop, so an empty list leaves the total unchanged.
                    mRecordTotalNum=recordBean.getBody().getCount();
                }
            } catch (Exception e) {
                // An error stops the loop but keeps the records already added, and the caller
                // still posts them as a success.
                e.printStackTrace();
            }
        }
    }

}
