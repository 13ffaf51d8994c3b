package com.ixvevik.player.verify;

import android.content.Context;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.RSA.RSAUtil;

/**
 * Checks the SDK token the app passes to MGMediaFactory.initLibrary: the token must open with the
 * SDK maker's public key (RSAUtil), that is, it must have been issued by the maker.
 */
public final class SdkVerifier {
    private static final String TAG = "SdkVerifier";
    private static final SdkVerifier instance = new SdkVerifier();

    private SdkVerifier() {
    }

    public static SdkVerifier getInstance() {
        return instance;
    }

    public boolean verify(String token, Context context) {
        if (TextUtils.isEmpty(token) || context == null) {
            MGLog.e(TAG, "verify: no token or no context");
            return false;
        }
        boolean ok = !TextUtils.isEmpty(RSAUtil.decryptToken(token));
        MGLog.i(TAG, "verify: " + ok);
        return ok;
    }
}
