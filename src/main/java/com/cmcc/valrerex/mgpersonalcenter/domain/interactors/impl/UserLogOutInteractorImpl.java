/*
 * Logs out the active account, unbinds the remote TV device, then tells the callback on the main
 * thread. Both steps run in run before anything is posted. No BaseObject request is started, so
 * the listener methods have nothing to handle.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserLogOutInteractor;

import org.json.JSONObject;

public class UserLogOutInteractorImpl extends AbstractInteractor implements UserLogOutInteractor {
    private Context mContext;
    private UserLogOutInteractor.Callback mCallback;

    public UserLogOutInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback, Context context) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mContext = context;
    }

    @Override
    public void run() {
        // Passes the fixed code 255 and the personal-center string resource as the logout
        // arguments.
        UserService.getInstance(mContext).logout(255, ApplicationContext.application.getString(R.string.mgpersonal_personal_user_center));
        // Unbinds the device whose UUID TVManager holds at this moment, after the account logout.
        TVManager.getInstance().unBindDevice(mContext, TVManager.getInstance().getmFarTvUUId());
        // Posted only after logout and unbind return, so the UI reacts to the finished state.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUserLogOutRetrieved();
            }
        });
    }

    /**
     * Left empty because run starts no network request that could report here.
     */
    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {

    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject error) {

    }
}
