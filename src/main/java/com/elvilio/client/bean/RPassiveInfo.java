/*
 * Flat snapshot of playback state that the TV reports unasked: player status, current time, total
 * time, volume and brightness, all ints. The per-status replies each wrap a single value in a data
 * object, but this class holds all five values directly. Every field reads 0 until its setter
 * runs, so an unset value cannot be told apart from a real zero.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 被动上报的播放信息（passiveCommonInfo-r）
 */
public class RPassiveInfo implements Serializable {
	private int playerStatus;//播放状态
	private int currentTime;//当前时间
	private int totalTime;//总时长
	private int volume;//音量
	private int light;//亮度

	public int getPlayerStatus() {
		return playerStatus;
	}
	public void setPlayerStatus(int playerStatus) {
		this.playerStatus = playerStatus;
	}
	public int getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	public int getLight() {
		return light;
	}
	public void setLight(int light) {
		this.light = light;
	}
}
