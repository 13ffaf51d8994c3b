package com.zendarel.video.sdk;

/**
 * 接收后台状态及消息的回调处理
 */
public abstract class ChatroomMessageNtf {

	/**
	 * 发送Http请求的消息通知
	 * 
	 * @param reqUrl
	 *            请求路径
	 * @param method
	 *            请求方法
	 * @param body
	 *            发送的数据
	 * @return String 应用通过http访问的字符串
	 * @throws Exception 可能的异常
	 */

	public abstract String sendHttpMsg(String reqUrl, String method, String body) throws Exception;

	/**
	 * 接口请求失败异常时，返回的异常信息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void requestExceptionCallBack(String result, int opt);

	/**
	 * 判断是否SDK内部处理网络请求
	 * 
	 * @return 返回true由SDK内部处理网络请求，返回false由SDK外部处理网络请求并调用sendHttpMsg返回字符串内容
	 */
	public abstract boolean selfSendHttp();

	/**
	 * 创建直播间的消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param roomId
	 *            当前操作创建的直播间号
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void createRoomCallBack(String result, String roomId, int opt);

	/**
	 * 初始化消息通知
	 * 
	 * @param methodName
	 *            回调的方法名
	 * @param result
	 *            返回的结果数据
	 */
	public abstract void initChatroomCallBack(String methodName, String result);

	/**
	 * 进入直播间消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void enterRoomCallBack(String result, int opt);

	/**
	 * 受众信息消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void audienceInfoCallback(String result, int opt);

	/**
	 * 受众列表消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void audienceListCallBack(String result, int opt);

	/**
	 * 进入禁言名单消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void forbiddenCallBack(String result, int opt);

	/**
	 * 发消息的消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 */
	public abstract void requestCallback(String result, int opt);

	/**
	 * 进入回放直播间的消息通知
	 * 
	 * @param result
	 *            返回的结果数据
	 * @param opt
	 *            当前操作符编码
	 * @param roomId
	 *            当前操作进入的回放直播间号
	 */
	public abstract void enterReviewRoomCallBack(String result, int opt, String roomId);

}
