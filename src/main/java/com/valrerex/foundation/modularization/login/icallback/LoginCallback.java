package com.valrerex.foundation.modularization.login.icallback;

/**
 * Only doAction must be implemented; every other hook defaults to doing nothing.
 */
public abstract class LoginCallback {

    /**
     * 做事情
     *
     * @param isLogin true 登录成功  false 未登录
     */
    public abstract void doAction(boolean isLogin);

    /**
     * 未登录取消登录的操作  失败回调
     */
    public void loginCancel() {

    }

    public void loginFail(int errorCode, String msg) {

    }

    /**
     * 登录 之前 回调
     */
    public void beforeLogin(int loginResource) {

    }

    public void afterLogin() {

    }
}
