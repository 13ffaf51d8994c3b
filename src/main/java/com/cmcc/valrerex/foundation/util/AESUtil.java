package com.cmcc.valrerex.foundation.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of values put into partner URLs.
 */
public class AESUtil {

    /**
     * The value encrypted with the key (16, 24 or 32 bytes) as hex; "" when it cannot be
     * encrypted, for example with a key of another length.
     */
    public static String encrypttoStr(String content, String key) {
        if (content == null || key == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtil.e("AES encrypt", e);
            return "";
        }
    }
}
