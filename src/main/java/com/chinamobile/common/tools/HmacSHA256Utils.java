package com.chinamobile.common.tools;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 利用 HmacSHA256 计算数据的签名
 *
 */
public class HmacSHA256Utils {

	/**
	 * Encode hmac SHA256.
	 *
	 * @param data the data
	 * @param key the key
	 * @return the string
	 * @throws Exception the exception
	 */
	public static String encodeHmacSHA256(String data, String key)
			throws Exception {
		// Characters outside US-ASCII are encoded with the charset's replacement byte, so they are
		// not signed as written.
		Charset charset = Charset.forName("US-ASCII");
		byte[] keybytes = charset.encode(key).array();
		byte[] databytes = charset.encode(data).array();
		return encodeHmacSHA256(databytes, keybytes);
	}

	/**
	 * Encode hmac SHA256.
	 *
	 * @param data the data
	 * @param key the key
	 * @return the string
	 * @throws Exception the exception
	 */
	public static String encodeHmacSHA256(byte[] data, byte[] key)
			throws Exception {
		StringBuffer stringBuffer = new StringBuffer();
		String algorithm = "HmacSHA256";
		// The HmacSHA256 result is 32 bytes, which gives 64 hex characters.
		SecretKey secretKey = new SecretKeySpec(key, algorithm);
		Mac mac = Mac.getInstance(secretKey.getAlgorithm());
		mac.init(secretKey);
		byte[] digest = mac.doFinal(data);
		for (byte b : digest) {
			// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, keeping
			// zero padding: 0x0a gives "10a", then "0a".
			stringBuffer.append(Integer.toString((b & 0xff) + 0x100, 16)
					.substring(1));
		}
		return stringBuffer.toString().toLowerCase();
	}
}
