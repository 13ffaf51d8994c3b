/*
 * Event holding one public login flag, set through its constructor.
 */
package com.valrerex.foundation.modularization.login.event;

/**
 * 登录状态通知event
 */
public class LoginStateEvent {

    public boolean isLoginSuc;

    public LoginStateEvent(boolean isLoginSuc) {
        this.isLoginSuc = isLoginSuc;
    }
}
