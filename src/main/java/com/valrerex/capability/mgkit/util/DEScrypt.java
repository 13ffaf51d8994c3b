/*
 * Encrypts and decrypts text with DES under a key built from the bytes of a string, carrying the
 * ciphertext as single-line Base64 in which "/" is written as "|". decrypt reverses encrypt only
 * when given the same key string, and it expects input that has had encrypt's character swap
 * applied.
 */
package com.valrerex.capability.mgkit.util;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DEScrypt {

    /**
     * DES加密
     */
    public static String encrypt(String src, String mKey) throws Exception {
        // Null or empty text returns "" before mKey is read, so a null key is not touched in that
        // case.
        if ((src == null) || (src.length() == 0)) {
            return "";
        }

        SecureRandom sr = new SecureRandom();
        Cipher cipher = Cipher.getInstance("DES");
        // The key bytes come from mKey in the platform default charset, and the bare "DES" name
        // leaves mode and padding to the provider's default.
        SecretKeySpec deskey = new SecretKeySpec(mKey.getBytes(), "DES");

        cipher.init(Cipher.ENCRYPT_MODE, deskey, sr);
        byte[] inputBytes = src.getBytes("UTF-8");
        byte[] encryptedBytes = cipher.doFinal(inputBytes);
        String result = Base64.encode(encryptedBytes);
        if (!TextUtils.isEmpty(result)) {
            // Line breaks the encoder may insert are removed and "/" becomes "|", giving a
            // one-line token that decrypt converts back before decoding.
            result = result.replaceAll("\r\n", "").replaceAll("\r", "")
                    .replaceAll("\n", "").replace("/", "|");
        }
        return result;
    }

    /**
     * DES解密
     */
    public static String decrypt(String src, String mKey) throws Exception {
        if ((src == null) || (src.length() == 0)) {
            return "";
        }

        SecureRandom sr = new SecureRandom();
        Cipher cipher = Cipher.getInstance("DES");
        SecretKeySpec deskey = new SecretKeySpec(mKey.getBytes(), "DES");

        cipher.init(Cipher.DECRYPT_MODE, deskey, sr);
        // Reverses encrypt's "|" substitution so the text is standard Base64 again before it is
        // decoded.
        byte[] decryptedBytes = Base64.decode(src.replace("|", "/"));
        byte[] bytes = cipher.doFinal(decryptedBytes);
        // The plaintext bytes are turned into a String with the platform default charset.
        return new String(bytes);
    }

}
