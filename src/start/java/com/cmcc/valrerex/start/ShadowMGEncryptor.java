package com.cmcc.valrerex.start;

import android.content.Context;

import com.cmcc.migutv.encryptor.MGEncryptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the play-address signing native library (libmgencryptor.so, behind MGEncryptor),
 * which the host cannot load. getSignFromNative(context, text) returns {salt, sign}: a fresh
 * random salt (8 hex digits) and hex(MD5(salt + text)), the two values VideoDetailsObject sends
 * as "salt" and "sign".
 */
@Implements(value = MGEncryptor.class, isInAndroidSdk = false)
public class ShadowMGEncryptor {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public String[] getSignFromNative(Context context, String text) throws Exception {
        String salt = String.format("%08x", RANDOM.nextInt());
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((salt + text).getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xFF));
        }
        return new String[]{salt, sign.toString()};
    }
}
