/*
 * Turns bytes into standard Base64 on one unbroken line, and Base64 text back into bytes, through
 * Android's codec.
 */
package cn.valrerex.sdk.promotion.untils;

import android.util.Base64;

/**
 * Standard Base64 without line breaks.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
