/*
 * Event carrying a ThirdPartUser and a LoginStatus. The one-argument constructor leaves the status
 * at SUCCESS.
 */
package com.valrerex.foundation.modularization.login.event;

import com.cmcc.valrerex.foundation.login.bean.ThirdPartUser;

/**
 * 三方登陆通知event
 */
public class LoginCallBackEvent {
    public ThirdPartUser user;

    public LoginStatus code = LoginStatus.SUCCESS;

    public LoginCallBackEvent(ThirdPartUser user) {
        this.user = user;
    }

    public LoginCallBackEvent(ThirdPartUser user, LoginStatus code) {
        this.user = user;
        this.code = code;
    }

    /**
     * Each status maps to an int code: SUCCESS is 0, CANCEL is 1, FAILD is 2.
     */
    public enum LoginStatus {
        SUCCESS(0), CANCEL(1), FAILD(2);
        private int code;

        LoginStatus(int code) {
            this.code = code;
        }
    }
}
