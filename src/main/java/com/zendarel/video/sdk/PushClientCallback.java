package com.zendarel.video.sdk;

/**
 * Receives online push events; it is passed to ChatroomSdk through the four-argument initilize
 * overload.
 */
public abstract class PushClientCallback {

	/**
	 * socket推送回调
	 * @param roomNo
	 * @param result
	 */
	public abstract void messageCallback(String roomNo, int timeBetween, String result, String param,
			long msgId);

	/**
	 * 连接状态回调消息
	 * @param roomNo
	 */
	public abstract void optCallback(int code, String roomNo, String msg);

	/**
	 * 推送的本地日志回调
	 * @param msg
	 */
	public abstract void outputLogs(String msg);
	
	/**
	 * 断开上次连接的回调消息
	 * @param roomNo
	 * @param isActive
	 */
	public abstract void disconnect(String roomNo, boolean isActive);
	
	
 
}
