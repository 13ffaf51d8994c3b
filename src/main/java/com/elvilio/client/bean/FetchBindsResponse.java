/*
 * Reply to fetching the bind list or binding a box: a status code and message, the bound items, a
 * group type and a flag for automatic websocket connection. Every member is a getter, and
 * wsAutoConnectFlag reads false until it is set.
 */
package com.elvilio.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 取绑定列表、绑定盒子的应答
 */
public class FetchBindsResponse implements Serializable {
	private String code;
	private String msg;
	/**
	 * Null until populated, so callers should check it before iterating.
	 */
	private List<BindsItemInfo> binds;
	private String groupType;
	private boolean wsAutoConnectFlag;

	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<BindsItemInfo> getBinds() {
		return binds;
	}
	public String getGroupType() {
		return groupType;
	}
	public boolean isWsAutoConnectFlag() {
		return wsAutoConnectFlag;
	}
}
