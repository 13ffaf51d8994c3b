/*
 * Payload carrying the TV's current play position as a plain int, 0 until set, held under data by
 * RCurrentTimeStatusResponse.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 电视当前播放时间（status-currentTime-r）
 */
public class RCurrentTimeStatusData implements Serializable {
	private int currentTime;

	public int getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}
}
