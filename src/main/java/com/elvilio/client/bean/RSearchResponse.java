/*
 * Search-result reply whose nested Data holds the matching Content list. getData and getContent
 * each return null until the matching setter has run.
 */
package com.elvilio.client.bean;

import com.elvilio.client.wsc.bean.Content;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果应答（search-r）
 */
public class RSearchResponse implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private List<Content> content;

		public List<Content> getContent() {
			return content;
		}
		public void setContent(List<Content> content) {
			this.content = content;
		}
	}
}
