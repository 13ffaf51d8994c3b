/*
 * Generic server reply holding a code and a message, both read-only strings.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 多屏服务器的通用应答
 */
public class CommonResponse implements Serializable {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
