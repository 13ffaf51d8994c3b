/*
 * Envelope for a booking message whose payload is a BookingData in the data field.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 预约消息（booking）
 */
public class BookingResponse implements Serializable {
	private BookingData data;

	public BookingData getData() {
		return data;
	}
	public void setData(BookingData data) {
		this.data = data;
	}
}
