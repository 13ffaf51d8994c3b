/*
 * Reports a login outcome: the logged-in User on success, nothing on failure.
 */
package com.valrerex.foundation.modularization.login.icallback;

import com.cmcc.valrerex.foundation.login.bean.User;

public interface IMainLoginCallBack {
    void onLoginSuccess(User user);

    void onLoginFail();
}
