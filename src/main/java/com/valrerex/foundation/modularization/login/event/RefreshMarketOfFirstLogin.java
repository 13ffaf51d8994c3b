/*
 * Event holding one public boolean login flag, given at construction.
 */
package com.valrerex.foundation.modularization.login.event;

public class RefreshMarketOfFirstLogin {
    public boolean login;

    public RefreshMarketOfFirstLogin( boolean login) {
        this.login = login;
    }

}
