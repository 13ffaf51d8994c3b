/*
 * Sends a portrait request for the currently active account and reports the outcome to a callback.
 * run() reads the active User from UserService, builds a UserPortraitObject from the network
 * manager, that user and the mbitmap string, registers this interactor as its listener and calls
 * refresh(). The response comes back through dataObjectChanged or dataObjectFailed. Both handlers
 * post their callback call through mMainThread, so the callback is invoked by the main-thread
 * poster rather than by the thread that delivered the response.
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
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserPortraitInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.UserPortraitObject;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UserPortraitInteractorImpl extends AbstractInteractor implements UserPortraitInteractor{
    
    /**
     * Receives exactly one success or failure call per delivered response; the instance is
     * supplied by the constructor and is never replaced.
     */
    private UserPortraitInteractor.Callback  mCallback;
    private String                           mbitmap;
    private NetworkManager                   mNetworkManager;
    private Context                          mContext;
    
    public UserPortraitInteractorImpl(Executor executor, MainThread mainThread,UserPortraitInteractor.Callback callback, Context context,String bitmap,NetworkManager NM) {
        super(executor, mainThread);
        mCallback = callback;
        mContext = context;
        mbitmap = bitmap;
        mNetworkManager = NM; 

    }

    @Override
    public void run() {
        // The account is read at run time, not at construction, so it reflects whichever account
        // is active when the executor runs this interactor.
        User user = UserService.getInstance(mContext).getActiveAccountInfo();
        UserPortraitObject uObject = new UserPortraitObject(mNetworkManager,user,mbitmap);
        // The listener must be registered before refresh(), otherwise the response would have no
        // handler to reach.
        uObject.setListener(this);
        uObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int status) {
           Gson gs = new Gson();
           // The response JSON is parsed as text into a UserInfoBean. The variable is declared
           // final so the anonymous Runnables below can read it.
           final UserInfoBean userInfoBean = gs.fromJson(dataObject.getData().toString(), UserInfoBean.class);
           // Only code 200 counts as success. For example, code 500 yields the
           // mgpersonal_examine_wait text and code 403 yields the message from the response body.
           if(userInfoBean.getCode() == 200){
           mMainThread.post(new Runnable() {
            
            @Override
            public void run() {
                mCallback.onUserPortraitSuccess();
            }
        });
           }else {
               mMainThread.post(new Runnable() {
                   
                   @Override
                   public void run() {
                       if(userInfoBean.getCode() == 500){
                           String text = ApplicationContext.application.getString(R.string.mgpersonal_examine_wait);
                           mCallback.onUserPortraitFail(text);
                       }else {
                           mCallback.onUserPortraitFail(userInfoBean.getMessage());
                       }
                   }
               });
               
           }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int TYPE, JSONObject object) {
        mMainThread.post(new Runnable() {
            
            @Override
            public void run() {
                // A transport failure reports the same string resource as a 500 code, so the
                // callback receives identical text in both cases.
                String text = ApplicationContext.application.getString(R.string.mgpersonal_examine_wait);
                 mCallback.onUserPortraitFail(text);
            }
        });
    }

}
