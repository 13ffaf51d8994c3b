/*
 * Message class with no state and only a no-argument constructor.
 */
package com.cmcc.valrerex.foundation.message;

/**
 * 投屏消息封装
 */
public class TvSendMessage {

	public TvSendMessage() {

	}
}
