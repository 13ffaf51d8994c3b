/*
 * Envelope for a total-duration reply, holding RTotalTimeStatusData in data, which is null until
 * setData runs.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 总时长应答
 */
public class RTotalTimeStatusResponse implements Serializable {
	private RTotalTimeStatusData data;

	public RTotalTimeStatusData getData() {
		return data;
	}
	public void setData(RTotalTimeStatusData data) {
		this.data = data;
	}
}
