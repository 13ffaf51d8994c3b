/*
 * Encrypts and decrypts strings with AES in CFB mode without padding, carrying the ciphertext as
 * Base64 text. Both methods build the cipher the same way, with the same in-code key and an IV
 * array one block long, so decrypt reverses encrypt. Null or empty input comes back unchanged, and
 * any exception is printed and yields an empty string.
 */
package com.zalritix.videoplus.client.migusdk.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            String key = "AES_KEY_16_BYTES";
            // The key string is 16 characters, which gives a 128-bit AES key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            // CFB needs no padding, so the ciphertext is as long as the plaintext bytes: 5 bytes
            // give 5 bytes, then 8 Base64 characters plus the line break that Base64.DEFAULT
            // appends.
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes());
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     */
    public static String decrypt(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        try {
            // Base64.DEFAULT decoding accepts the line breaks that encrypt's Base64.DEFAULT output
            // contains.
            byte[] encryptedBytes = Base64.decode(cipherText.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            String key = "AES_KEY_16_BYTES";
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] decryptedBytes = (cipher.doFinal(encryptedBytes));
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
