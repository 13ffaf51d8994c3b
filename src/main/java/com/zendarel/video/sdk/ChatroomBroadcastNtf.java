package com.zendarel.video.sdk;

import java.util.List;

/**
 * 监听广播消息回放的回调处理
 */
public abstract class ChatroomBroadcastNtf {

	/**
	 * 公聊消息广播
	 * 
	 * @param messages
	 *            广播消息对象列表
	 * @param timeBetween
	 *            广播消息与当前时间的相差时间，单位：毫秒
	 * @param roomNo
	 *            广播消息对应的直播间号
	 */
	public abstract void chatCallBack(List<String> messages,
			int timeBetween, String roomNo);

	/**
	 * 回放的公聊消息广播
	 * 
	 * @param messages
	 *            广播消息对象列表
	 * @param timeBetween
	 *            广播消息与当前时间的相差时间，单位：毫秒
	 * @param roomNo
	 *            广播消息对应的直播间号
	 */
	public abstract void reviewChatCallBack(List<String> messages,
			int timeBetween, String roomNo);

	/**
	 * 推送优化时的广播消息列表
	 * 
	 * @param messages
	 *            广播消息对象列表
	 * @param timeBetween
	 *            广播消息与当前时间的相差时间，单位：毫秒
	 * @param roomNo
	 *            广播消息对应的直播间号
	 */
	public abstract void audiencePushCallback(List<String> messages,
			int timeBetween, String roomNo);
}
