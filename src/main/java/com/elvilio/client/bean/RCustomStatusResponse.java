/*
 * Envelope for a custom-info reply. Its nested Data holds a numeric type and a string of status
 * info, and getData stays null until setData is called.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 自定义信息应答（custom-info-r）
 */
public class RCustomStatusResponse implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Payload pairing customInfoType, 0 by default, with the customStatusInfo string, null by
	 * default.
	 */
	public static class Data implements Serializable {
		private int customInfoType;
		private String customStatusInfo;

		public int getCustomInfoType() {
			return customInfoType;
		}
		public void setCustomInfoType(int customInfoType) {
			this.customInfoType = customInfoType;
		}
		public String getCustomStatusInfo() {
			return customStatusInfo;
		}
		public void setCustomStatusInfo(String customStatusInfo) {
			this.customStatusInfo = customStatusInfo;
		}
	}
}
