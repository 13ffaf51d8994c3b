/*
 * Envelope for a volume reply whose data field carries an RVolumnLevelStatusData, null until
 * setData is called.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 音量应答
 */
public class RVolumnLevelStatusResponse implements Serializable {
	private RVolumnLevelStatusData data;

	public RVolumnLevelStatusData getData() {
		return data;
	}
	public void setData(RVolumnLevelStatusData data) {
		this.data = data;
	}
}
