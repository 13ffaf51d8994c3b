package com.cmcc.valrerex.foundation.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of values the app puts into URLs (the user's phone number in MIGUPHONE links).
 */
public class DEScrypt {

    /**
     * DES with the 8-byte key, as one line of Base64 in which "/" is written "|"; "" for an empty
     * value.
     */
    public static String encrypt(String src, String key) throws Exception {
        if (src == null || src.length() == 0) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "DES"), new SecureRandom());
        byte[] encrypted = cipher.doFinal(src.getBytes(Charset.forName("UTF-8")));
        return Base64.encode(encrypted).replace("/", "|");
    }
}
