/*
 * Seek message whose nested Data holds a single int, seekTo, the target position. seekTo reads 0
 * until setSeekTo runs, and data is null until setData runs.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 跳转（seek）
 */
public class SeekResponseInfo implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private int seekTo;

		public int getSeekTo() {
			return seekTo;
		}
		public void setSeekTo(int seekTo) {
			this.seekTo = seekTo;
		}
	}
}
