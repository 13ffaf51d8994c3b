/*
 * Holds one success flag for a batch exchange, false until it is set.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 批量资源兑换的结果
 */
public class BatchFuncRet implements Serializable {
	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
