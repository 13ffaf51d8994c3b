/*
 * Uploads a new background image for the active account and reports success or failure on the main
 * thread. run builds a UserBackgroundImageObject from the network manager, the current user and
 * the image string, then listens for the result. dataObjectChanged parses the reply as a
 * UserInfoBean and branches on its code. Only code 200 counts as success.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.UserInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserBgImageInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.UserBackgroundImageObject;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UserBackgroundImageInteractorImpl extends AbstractInteractor implements UserBgImageInteractor {
    private Context mContext;
    private UserBgImageInteractor.Callback mCallback;
    /**
     * The image is held as a String and passed unchanged to UserBackgroundImageObject.
     */
    private String mbitmap;
    private NetworkManager mNetworkManager;

    public UserBackgroundImageInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                             Callback callback, Context context,String bitmap,NetworkManager networkManager) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mContext = context;
        mbitmap=bitmap;
        mNetworkManager=networkManager;
    }

    @Override
    public void run() {
        final User activeUser = UserService.getInstance(mContext).getActiveAccountInfo();
        final UserBackgroundImageObject mUserBackgroundImageObject = new UserBackgroundImageObject(mNetworkManager,activeUser,mbitmap);
        mUserBackgroundImageObject.setListener(this);
        mUserBackgroundImageObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {
        Gson gson = new Gson();
        final UserInfoBean userInfoBean = gson.fromJson(object.getData().toString(), UserInfoBean.class);
        // Code 200 is the only success path; every other code reports a failure with a message.
        if (userInfoBean.getCode()==200) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onBackgroundImageSuccess();
                }
            });
        }else {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                      // Code 500 is shown as the fixed "under review" text; any other code passes
                      // on the server's own message.
                      if(userInfoBean.getCode()==500){
                          mCallback.onBackgroundImageFail("审核中，请稍候");
                      }else {
                          mCallback.onBackgroundImageFail(userInfoBean.getMessage());
                      }
                }
            });
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject error) {
        // A transport failure reports the same "under review" text as code 500, not the error
        // details.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onBackgroundImageFail("审核中，请稍候");
            }
        });
    }
}
