/*
 * Payload of a booking notice: a list of Content items, null until setContent runs, held by
 * BookingResponse under data.
 */
package com.elvilio.client.bean;

import com.elvilio.client.wsc.bean.Content;

import java.io.Serializable;
import java.util.List;

/**
 * 预约通知的内容（onBook）
 */
public class BookingData implements Serializable {
	private List<Content> content;

	public List<Content> getContent() {
		return content;
	}
	public void setContent(List<Content> content) {
		this.content = content;
	}
}
