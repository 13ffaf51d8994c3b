/*
 * Encodes to Base64 without line breaks (NO_WRAP); null input gives an empty array.
 */
package cn.telvebex.gamehall.util;

import android.util.Base64;

public class Base64Util {

    public static byte[] encode(byte[] data) {
        return data == null ? new byte[0] : Base64.encode(data, Base64.NO_WRAP);
    }
}
