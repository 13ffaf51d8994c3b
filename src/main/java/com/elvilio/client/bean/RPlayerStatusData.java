/*
 * Payload with the TV's play state as an int flag, 0 until setIsPlay is called.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 电视播放状态（status-isPlay-r）
 */
public class RPlayerStatusData implements Serializable {
	private int isPlay;

	public int getIsPlay() {
		return isPlay;
	}
	public void setIsPlay(int isPlay) {
		this.isPlay = isPlay;
	}
}
