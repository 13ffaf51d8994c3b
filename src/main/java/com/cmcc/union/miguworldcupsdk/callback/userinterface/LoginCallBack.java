/*
 * Receives the login result: the signed-in UserInfo on success, nothing on failure.
 */
package com.cmcc.union.miguworldcupsdk.callback.userinterface;

import com.cmcc.union.miguworldcupsdk.bean.UserInfo;

/**
 * Result of UserInterface.startlogin.
 */
public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();
}
