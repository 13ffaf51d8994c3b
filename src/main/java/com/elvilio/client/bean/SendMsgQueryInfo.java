/*
 * Record for a message that is waiting for the TV's answer, pairing the SendMsgListern to notify
 * with a Runnable; only the listener can be read back.
 */
package com.elvilio.client.bean;

import com.elvilio.client.listern.SendMsgListern;

import java.io.Serializable;

/**
 * 已发出、等待电视应答的消息
 */
public class SendMsgQueryInfo implements Serializable {
	private SendMsgListern sendMsgListern;
	private Runnable runnable;

	public SendMsgListern getSendMsgListern() {
		return sendMsgListern;
	}
	public void setSendMsgListern(SendMsgListern sendMsgListern) {
		this.sendMsgListern = sendMsgListern;
	}
	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
}
