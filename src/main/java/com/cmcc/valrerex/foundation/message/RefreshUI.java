/*
 * Refresh signal with an optional int type, which defaults to 0.
 */
package com.cmcc.valrerex.foundation.message;

/**
 * 类说明： 如有其他用户
 * 在账户信息变更用刷新发送
 * <p/>
 *
 */
public class RefreshUI {

	public RefreshUI() {

	}

	public RefreshUI(int type) {
		this.type = type;
	}

	public int type;
}
