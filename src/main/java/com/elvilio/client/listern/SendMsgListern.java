/*
 * Callback for one websocket send. onSuccess and onFail both receive the action, with the reply
 * body or an error text respectively.
 */
package com.elvilio.client.listern;

/**
 * 向电视发送websocket消息的结果
 */
public interface SendMsgListern {
	void onSuccess(String action, String body);

	void onFail(String action, String error);

	void onSending();
}
