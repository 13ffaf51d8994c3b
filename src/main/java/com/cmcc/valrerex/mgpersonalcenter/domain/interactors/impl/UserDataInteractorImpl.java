/*
 * Reports the active user's cached account at once, then fetches the full profile and reports it a
 * second time. run gets the UserService and account, starts a UserDataObject request, and without
 * waiting posts onUserRetrieved. dataObjectChanged parses a UserInfoBean. On code 200 it asks the
 * repository to merge the bean with the cached User into PersonalUserData. On 401 with an active
 * account it clears the SSO token, starts login again, and still delivers data. Other codes
 * produce no callback.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.model.UserDataObject;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.UserInfoBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserDataInteractor;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;
import com.google.gson.Gson;
import com.zendarel.unionsdk.openapi.interf.TokenListener;

import org.json.JSONObject;

public class UserDataInteractorImpl extends AbstractInteractor implements UserDataInteractor {
    private Callback mCallback;
    private PersonalUserDataRepository mRepository;
    private NetworkManager mNetworkManager;
    private UserService mUserService;
    /**
     * Written in dataObjectChanged and read later by the posted runnable, so it holds the latest
     * merged result.
     */
    PersonalUserData mPersonalUserData;
    private User mUserInfo;
    private Context mContext;

    public UserDataInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                  Callback callback, PersonalUserDataRepository repository,
                                  NetworkManager networkManager,Context context) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mRepository = repository;
        mNetworkManager = networkManager;
        mContext=context;
    }

    @Override
    public void run() {
        // Both fields are set before the request starts, because dataObjectChanged and the posted
        // runnable read them.
        mUserService = UserService.getInstance(mContext);
        mUserInfo = mUserService.getActiveAccountInfo();
        UserDataObject mUserDataObject = new UserDataObject(mNetworkManager);
        mUserDataObject.setListener(this);
        mUserDataObject.refresh();
        // Posted right after the request is started, so the caller gets the cached account without
        // waiting for the network.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUserRetrieved(mUserInfo, mUserService.hasActiveAccount());
            }
        });
    }

    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {
        Gson gson = new Gson();
        final UserInfoBean userInfoBean = gson.fromJson(object.getData().toString(), UserInfoBean.class);
        if (userInfoBean.getCode()==200) {
            // The repository combines the server bean with the locally cached User built in run.
            mPersonalUserData = mRepository.getPersonalUserData(userInfoBean, mUserInfo);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onUserDataRetrieved(mPersonalUserData, mUserService.hasActiveAccount());
                }
            });
        }else if(userInfoBean.getCode()==401){
            //token校验失效
            if(UserService.getInstance(mContext).hasActiveAccount()) {
                // Reached for code 401 only while an account is still active; with no active
                // account a 401 gives no callback.
                LoginUtil mlogin = new LoginUtil(mContext);

                // 清理掉token

                mlogin.getAuthnHelper().cleanSSO(new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject jsonObj) {
                        LogUtil.i("onGetTokenComplete");
                    }
                });
                mlogin.startSDKLogin(mContext);
                // Data built from the 401 reply is still delivered, and hasActiveAccount is read
                // only when the runnable runs, after the login call.
                mPersonalUserData = mRepository.getPersonalUserData(userInfoBean, mUserInfo);
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onUserDataRetrieved(mPersonalUserData, mUserService.hasActiveAccount());
                    }
                });
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject error) {
        // Unlike the other callbacks this one is not posted, so it runs on whatever thread reports
        // the failure.
        mCallback.onUserRetrievedFail();
    }
}
