/*
 * Connection states, each exposing the int 0, 1 or 2 through getValue in declaration order.
 */
package com.zendarel.util;

/**
 * 连接状态定义
 * 
 *
 */
public enum connType {
	unconnect(0), connecting(1), connect(2);
	private int val = 0;

	private connType(int v) {
		this.val = v;
	}

	public int getValue() {
		return this.val;
	}
};
