package com.cmcc.valrerex.foundation.task.util;

import android.util.Base64;

import com.cmcc.valrerex.foundation.util.LogUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding, Base64) of request bodies sent to the task and gift services.
 */
public class AesEncryption {

    /**
     * The data encrypted with the key, its bytes zero-padded to the next AES key size (16, 24 or
     * 32) or cut to 32, or null when it cannot be encrypted; callers then send the plain body or
     * nothing.
     */
    public static String encrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] k = key.getBytes(Charset.forName("UTF-8"));
            k = Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("AES encrypt", e);
            return null;
        }
    }
}
