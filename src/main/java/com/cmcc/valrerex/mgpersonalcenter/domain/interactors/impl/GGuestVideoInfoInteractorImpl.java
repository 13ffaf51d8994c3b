/*
 * Fetches a guest's videos and posts them, with a count, to a callback on the main thread. The
 * constructor stores the query values, and run passes them unchanged to a GGuestVideoInfoObject
 * request with this object as listener. The reply is turned into GGuestModel entries in reply
 * order, and a failed request posts onGGuestVideoInfoFail.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestVideoInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GGuestVideoInfoObject;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GKVideoBean;
import com.google.gson.Gson;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 获取大咖视频信息
 */

public class GGuestVideoInfoInteractorImpl extends AbstractInteractor implements GGuestVideoInfoInteractor {

    private GGuestVideoInfoInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * Raw Vector rebuilt on every reply; it holds GGuestModel items.
     */
    private Vector mGGuestVideoInfo;
    /**
     * Taken from the reply's count field rather than from the number of items built, so the two
     * can differ.
     */
    private int mGGuestVideoNum;
    private String mAppId;
    private String mUserId;
    private String mIsDefault;
    private String mStart;
    private String mLimit;
    private String mStatus;

    public GGuestVideoInfoInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                         Callback callback, NetworkManager networkManager,
                                         Context context, String lAppId,
                                         String lUserId, String lIsDefault,
                                         String lStart, String lLimit, String lStatus) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;

        mAppId = lAppId;
        mUserId = lUserId;
        mIsDefault = lIsDefault;
        // Start and limit are kept as strings and handed to the request as they are.
        mStart = lStart;
        mLimit = lLimit;
        mStatus = lStatus;
    }

    @Override
    public void run() {

        GGuestVideoInfoObject lVideoInfoObject=new GGuestVideoInfoObject(mNetworkManager,
                mAppId,mUserId,mIsDefault,mStart,mLimit,mStatus);
        lVideoInfoObject.setListener(this);
        lVideoInfoObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject object, int whatObject) {
        final GKVideoBean lVideoBean = new Gson().fromJson(
                object.getData().toString(), GKVideoBean.class
        );
        // Reset before reading the reply, so a reply without videos posts an empty Vector and 0.
        mGGuestVideoInfo = new Vector();
        mGGuestVideoNum = 0;
        if (lVideoBean.getVideos() != null) {
            for (int i = 0; i < lVideoBean.getVideos().size(); i++) {
                // Each entry copies images, create time, name, program id and status, in that
                // constructor order.
                mGGuestVideoInfo.add(new GGuestModel(
                        lVideoBean.getVideos().get(i).getImgs(),
                        lVideoBean.getVideos().get(i).getCreateTime(),
                        lVideoBean.getVideos().get(i).getName(),
                        lVideoBean.getVideos().get(i).getProgramId(),
                        lVideoBean.getVideos().get(i).getStatus()));


            }
            // Only read when the videos list is present; otherwise the count stays 0 even if the
            // reply carries one.
            mGGuestVideoNum = (int) lVideoBean.getCount();
        }




        // Success is posted for every parsed reply, including one with no videos.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestVideoInfoSuccess(mGGuestVideoInfo,mGGuestVideoNum);
            }
        });

    }

    @Override
    public void dataObjectFailed(BaseObject object, int whatObject, JSONObject errorObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestVideoInfoFail();
            }
        });
    }
}
