/*
 * Login result event holding one flag, which stays false until setbLoginSuccess sets it.
 */
package com.valrerex.foundation.modularization.login.event;

public class LogInMessage {
    private boolean bLoginSuccess = false;

    public boolean isbLoginSuccess() {
        return bLoginSuccess;
    }

    public void setbLoginSuccess(boolean bLoginSuccess) {
        this.bLoginSuccess = bLoginSuccess;
    }
}
