/*
 * Callback for a token refresh, reporting either completion with a success flag or failure with a
 * needGuest flag.
 */
package com.cmcc.valrerex.foundation.login;

public interface RefreshTokenCallback {
    void onRefreshComplete(boolean isSucceed);

    void onRefreshFail(boolean needGuest);
}
