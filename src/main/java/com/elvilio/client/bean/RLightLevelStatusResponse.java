/*
 * Envelope for a brightness reply, carrying RLightLevelStatusData in data, which is null until
 * setData runs.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 亮度应答
 */
public class RLightLevelStatusResponse implements Serializable {
	private RLightLevelStatusData data;

	public RLightLevelStatusData getData() {
		return data;
	}
	public void setData(RLightLevelStatusData data) {
		this.data = data;
	}
}
