/*
 * Static helpers for the login screen. They produce MD5 hex digests of strings or bytes, where a
 * checked exception is logged through SsoLog and gives an empty string. They also check for blank,
 * eight-digit, email-shaped and non-ASCII input, and Base64-decode text with one substring
 * substitution.
 */
package app.login;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class InputUtils
{
	private static final char[] HEX_DIGITS =
		{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
				'd', 'e', 'f'};

	/**
	 * Null or empty input returns "" without digesting. Otherwise the UTF-8 bytes are digested and
	 * hex-encoded into 32 characters.
	 */
	public static String md5Hex(String input)
	{
		String encodeString;
		try
		{
			MessageDigest instance = MessageDigest.getInstance("MD5");
			if (!TextUtils.isEmpty(input)) {
				byte bs[] = instance.digest(input.getBytes("UTF-8"));
				encodeString = bytesToHex(bs);
			} else
				encodeString = "";
		} catch (NoSuchAlgorithmException e) {
			encodeString = "";
			SsoLog.errorThrowable(e.getLocalizedMessage(), e);
		} catch (UnsupportedEncodingException e) {
			encodeString = "";
			SsoLog.errorThrowable(e.getLocalizedMessage(), e);
		}
		return encodeString;
	}

	public static String md5HexBytes(byte data[])
	{
		try
		{
			byte bs[] = MessageDigest.getInstance("MD5").digest(data);
			return bytesToHex(bs);
		} catch (NoSuchAlgorithmException e) {
			SsoLog.errorThrowable(e.getLocalizedMessage(), e);
		}
		return "";
	}

	/**
	 * Writes two lowercase hex characters per byte, high nibble first. For example, byte 0xAF
	 * (-81) gives (0xAF & 240) >> 4 = 10 → 'a' and 0xAF & 15 = 15 → 'f'. Masking before shifting
	 * keeps the sign-extended bits of negative bytes out of the index.
	 */
	private static String bytesToHex(byte[] bytes) {
		final int len = bytes.length;
		char[] result = new char[len << 1];
		int mask = 15;

		for (int i = 0; i < len; i++) {
			int big = mask & bytes[i];
			int little = (bytes[i] & 240) >> 4;
			int s = i << 1;
			result[s] = HEX_DIGITS[little];
			result[s + 1] = HEX_DIGITS[big];
		}
		return new String(result);
	}

	public static boolean isBlank(String text)
	{
		return text == null || text.trim().length() == 0;
	}

	/**
	 * matches needs the whole string to be exactly eight digits: "12345678" passes, while
	 * "1234567" and "+12345678" fail.
	 */
	public static boolean isPhoneNumber(String number)
	{
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		String regEx = "\\d{8}";
		return number.matches(regEx);
	}

	public static boolean isEmail(String email)
	{
		if (isBlank(email)) {
			return false;
		}
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Any char outside ASCII takes two or more UTF-8 bytes, so the counts differ: "abc" gives 3
	 * and 3, "é" gives 2 and 1.
	 */
	public static boolean hasMultibyteChars(String s)
	{
		int byteSize, stringSize;
		try
		{
			byteSize = s.getBytes("UTF-8").length;
			stringSize = s.length();
		} catch (UnsupportedEncodingException e) {
			SsoLog.errorThrowable(e.getLocalizedMessage(), e);
			return false;
		}
		return byteSize != stringSize;
	}

	/**
	 * Only when decoding yields text containing "222" is the decoded text returned, with every
	 * "222" replaced by "186". Otherwise content comes back exactly as passed in.
	 */
	public static String normalizeText(String content) {
		String mapKey = Integer.toString(222);
		String mapValue = Integer.toString(186);
		if (content != null) {
			String decode = Base64Util.decodeString(content);
			if (decode != null && decode.contains(mapKey)) {
				return decode.replace(mapKey, mapValue);
			}
		}
		return content;
	}

}
