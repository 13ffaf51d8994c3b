package com.cmcc.valrerex.foundation.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings (their UTF-8 bytes), written as 32 lower-case hex digits.
 */
public class MD5Util {

    /**
     * The digest, or null for a null string.
     */
    public static String getStringMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same digest as getStringMD5.
     */
    public static String encodeString(String str) {
        return getStringMD5(str);
    }
}
