/*
 * Builds encrypted password strings and user tokens from an account number and a password.
 * encrpytPwd and encrpytUserToken_old join their inputs with an uppercase MD5 hex and a
 * yyyyMMddHHmmss timestamp. They derive a 24-character key from the last six account characters,
 * encrypt with DESede through encrpyt and DES3Encode, and turn the bytes into Base64 text with
 * encode. encrpytUserToken skips the cipher and returns an MD5 of the same kind of string. All
 * members are static, and encode reads the shared alphabet. Cipher and digest errors are printed
 * and become an empty string, null or, in toMD5, the input itself.
 */
package com.welvazo.common;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DESede {

    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /**
     * 加密方法
     *
     * @param accountNumber 账号
     * @param password      用户密码
     * @return 返回加密后的密码信息；如果加密失败，则返回空字符串
     */
    public static String encrpytPwd(String accountNumber, String password) {

        String plainText = "";
        String sKEY = "";

        String localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        // The plaintext has the form password|HASH|time, where HASH is 32 uppercase hex characters
        // and time has 14 digits, so the result changes every second.
        plainText = password + "|" + toMD5(password).toUpperCase() + "|" + localTime;

        // Left-pads short account numbers with zeros to six characters. The loop runs 6 - len
        // times, so "123" becomes "000123". Longer values are left as they are.
        int len = accountNumber.length();
        if (len < 6) {
            String filledAccountNumber = accountNumber;
            for (int i = 6; i > len; i--) {
                filledAccountNumber = "0" + filledAccountNumber;
            }
            accountNumber = filledAccountNumber;
        }

        // The key is nine zeros, then the last six account characters, then nine ones, giving 24
        // ASCII characters. [\W] turns anything outside letters, digits and underscore into '0',
        // so "ab-12" padded to "0ab-12" gives "0AB012".
        sKEY = "000000000" + accountNumber.substring(accountNumber.length() - 6).replaceAll("[\\W]", "0").toUpperCase() + "111111111";

        String result;
        try {
            // If DES3Encode returns null, encode throws on the null array, and this catch turns
            // that into an empty string.
            result = encrpyt(plainText, sKEY);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
    
    public static String encrpytUserToken(String accountNumber, String password) {
    	String plainText = "";
    	
    	String localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    	plainText = accountNumber + "|" + toMD5(password).toUpperCase() + "|" + localTime;
    	
    	String result;
    	try {
    		// Nothing in the try throws a checked exception. The token is "userToken", then 32
    		// uppercase hex characters, then the 14-digit time.
    		result = "userToken" + toMD5(plainText).toUpperCase() + localTime;
    	} catch (Exception e) {
    		e.printStackTrace();
    		result = "";
    	}
    	
    	return result;
    }
    
    public static String encrpytUserToken_old(String accountNumber, String password) {

        String plainText = "";
        String sKEY = "";

        String localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        // The plaintext uses the account number as given, because padding happens only afterwards
        // and affects just the key.
        plainText = accountNumber + "|" + toMD5(password).toUpperCase() + "|" + localTime;

        int len = accountNumber.length();
        if (len < 6) {
            String filledAccountNumber = accountNumber;
            for (int i = 6; i > len; i--) {
                filledAccountNumber = "0" + filledAccountNumber;
            }
            accountNumber = filledAccountNumber;
        }
        
        sKEY = "000000000" + accountNumber.substring(accountNumber.length() - 6).replaceAll("[\\W]", "0").toUpperCase() + "111111111";

        String result;
        try {
        	// The key is derived as in encrpytPwd, and the Base64 ciphertext is prefixed with
        	// "userToken||".
        	result = "userToken||" + encrpyt(plainText, sKEY);
        } catch (Exception e) {
        	e.printStackTrace();
        	result = "";
        }
        
        return result;
    }
    
    public static void main(String[] args) throws Exception {
        String key = "000000000102A05111111111";
        String data = "300982|81A83E7B2EFAB0EFA84C7A544465C8CE";
        String result;
        result = encrpyt(data, key);
        System.out.println(result);
    }

    /**
     * Encrypts the UTF-8 bytes of data and returns them as Base64 text built by encode.
     */
    public static String encrpyt(String data, String key) throws Exception {
        byte[] encrpyted = DES3Encode(key, data.getBytes("UTF-8"));
        return base64Encode(encrpyted);
    }

    public static String base64Encode(byte[] in) throws Exception {
        return encode(in);
    }
    
    /**
     * Cipher.getInstance("DESede") uses the provider's default mode and padding. Any failure, such
     * as a key the provider rejects, is printed and null is returned.
     */
    public static byte[] DES3Encode(String key, byte[] src) {
        try {
            SecretKey deskey = new SecretKeySpec(key.getBytes("UTF-8"), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reverses DES3Encode only with the same key string and the same provider defaults. On failure
     * it also prints the error and returns null.
     */
    public static byte[] DES3Decode(String key, byte[] dest) {
        try {
            SecretKey deskey = new SecretKeySpec(key.getBytes("UTF-8"), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            return cipher.doFinal(dest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Base64 编码，缺少的字节以 '='（alphabet 的第 64 位）补齐
     */
    public static String encode(byte[] data) {
        // Each group of up to three bytes becomes four characters, with the count rounded up. For
        // example, 5 bytes give (5 + 2) / 3 * 4 = 8 characters.
        char[] out = new char[(data.length + 2) / 3 * 4];
        int index = 0;
        int outIndex = 0;

        while (index < data.length) {
            // Packs up to three bytes into a 24-bit value, highest byte first. A missing byte
            // leaves its eight bits zero.
            int value = (data[index] & 0xff) << 8;
            boolean hasSecond = false;
            if (index + 1 < data.length) {
                value |= data[index + 1] & 0xff;
                hasSecond = true;
            }
            value <<= 8;
            boolean hasThird = false;
            if (index + 2 < data.length) {
                value |= data[index + 2] & 0xff;
                hasThird = true;
            }
            // Characters are filled from the last to the first, taking six bits each time. For the
            // single byte 0x4D, the value is 0x4D0000: two '=' are written, 0x4D0 & 0x3f = 16
            // gives 'Q', 0x13 = 19 gives 'T', and the result is "TQ==".
            out[outIndex + 3] = alphabet[hasThird ? value & 0x3f : 64];
            value >>= 6;
            out[outIndex + 2] = alphabet[hasSecond ? value & 0x3f : 64];
            value >>= 6;
            out[outIndex + 1] = alphabet[value & 0x3f];
            value >>= 6;
            out[outIndex] = alphabet[value & 0x3f];
            index += 3;
            outIndex += 4;
        }

        return new String(out);
    }

    /**
     * MD5加密算法
     *
     * @param str 预加密的字符串
     * @return 返回MD5加密的字符串，如果加密失败，则返回原字符串
     */
    public static String toMD5(String str) {
        String md5Str = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, while encrpyt uses UTF-8.
            digest.update(str.getBytes());
            byte[] v = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < v.length; i++) {
                // Left-pads each byte to two hex digits, so 0x0A gives "a", then "00a", then "0a".
                // The result is always 32 lowercase hex characters, and callers uppercase it.
                String s = Integer.toHexString(v[i] & 0xff);
                s = "00" + s;
                s = s.substring(s.length() - 2);
                sb.append(s);
            }
            md5Str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            md5Str = str;
        }

        return md5Str;
    }
}
