/*
 * Encrypts and decrypts strings and byte arrays with javax.crypto. The cipher names, key charset,
 * IV and string key all come from native methods in the library loaded when the class initializes.
 * The string helpers build the transformation as a()/b()/c(), use a() again as the key algorithm,
 * and pass the cipher text around as Base64. The string key is fetched once through k3 and cached
 * in key. The byte-array variant uses the single transformation d() and passes no IV.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESSecretUtil {


    public static native String d();


    public static native String a();


    public static native String b();


    public static native String c();


    public static String key;


    /**
     * Calls k3 only while key is empty, so later calls reuse the cached value.
     */
    public static String k1() {
        if (TextUtils.isEmpty(key))
            key = k3(AppContextHolder.get());
        return key;
    }


    public static native String e();

    public static native String k2();


    public static String Encrypt(String sSrc, String sKey, String ivParameter) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AESSecretUtil.a());
        Cipher cipher = Cipher.getInstance(AESSecretUtil.a() + "/" + AESSecretUtil.b() + "/" + AESSecretUtil.c());//"算法/模式/补码方式"
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String Decrypt(String sSrc, String sKey, String ivParameter) {
        try {
            // Key bytes use the charset named by e(). Encrypt calls getBytes() with no charset.
            byte[] raw = sKey.getBytes(AESSecretUtil.e());
            SecretKeySpec skeySpec = new SecretKeySpec(raw, AESSecretUtil.a());
            Cipher cipher = Cipher.getInstance(AESSecretUtil.a() + "/" + AESSecretUtil.b() + "/" + AESSecretUtil.c());//"算法/模式/补码方式"
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解码
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original);
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including bad Base64 or bad padding, comes back as "" instead of an
        // exception.
        return "";
    }


    /**
     * If encryption throws, the plain input is returned unchanged.
     */
    public static String encryption(String value) {
        try {
            value = AESSecretUtil.Encrypt(value, k1(), k2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String decryption(String value) {
        try {
            // Decrypt already catches its own errors, so a failure gives "" here rather than the
            // input.
            value = AESSecretUtil.Decrypt(value, k1(), k2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns null if the cipher cannot be created or run.
     */
    public static byte[] encryption(byte[] data, byte[] specKey) {
        SecretKeySpec skeySpec = new SecretKeySpec(specKey, AESSecretUtil.a());

        try {
            Cipher cipher = Cipher.getInstance(AESSecretUtil.d());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static native String k3(Context context);

    static {
        // Runs when the class initializes, before any native method here can be called.
        System.loadLibrary("key");
    }
}
