/*
 * Binds the account system to one lazily created UserAccountAuthenticator, but only for the
 * authenticator intent action.
 */
package com.cmcc.valrerex.foundation.login.uesr;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UserAccountService extends Service {
    private UserAccountAuthenticator uas_saa;

    @Override
    public IBinder onBind(Intent intent) {
        IBinder uas_ret = null;
        // Any other action gets a null binder, so only the account framework can bind.
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()))
            uas_ret = getMovieAuthenticator().getIBinder();
        return uas_ret;
    }

    private UserAccountAuthenticator getMovieAuthenticator() {
        // Created on first bind and reused after that, so every bind shares one authenticator.
        if (null == uas_saa) {
            uas_saa = new UserAccountAuthenticator(this);
        }
        return uas_saa;
    }
}
