/*
 * Payload with the total duration of the TV's current program as an int, 0 until set.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 电视节目总时长（status-totalTime-r）
 */
public class RTotalTimeStatusData implements Serializable {
	private int totalTime;

	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
}
