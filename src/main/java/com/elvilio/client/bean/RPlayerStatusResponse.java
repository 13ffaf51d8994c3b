/*
 * Envelope for a play-state reply, holding RPlayerStatusData in data, which is null until setData
 * runs.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 播放状态应答
 */
public class RPlayerStatusResponse implements Serializable {
	private RPlayerStatusData data;

	public RPlayerStatusData getData() {
		return data;
	}
	public void setData(RPlayerStatusData data) {
		this.data = data;
	}
}
