/*
 * Envelope whose data field holds an RCurrentTimeStatusData; getData returns null until setData
 * has been called.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 当前播放时间应答
 */
public class RCurrentTimeStatusResponse implements Serializable {
	private RCurrentTimeStatusData data;

	public RCurrentTimeStatusData getData() {
		return data;
	}
	public void setData(RCurrentTimeStatusData data) {
		this.data = data;
	}
}
