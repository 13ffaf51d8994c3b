/*
 * Finds the relation between the signed-in user and one other user id and reports it as an int on
 * the main thread. With no active account it reports -1 at once. When the id is the user's own it
 * reports 0 without a network call, as one cannot follow oneself. Otherwise it requests the
 * relation and reports the type read from the reply for that id.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.GGuestGetRelationObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestRelationInteractor;

import org.json.JSONObject;

/**
 * 获取关注接口
 */

public class GGuestRelationInteractorImpl extends AbstractInteractor implements GGuestRelationInteractor {

    private Context mContext;
    private NetworkManager mNetworkManager;
    private String mConcernedids;
    /**
     * Set from the reply and then read by the runnable posted to the main thread.
     */
    private int mRelationType;
    private GGuestRelationInteractor.Callback mCallback;


    public GGuestRelationInteractorImpl(Executor threadExecutor , MainThread mainThread,
                                        Callback callback, NetworkManager networkManager,
                                        Context context, String concernedids) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mConcernedids = concernedids;
    }

    @Override
    public void run(){

//        判断用户是否登陆
        if (UserService.getInstance(mContext).hasActiveAccount()){
//            判断是否为自己（自己不能关注自己）
            if (UserService.getInstance(mContext).getActiveAccountInfo().getUid().equals(mConcernedids)){
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestRelationSuccess(0);
                    }
                });
            }else {
                // The id is passed to the request and used again in dataObjectChanged to pick this
                // user's type out of the reply.
                GGuestGetRelationObject lObject=new GGuestGetRelationObject(mNetworkManager,mConcernedids);
                lObject.setListener(this);
                lObject.refresh();
            }
        }else {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onGGuestRelationSuccess(-1);
                }
            });
        }
    }

    @Override
    public void dataObjectChanged(BaseObject object, int whatObject) {
        // For any other object type mRelationType keeps its previous value, which is 0 on a new
        // instance, and that value is still posted as success.
        if(object instanceof GGuestGetRelationObject){
            mRelationType = ((GGuestGetRelationObject)object).getType(mConcernedids);
        }
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestRelationSuccess(mRelationType);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject object, int whatObject, JSONObject errorObject) {
        // A failed request is reported separately from the -1 and 0 results, which come without
        // any network call.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestRelationFail();
            }
        });
    }
}
