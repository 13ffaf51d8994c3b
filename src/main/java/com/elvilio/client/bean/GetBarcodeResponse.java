/*
 * Reply to a barcode request: a status code and message, the barcode string, and two root API
 * URLs, one for HTTP calls and one for websocket connections, all null until set.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 取二维码的应答
 */
public class GetBarcodeResponse implements Serializable {
	private String code;
	private String msg;
	private String barcode;
	private String httpRootApiUrl;
	private String wsRootApiUrl;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public String getBarcode() {
		return barcode;
	}
	public String getHttpRootApiUrl() {
		return httpRootApiUrl;
	}
	public String getWsRootApiUrl() {
		return wsRootApiUrl;
	}
}
