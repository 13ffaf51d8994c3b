/*
 * Search message whose nested Data carries only the query text. Both data and text stay null until
 * they are set.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 搜索（search）
 */
public class SearchResponse implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private String text;

		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
	}
}
