package com.cmcc.valrerex.start;

import cn.telvebex.gamehall.util.AESSecretUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game hall's native key library (libkey.so, behind AESSecretUtil), which the
 * host cannot load. It names its own cipher for the play token that BaseSaasPlayActivity
 * encrypts: Blowfish in ECB mode with PKCS5 padding, which takes the app's key at its length.
 */
@Implements(value = AESSecretUtil.class, isInAndroidSdk = false)
public class ShadowAESSecretUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static String a() {
        return "Blowfish";
    }

    @Implementation
    public static String d() {
        return "Blowfish/ECB/PKCS5Padding";
    }
}
