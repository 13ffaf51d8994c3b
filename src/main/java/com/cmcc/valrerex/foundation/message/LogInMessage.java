/*
 * Carries one login result flag; a new instance reports failure until setbLoginSuccess(true) is
 * called.
 */
package com.cmcc.valrerex.foundation.message;

public class LogInMessage {
    private boolean bLoginSuccess = false;

    public LogInMessage(){

    }

    public boolean isbLoginSuccess() {
        return bLoginSuccess;
    }

    public void setbLoginSuccess(boolean bLoginSuccess) {
        this.bLoginSuccess = bLoginSuccess;
    }
}
