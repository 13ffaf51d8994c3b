/*
 * Declares static methods whose bodies live in a native library, loaded once when the class is
 * initialized. The Java side keeps no state: each method passes its arguments straight to native
 * code and returns what it produces.
 */
package com.zendarel.jni;

/**
 * Native方法
 *
 */
public class KeyHandlerNative {

    static {
        // Runs in the static initializer on first use of the class. If the library cannot be
        // loaded, UnsatisfiedLinkError aborts class initialization and every later call to this
        // class fails.
        System.loadLibrary("khmiguinter");
    }

    /**
     * 初始化Native方法
     */
    public static native void initNative(String context);

    /**
     * 删除用户信息
     */
    public static native void deleteUserInfoNative(String strId);

    /**
     * 获取密钥1
     */
    public static native String getSecret1();

    /**
     * 获取密钥2
     */
    public static native String getSecret2();

    /**
     * 获取密钥3
     */
    public static native String getSecret3();

    /**
     * 获取密钥4
     */
    public static native String getSecret4();

    /**
     * 获取密钥5
     */
    public static native String getSecret5();
    /**
     * These getters follow the same pattern as the commented ones above: no arguments, and a
     * String returned by native code.
     */
    public static native String getSecret6();
    public static native String getSecret7();
    public static native String getSecret8();
    public static native String getSecret9();
    public static native String getSecretA();
    public static native String getSecretB();
    public static native String getSecretC();
    public static native String getSecretD();
    public static native String getSecretE();

    /**
     * 获取支付密钥1
     */
    public static native String getPaySecret1();

    /**
     * 获取支付密钥2
     */
    public static native String getPaySecret2();

    /**
     * 获取支付密钥E
     */
    public static native String getPaySecretE();

    /**
     * 生成密钥
     */
    public static native boolean generateKeyHTTPNative(String userInfo, String cookie, String hwid,
            String errorMessage, long date, String key, long randValue, String key2, String deviceSerialNum);

    /**
     * Same shape as the other pay getters: no arguments, and a String from native code.
     */
    public static native String getPaySecretG1();

    /**
     * 获取支付密钥G2
     */
    public static native String getPaySecretG2();

    /**
     * 获取支付密钥G3
     */
    public static native String getPaySecretG3();

    /**
     * 获取支付密钥G4
     */
    public static native String getPaySecretG4();

    /**
     * 获取支付密钥G5
     */
    public static native  String getPaySecretG5();

    /**
     * 获取令牌
     */
    public static native String getTokenNative(String txId, String userId, String userToken, long date);
}
