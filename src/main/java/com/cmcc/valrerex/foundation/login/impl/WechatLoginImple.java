/*
 * Drives WeChat login for an activity. onLogin sends an authorization request through the WeChat
 * SDK, and the outcome arrives as a WechatAuthEvent on the default EventBus. On success, the
 * returned code goes to WechatModel, which finishes the exchange and reports to the listener
 * inherited from ILogin. Cancel and failure go straight to that listener. Registration happens in
 * the constructor and ends on the first event, so each instance handles one login attempt.
 */
package com.cmcc.valrerex.foundation.login.impl;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.valrerex.foundation.login.ILogin;
import com.cmcc.valrerex.foundation.login.event.WechatAuthEvent;
import com.cmcc.valrerex.foundation.login.model.WechatModel;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WechatLoginImple extends ILogin {
    private IWXAPI api;

    public WechatLoginImple(Activity activity) {
        super(activity);
        // Subscribing here, before onLogin sends the request, means the response event cannot
        // arrive before this instance listens.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(WechatAuthEvent event) {
        // Unregistered first, so WechatAuthEvents from any later login attempt do not reach this
        // instance.
        EventBus.getDefault().unregister(this);
        if (event.code == 0) {
            // On code 0 the response must be a SendAuth.Resp; its code field is the authorization
            // code that onComplete exchanges.
            SendAuth.Resp resp = (SendAuth.Resp) event.mResp;
            onComplete(resp.code);
        } else {
            if (event.code == -2) {
                if (mCallBackListener != null) {
                    mCallBackListener.onCancel();
                    mCallBackListener.onFinish();
                }
            } else {
                if (mCallBackListener != null) {
                    mCallBackListener.onFaild();
                    mCallBackListener.onFinish();
                }
            }
        }
    }


    @Override
    public void onLogin() {
        if (mCallBackListener != null) {
            mCallBackListener.onStart();
        }
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope that the later /sns/userinfo call in WechatModel depends
        // on.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

    }

    @Override
    public void onLogout() {
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }




    public void onComplete(String code) {
        // The network manager targets the WeChat API host because WechatModel calls its /sns
        // endpoints with relative paths. The current listener is passed on so that WechatModel
        // reports the final result.
        RetrofitNetworkManager mRetrofitNetwork = new RetrofitNetworkManager("https://api.weixin.qq.com");
        WechatModel wechatModel = new WechatModel(mRetrofitNetwork, code, mCallBackListener);
        wechatModel.loadData();
    }
}
