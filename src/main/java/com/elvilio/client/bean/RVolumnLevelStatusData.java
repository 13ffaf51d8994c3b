/*
 * Payload with the TV's volume level as an int, 0 until setVolume runs.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 电视音量（status-volume-r）
 */
public class RVolumnLevelStatusData implements Serializable {
	private int volume;

	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
}
