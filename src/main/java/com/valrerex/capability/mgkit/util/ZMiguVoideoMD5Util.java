/*
 * Computes the MD5 digest of a string and returns it as text with two characters per digest byte,
 * taken from the M_ENCRYPT_KEY character table.
 */
package com.valrerex.capability.mgkit.util;

import java.security.MessageDigest;

public class ZMiguVoideoMD5Util {
    private static final String M_ENCRYPT_KEY = "0123456789abcdef";
    public static String md5Encode(String data) {
        return md5Detail(data,M_ENCRYPT_KEY.toCharArray());
    }
    private static String md5Detail(String data, char[] toDigits) {
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding; any failure leaves the result null.
        byte[] datas = data.getBytes();
        String returning = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(datas);
            byte[] out = messageDigest.digest();
            final int l = out.length;
            // MD5 yields 16 bytes, so the output holds 32 characters.
            final char[] out2 = new char[l << 1];

            // two characters form the hex value.
            for (int i = 0, j = 0; i < l; i++) {
                // The high nibble indexes the table first, then the low nibble, so byte 0xA7 picks
                // entries 10 and 7. Masking after promotion to int drops the sign-extended bits,
                // which keeps each index between 0 and 15.
                out2[j++] = toDigits[(0xF0 & out[i]) >>> 4];
                out2[j++] = toDigits[0x0F & out[i]];
            }
            returning = new String(out2);
        } catch (Exception e) {
        }
        return returning;
    }
}
