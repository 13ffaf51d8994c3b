/*
 * Holds one public, reassignable static string carrying the channel code.
 */
package com.zendarel.unionsdk.consts;

public class ShellType {
	/**
	 * 渠道
	 */
	public static String SDK_TYPE="S204";
	
}
