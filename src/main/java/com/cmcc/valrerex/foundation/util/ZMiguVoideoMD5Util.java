/*
 * Hashes a string with MD5 and returns the 16-byte digest as a 32-character lowercase hex string,
 * or null if hashing fails. md5Encode hands the hex digit table to md5Detail, which hashes and
 * maps each nibble to a character.
 */
package com.cmcc.valrerex.foundation.util;

import java.security.MessageDigest;

public class ZMiguVoideoMD5Util {
    private static final String M_ENCRYPT_KEY = "0123456789abcdef";

    public static String md5Encode(String str) {
        String konkk = M_ENCRYPT_KEY;
        char[] mDigits = konkk.toCharArray();
        String s = md5Detail(str, mDigits);
        return s;
    }
    private static String md5Detail(String str, char[] mDigits) {
        // This uses the platform default charset and sits outside the try, so a null input throws
        // instead of returning null.
        byte[] strTemp = str.getBytes();
        try {

            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str1[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) { // 运算过程
                byte byte0 = md[i];
                // The byte is sign-extended to int, so masking with 0xf after the shift keeps only
                // the high nibble: 0xA3 gives 'a', then '3'.
                str1[k++] = mDigits[byte0 >>> 4 & 0xf];
                str1[k++] = mDigits[byte0 & 0xf];
            }
            String string = new String(str1);
            return string;
        } catch (Exception e) {
            LogUtil.i("errorMsg:" + e.getMessage());
        }
        return null;
    }

}
