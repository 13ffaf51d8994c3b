/*
 * Static helpers for reading and clearing the clipboard, checking elapsed time, extracting a
 * URL-decoded parameter from an ampersand-separated string, creating a random UUID, and RSA with
 * PKCS#1 padding: encrypting with the key in PRIVATE_KEY and decrypting with a caller-supplied
 * public key. The clipboard, decrypt, parameter and UUID helpers swallow exceptions, returning an
 * empty string where they return anything, while encrypt lets them propagate to its caller.
 */
package cn.valrerex.sdk.promotion.untils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * 获取剪切板，清空剪切板等相关操作
 */
@SuppressLint("NewApi")
public class Tools {

    //    私钥
public static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    /**
     * Key algorithm used by encrypt; decrypt names RSA directly.
     */
    private static String algorithm = "RSA";

    /**
     * 获取剪切板
     *
     * @param context
     * @return 获取剪切板文字
     */
    public static String getClipboard(Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = cm.getPrimaryClip();
            // Only the first item is read; a null clip, an empty clip or an item without text
            // throws and falls through to the empty-string return.
            ClipData.Item item = mClipData.getItemAt(0);
            return item.getText().toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 清空剪切板
     *
     * @param context
     */
    public static void cleanClipboard(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = clipboard.getPrimaryClip();
            // Clearing replaces the primary clip with an empty plain-text clip rather than
            // removing it, so getClipboard then returns an empty string.
            ClipData cData = ClipData.newPlainText("text", "");
            clipboard.setPrimaryClip(cData);

        } catch (Exception e) {
        }
    }

    /**
     * 判断时间是否超时
     *
     * @param timeOut 超时时长
     * @param oldTime 对比时间
     * @return true 超时 /false 未超时
     */
    public static boolean isTimeOut(long timeOut, long oldTime) {
        long newTime = System.currentTimeMillis();
        // oldTime is in epoch milliseconds but timeOut is in seconds, and the integer division
        // truncates: with timeOut 60, an age of 59,999 ms gives 59 and false, while 60,000 ms
        // gives true.
        long result = (newTime - oldTime) / 1000;
        return result >= timeOut;

    }

    /**
     * 使用RSA公钥解密
     *
     * @param encryptStr 待解密字符串：base64编码
     * @param publicKey  公钥：base64编码
     * @return 失败返回空串
     */
    public static String decrypt(String encryptStr, String publicKey) {
        try {
            // The public key must be Base64 of an X.509 SubjectPublicKeyInfo encoding; any
            // decoding, key or padding failure ends in the empty-string return.
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            // 获取公钥
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(cipher.DECRYPT_MODE, rsaPublicKey);
            byte[] decryptData = Base64.decode(encryptStr.getBytes(), Base64.DEFAULT);
            // The decrypted bytes become a String using the platform default charset.
            return new String(cipher.doFinal(decryptData));
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 从提取内容中按前缀取出参数值并进行URL解码
     *
     * @param mCopy  ：提取内容
     * @param prefix ：提取前缀
     * @return 解码后的参数值；未找到或失败返回空串
     */
    public static String getPromotionFromDeeplink(String mCopy, String prefix) {
        try {
            // Pairs are checked in order and the first whose key matches wins; a null input throws
            // and yields an empty string.
            String[] datas = mCopy.split("&");
            for (int i = 0; i < datas.length; i++) {
                if (datas[i].startsWith(prefix + "=")) {
                    // Only an exact key followed by "=" matches, so prefix "id" skips "idx=5".
                    String temp = datas[i].replace(prefix + "=", "");
                    // URL decoding turns plus signs and percent escapes into characters, so
                    // id=a+b%26c gives "a b&c".
                    return URLDecoder.decode(temp, "UTF-8");
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 获取UUID
     */
    public static String getUUID(Context mContext) {
        try {
            // Returns a random version 4 UUID in its 36-character hyphenated form.
            return UUID.randomUUID().toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 使用私钥RSA加密，返回base64编码结果
     */
    public static String encrypt(String s) throws Exception {
        // Input uses the platform default charset; with PKCS#1 padding a 2048-bit key accepts at
        // most 245 bytes (256 minus 11), and longer input makes doFinal throw.
        byte[] content = s.getBytes();
        //base64解码私钥
        byte[] byteKey = Base64Util.decode(PRIVATE_KEY);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(byteKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Encrypting with the private key means the text is recovered with the matching public
        // key, as decrypt does with its publicKey argument.
        cipher.init(cipher.ENCRYPT_MODE, privateKey);
        String encode = Base64Util.encode(cipher.doFinal(content));
        return encode;
    }

}
