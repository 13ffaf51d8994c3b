/*
 * Stores string values in one private SharedPreferences file, passing them through AesUtils
 * encryption on write and decryption on read. Both methods use the lazily created singleton and
 * the same file name, so a value written by putEncrypted is read back by getDecrypted with the
 * same key.
 */
package com.zalritix.videoplus.client.migusdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * @description: 安全存储工具类 存储敏感数据在共享参数文件上，自动加密解密
 */
public class SecurePrefs {
    private static SecurePrefs instance;
    private String prefsName = "yst_migu_sp";

    public static SecurePrefs getInstance() {
        if (instance == null) {
            instance = new SecurePrefs();
        }

        return instance;
    }

    /**
     * 存储加密数据 如果发生异常则将本条数据更改为空字符串
     */
    public void putEncrypted(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Empty or null values skip encryption and are written as they are.
        if (!TextUtils.isEmpty(value)) {
            try {
                value = AesUtils.encrypt(value);
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
        }
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 读取加密的信息 如果发生异常则返回空字符串
     */
    public String getDecrypted(Context context, String key, String defaultValue) {
        String stored = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
        // A stored value equal to defaultValue, including the default returned when the key is
        // absent, is returned without decryption.
        if (!TextUtils.isEmpty(stored) && !TextUtils.equals(stored, defaultValue)) {
            try {
                stored = AesUtils.decrypt(stored);
            } catch (Exception e) {
                e.printStackTrace();
                stored = "";
            }
        }
        return stored;
    }
}
