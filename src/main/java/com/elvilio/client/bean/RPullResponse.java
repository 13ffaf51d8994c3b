/*
 * Message carrying program content from the TV. Its nested Data holds a list of Content items, the
 * same shape as BookingData and RSearchResponse.Data.
 */
package com.elvilio.client.bean;

import com.elvilio.client.wsc.bean.Content;

import java.io.Serializable;
import java.util.List;

/**
 * 电视发来的节目内容（push、pull-r 等）
 */
public class RPullResponse implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		/**
		 * Null until setContent runs, so an unfilled message yields null rather than an empty
		 * list.
		 */
		private List<Content> content;

		public List<Content> getContent() {
			return content;
		}
		public void setContent(List<Content> content) {
			this.content = content;
		}
	}
}
