package com.valrerex.foundation.modularization.login.icallback;

import com.valrerex.foundation.data.user.User;

/**
 * Login outcome: success hands over the User, while failure carries no detail.
 */
public interface IMainLoginCallBack {
    void onLoginSuccess(User user);

    void onLoginFail();
}
