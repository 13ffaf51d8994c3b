package com.chinamobile.common.tools;

import android.util.Base64;

/**
 * BASE 64编码解码类
 *
 */
public class Base64Utils {

	public Base64Utils() {

	}

	/**
	 * encode by Base64.
	 *
	 * @param input the input
	 * @return the string
	 */
	public static String encode(String input) {
		// NO_WRAP gives one line with no line breaks; the string is turned into bytes with the
		// platform default charset.
		return new String(Base64.encode(input.getBytes(), Base64.NO_WRAP));
	}

	/**
	 * decode by Base64.
	 *
	 * @param input the input
	 * @return the string
	 */
	public static String decode(String input) {
		// The decoded bytes are read back with the platform default charset.
		return new String(Base64.decode(input.getBytes(), Base64.NO_WRAP));
	}

}
