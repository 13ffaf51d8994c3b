/*
 * Lets the Android account system start this app's login flow. The only operation that does any
 * work is addAccount. It returns a bundle holding an intent for SdkLoginActivity, and the
 * authenticator response rides along inside that intent. Every other callback just logs its own
 * name and returns null. The stored context is used only to build that intent.
 */
package com.cmcc.valrerex.foundation.login.uesr;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.valrerex.foundation.login.SdkLoginActivity;
import com.orhanobut.logger.Logger;

/**
 * 账号验证
 *
 */

public class UserAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Context given by the hosting service, used as the package context for the login intent.
     */
    private Context uaa_context;
    private String uaa_tag = UserAccountAuthenticator.class.getSimpleName();

    public UserAccountAuthenticator(Context context) {
        super(context);
        uaa_context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Logger.d(uaa_tag, accountType + " - " + authTokenType);
        Bundle bundle = new Bundle();
        //用户登录采用自定义界面
        Intent intent = new Intent(uaa_context, SdkLoginActivity.class);
        // Passing the response into the activity lets the login screen report its result back to
        // AccountManager later.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        // Under KEY_INTENT, AccountManager treats the bundle as a request to launch this intent,
        // not as an added account.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // Returns null, so AccountManager receives no result bundle from this callback.
        Logger.d(uaa_tag, ".confirmCredentials");
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Logger.d(uaa_tag, ".editProperties");
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        Logger.d(uaa_tag, ".getAuthToken");
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Logger.d(uaa_tag, ".getAuthTokenLabel");
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        Logger.d(uaa_tag, ".hasFeatures");
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Logger.d(uaa_tag, ".updateCredentials");
        return null;
    }
}
