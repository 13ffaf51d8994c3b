/*
 * Loads the signed-in user's check-in ("have signed") data and delivers it to a callback on the
 * main thread. run() executes on the executor thread. If an account is active, it puts the user id
 * and token into the shared NetworkManager headers and starts a HaveSignInObject request with this
 * instance as its listener. The request's outcome comes back through dataObjectChanged or
 * dataObjectFailed. Each of these, like the no-account branch, posts exactly one callback to the
 * main thread.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.HaveSignedBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.HaveSignedInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.HaveSignInObject;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 获取个人中心已经签到过数据的interactor实现类
 * Interactor的实现类是获取数据的操作类
 */
public class HaveSignedInteractorImpl extends AbstractInteractor implements HaveSignedInteractor {
    private HaveSignedInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * Interface id handed unchanged to HaveSignInObject, which uses it to pick the request.
     */
    private String mIntfId;
    private UserService mUserService;
    private User mUserInfo;

    public HaveSignedInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, NetworkManager networkManager, Context context, String intfId) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mIntfId = intfId;
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int type) {
        // The response payload is turned into a string and mapped by Gson onto HaveSignedBean. A
        // malformed payload makes Gson throw here, before anything is posted, so neither callback
        // fires.
        final HaveSignedBean haveSignedBean = new Gson().fromJson(baseObject.getData().toString(), HaveSignedBean.class);
        // The result is delivered on the main thread, so the callback may touch views directly.
        this.mMainThread.post(new Runnable() {
            @Override
            public void run() {
                //call mCallback主线程
                mCallback.onHaveSignedDataSuccess(haveSignedBean);
            }
        });
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int type, JSONObject rspObject) {
        // A request failure reports no details to the callback; rspObject is ignored.
        this.mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onHaveSignedDataFail();
            }
        });
    }

    @Override
    public void run() {
        mUserService = UserService.getInstance(mContext);
        // Without an active account no request is made and the failure callback is posted instead.
        if(mUserService.hasActiveAccount()){
            //有登录用户情况下才查询
            mUserInfo = mUserService.getActiveAccountInfo();
            // Headers are only set when the token is non-empty. They are added to the shared
            // NetworkManager, so they stay on later requests made through it as well.
            if(!TextUtils.isEmpty(mUserInfo.getUsertoken())){
                mNetworkManager.addCommonHeader("userId", mUserInfo.getUid());
                mNetworkManager.addCommonHeader("userToken", mUserInfo.getUsertoken());
            }
            HaveSignInObject haveSignInObject = new HaveSignInObject(mNetworkManager, mUserInfo, mIntfId);
            // The listener must be attached before refresh(), otherwise the response would have no
            // receiver.
            haveSignInObject.setListener(this);

            haveSignInObject.refresh();
        }else{
            this.mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    //call mCallback主线程
                    mCallback.onHaveSignedDataFail();
                }
            });
        }
    }

}
