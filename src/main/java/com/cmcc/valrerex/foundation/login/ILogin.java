/*
 * Abstract base for one login method. Subclasses start the login in onLogin, receive the activity
 * result in authorizeCallBack and sign out in onLogout. A caller attaches a LoginCallBackListener
 * through the chainable setter. Subclasses notify that listener, announce outcomes on the default
 * EventBus through postEvent, and call finish to signal that the SDK call has ended.
 */
package com.cmcc.valrerex.foundation.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.cmcc.valrerex.foundation.login.event.LoginCallBackEvent;
import com.cmcc.valrerex.foundation.util.APPConstant;
import com.zendarel.unionsdk.openapi.MiguAuthApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ILogin implements APPConstant {
    protected LoginCallBackListener mCallBackListener;
    private MiguAuthApi authnHelper;
    public Activity mActivity;
    private ProgressDialog mDialog;
    private JSONObject jsonObject = new JSONObject();
    private String loginType = "mobileLogin";
    public String mLoginType ;

    public ILogin(Activity activity) {
        this.mActivity = activity;
        if (mCallBackListener != null) {
            mCallBackListener.onStart();
        }
    }

    public abstract void onLogin() throws Exception;

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);

    /***
     * 退出登录
     */
    public abstract void onLogout();


    /**
     * Returns this so the setter can be chained straight into onLogin.
     */
    public ILogin setCallBackListener(LoginCallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
        return this;
    }

    /**
     * 发送事件到EventBus
     *
     * @param event{@link LoginCallBackEvent}
     */
    protected static void postEvent(LoginCallBackEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Skips the callback when no listener was attached.
     */
    protected void finish() {
        if (mCallBackListener != null) {
            mCallBackListener.onFinish();
        }
    }

}
