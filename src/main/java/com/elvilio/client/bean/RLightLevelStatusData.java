/*
 * Payload with the TV's brightness level as an int, 0 until setLight is called.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 电视亮度（status-light-r）
 */
public class RLightLevelStatusData implements Serializable {
	private int light;

	public int getLight() {
		return light;
	}
	public void setLight(int light) {
		this.light = light;
	}
}
