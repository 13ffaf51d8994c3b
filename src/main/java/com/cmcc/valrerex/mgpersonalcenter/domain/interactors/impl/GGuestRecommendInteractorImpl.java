/*
 * Loads a list of recommended guests in two network steps and delivers it to a callback on the
 * main thread. run starts a request with the newer network manager and the argument "20", with
 * this object as listener. When the reply with code 1703 arrives, the guest user ids are collected
 * into models and into a comma-joined string, and a second request fetches their user info. Any
 * other reply is treated as that user info: names and pictures are copied into the stored models
 * by position, and the filled list is posted to onGGuestRecommendSuccess. A failure of either
 * request posts onGGuestRecommendFail.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.GGuestRecommendBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestRecommendInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestRecommendModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GGuestRecommendObject;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.UserInfoBean;
import com.cmcc.valrerex.mguser.object.GKFansObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取推荐大咖信息
 */

public class GGuestRecommendInteractorImpl extends AbstractInteractor implements GGuestRecommendInteractor {

    private GGuestRecommendInteractor.Callback mCallback;
    private NetworkManager mNewNetworkManager;
    private Context mContext;
    private NetworkManager mNetworkManager;
    /**
     * Models built from the first reply, one per recommended user id, in reply order. The second
     * reply fills them in by the same index. The list is never cleared here, so repeated replies
     * append to it.
     */
    private List<GGuestRecommendModel> mGGuestRecommendModel = new ArrayList<>();


    public GGuestRecommendInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                         Callback callback, NetworkManager newNetworkManager,
                                         NetworkManager networkManager, Context context) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNewNetworkManager = newNetworkManager;
        mNetworkManager = networkManager;
        mContext = context;
    }

    @Override
    public void run() {
        GGuestRecommendObject lGGuestRecommendObject = new GGuestRecommendObject(mNewNetworkManager,"20");
        lGGuestRecommendObject.setListener(this);
        lGGuestRecommendObject.refresh();
    }


    @Override
    public void dataObjectChanged(BaseObject object, int whatObject) {
        // Code 1703 marks the recommendation list. Every other code reaching this listener is
        // handled as the user info reply from the second request.
        if (whatObject == 1703){
            final GGuestRecommendBean lGkRecommendBean=new Gson().fromJson(
                    object.getData().toString(),GGuestRecommendBean.class
            );
            // Each id is followed by a comma, so ids a and b give "a,b,".
            StringBuffer lUsrIds=new StringBuffer();
            // With a null body or an empty list no models are added and the id string stays empty,
            // yet the user info request below is still sent.
            if (lGkRecommendBean.getBody()==null||lGkRecommendBean.getBody().getData().size() == 0){

            }else {
                for (int i=0;i<lGkRecommendBean.getBody().getData().size();i++){
                    lUsrIds.append(lGkRecommendBean.getBody().getData().get(i).getGkeUserid()+",");

                    GGuestRecommendModel lRecommendModel=new GGuestRecommendModel();
                    lRecommendModel.setmRecommendGGuestUsrId(lGkRecommendBean.getBody().getData().get(i).getGkeUserid());

                    mGGuestRecommendModel.add(lRecommendModel);
                }
            }
            // The second request uses the other network manager passed to the constructor and
            // reports back to this same listener.
            GKFansObject snsMemberObject = new GKFansObject(mNetworkManager);
            snsMemberObject.getFansUserInfo(lUsrIds);
            snsMemberObject.setListener(this);
        }else {
            // Built fresh for each reply, so that a parse failure still posts an empty or partly
            // filled list.
            final List<GGuestRecommendModel> lGGuestRecommendModelList=new ArrayList<>();
            try {

                final UserInfoBean lUserInfoBean=new Gson().fromJson(
                        object.getData().toString(),UserInfoBean.class
                );
                // The i-th user info entry is matched to the i-th stored model, so the reply is
                // expected in the same order as the ids sent. If it has fewer entries, get throws,
                // the catch prints it, and the models added so far are still posted.
                if (lUserInfoBean!=null&&lUserInfoBean.getBody() != null && lUserInfoBean.getBody().getData() != null) {
                    for (int i=0;i<mGGuestRecommendModel.size();i++){
                        GGuestRecommendModel lGuestRecommendModel=mGGuestRecommendModel.get(i);
                        lGuestRecommendModel.setmRecommendGGuestName(lUserInfoBean.getBody().getData().get(i).getSname());
                        lGuestRecommendModel.setmRecommendGGuestImage(lUserInfoBean.getBody().getData().get(i).getPicture());
                        lGGuestRecommendModelList.add(lGuestRecommendModel);
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success is posted even when parsing failed or no data came back; the callback then
            // gets an empty or partial list.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGGuestRecommendSuccess(lGGuestRecommendModelList);
                }
            });
        }


    }

    @Override
    public void dataObjectFailed(BaseObject object, int whatObject, JSONObject errorObject) {
        // Both requests share this handler, so the failure callback does not say which step
        // failed.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestRecommendFail();
            }
        });
    }
}
