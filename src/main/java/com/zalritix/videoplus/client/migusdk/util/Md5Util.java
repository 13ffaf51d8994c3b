/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. It
 * returns an empty string if anything throws, including a null source.
 */
package com.zalritix.videoplus.client.migusdk.util;

import android.util.Log;

import java.security.MessageDigest;

public class Md5Util {

    private static final String TAG = "e";

    public static String md5(String source) {
        // 用来将字节转换成 16 进制表示的字符
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes() uses the platform default charset, so non-ASCII text is hashed as that
            // charset's bytes.
            byte[] strTemp = source.getBytes();
            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            if (null == md) {
                Log.e(TAG, "[Error] MD5: md is empty!!");
                return "";
            }
            int j = md.length;
            char[] hexChars = new char[j * 2];
            int k = 0;
            // byte0 is sign-extended when widened, but masking with 0xf keeps only the wanted
            // nibble: byte -85 (0xAB) yields 0xA then 0xB, which become "AB" and then "ab".
            for (byte byte0 : md) { // 从第一个字节开始，对 MD5
                // 的每一个字节
                // 转换成 16 进制字符的转换
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            String changeStr = new String(hexChars);
            String result = changeStr.toLowerCase();// 返回小写的十六进制摘要
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
