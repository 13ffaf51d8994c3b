package com.zalritix.videoplus.client.migusdk.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            String key = "AES_KEY_16_BYTES";
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] encryptedBytes = cipher.doFinal(str.getBytes());
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     */
    public static String decrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            byte[] encryptedBytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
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
