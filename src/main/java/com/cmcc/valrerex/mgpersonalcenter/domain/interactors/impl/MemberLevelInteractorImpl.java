/*
 * Supplies the signed-in user and member level to the callback on the main thread. run reads the
 * active user and posts it with the current mType without issuing a request itself. A
 * MemberLevelBean reply handled in dataObjectChanged passes the level to
 * PersonalUserDataRepository, turns the user's stored type string into mType and posts success.
 * mUser and mUserService come from run, so run must happen before a reply is handled.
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
import com.cmcc.valrerex.foundation.network.bean.MemberLevelBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.MemberLevelInteractor;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MemberLevelInteractorImpl extends AbstractInteractor implements MemberLevelInteractor {
    private Callback mCallback;
    private PersonalUserDataRepository mRepository;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * Member type index. It starts at 0 and changes only in dataObjectChanged, so run posts 0
     * unless a reply was handled first.
     */
    int mType = 0;
    private UserService mUserService;
    private User mUser;


    public MemberLevelInteractorImpl(Executor executor, MainThread mainThread, Callback callback,
                                     PersonalUserDataRepository repository, NetworkManager networkManager, Context context) {
        super(executor, mainThread);
        mCallback = callback;
        mRepository = repository;
        mNetworkManager = networkManager;
        mContext = context;
    }

    @Override
    public void run() {
            mUserService = UserService.getInstance(mContext);
            mUser = mUserService.getActiveAccountInfo();

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onMemberLevelData(mUser, mType, mUserService.hasActiveAccount());
            }
        });
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int key) {
        final MemberLevelBean memberLevelBean = new Gson().fromJson(dataObject.getData().toString(), MemberLevelBean.class);
        if (memberLevelBean == null) {
            // A null bean reuses the failure path, so the caller gets onMemberLevelDataFail.
            dataObjectFailed(dataObject, key, null);
            return;
        }
        if (memberLevelBean.getBody() != null) {
            // The level from the body goes to the repository with the current user. A missing body
            // skips this step but still reports success below.
            mRepository.getPersonalMemberLevelData(memberLevelBean.getBody().getMemberlevelInfo().getLevel(), mUser);
        }

        // The user type holds the index string written by MemberInfosInteractorImpl, e.g. "3"
        // gives mType 3, and an empty string gives 0. A non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(mUser.getUserType())) {
            mType = Integer.parseInt(mUser.getUserType());
        } else {
            mType = 0;
        }

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onMemberLevelDataSuccess(memberLevelBean, mType, mUserService.hasActiveAccount());
            }
        });

    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int key, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onMemberLevelDataFail();
            }
        });
    }
}
