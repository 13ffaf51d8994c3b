/*
 * Event that reports a third-party login outcome, carrying either the signed-in user or a status.
 */
package com.cmcc.valrerex.foundation.login.event;

import com.cmcc.valrerex.foundation.login.bean.ThirdPartUser;

public class LoginCallBackEvent {
    public ThirdPartUser user;
    /**
     * Defaults to SUCCESS, so the user constructor implies success, while the status constructor
     * leaves user null.
     */
    public LoginStatus code = LoginStatus.SUCCESS;
    public LoginCallBackEvent(ThirdPartUser user) {
        this.user = user;
    }
    public LoginCallBackEvent(LoginStatus code) {
        this.code = code;
    }

    public enum LoginStatus {
        /**
         * Each status stores a matching int: 0, 1 and 2.
         */
        SUCCESS(0), CANCEL(1), FAILD(2);
        private LoginStatus(int code) {
            this.code = code;
        }
        private int code;
    }

}
