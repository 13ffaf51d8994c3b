package com.cmcc.valrerex.foundation.message;

import com.cmcc.valrerex.foundation.login.bean.User;

/**
 * 登录回调通知
 */
public interface LoginCallBackMain {

    /**
     * 登陆回调成功
     */
    public void onLoginSuccess(User user);

    /**
     * 登陆回调失败
     */
    public void onLoginFail();
}
