package com.zendarel.video.sdk;

import com.zendarel.video.struct.PopMsgInfo;
import com.zendarel.video.struct.UserInfo;

/**
 * 聊天室sdk接口定义，主要包括初始化、创建直播间等，实现以下功能
 */
public interface ChatroomSdk {

	/**
	 * sdk初始化,传递消息监听对象
	 * 
	 * @param appKey 分配的appKey
	 * @param msgNtf 监听各消息通知
	 * @param broadCastListener 广播回放的消息通知.
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	int initilize(String appKey,ChatroomMessageNtf msgNtf,ChatroomBroadcastNtf broadCastListener);

	/**
	 * sdk初始化,传递消息监听对象
	 * 
	 * @param appKey 分配的appKey
	 * @param msgNtf 监听各消息通知
	 * @param broadCastListener 广播回放的消息通知.
	 * @param pushCallback  在线推送的回调通知.
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	int initilize(String appKey,ChatroomMessageNtf msgNtf,ChatroomBroadcastNtf broadCastListener, PushClientCallback pushCallback);
	
	/**
	 * 获得授权并初始化sdk
	 * 
	 * @param mgcsKey 分配的key
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	int initilize(String mgcsKey);
	
	/**
	 * 创建直播间
	 *
	 * @param name 直播间名称
	 * @param channelnumber 所属频道ID
	 * @param username 直播间创建者，id是用户id，type是用户类型
	 * @param startTime    开始时间 格式:YYYYmmddHHMMSS
	 * @param endTime      结束时间 格式:YYYYmmddHHMMSS
	 * @param maxViewer    最大观众人数
	 * @param maxPublisher 最大发布人数
	 * @param publish      是否是公开直播间
	 * @param imageUrl     直播间封面
	 * @param content      直播间描述
	 * @param roomKey 直播间加密key
	 * @param threadId 线程id
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	int createRoom(String name,
			long channelnumber, 
			UserInfo username, 
			long startTime,
			long endTime, 
			long maxViewer, 
			long maxPublisher, 
			boolean publish,
			String imageUrl, 
			String content, 
			String inputMsg, 
			String roomKey,
			boolean needReview,
			String threadId);
	
	/**
	 * 请求连接ws服务器
	 * @param user  用户信息
	 * @param roomNo 直播间号
	 * @param password 密码
	 * @return 返回0表示成功，其它失败
	 */
	int connectWsServer(UserInfo user, String roomNo, String password);

	/**
	 * 关注或取消<br>
	 * 
	 * @param compereId
	 *            主播id
	 * @param userId
	 *            关注者Id
	 * @param isAttention
	 *            是否关注的标识，true表示关注，false表示取消关注用户
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int attentionUser(String compereId, String userId, boolean isAttention, String threadId);

	/**
	 * 点赞或踩
	 * 
	 * @param roomId
	 *            直播间Id
	 * @param type
	 *            点赞/踩（-1 为踩，1 为点赞）
	 * @param userId
	 *            用户Id
	 * @param threadId
	 *            线程id
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int praise(String roomId, int type, String userId, String threadId);

	/**
	 * 禁言或解禁<br>
	 * 
	 * @param roomId
	 *            直播间Id
	 * @param loginName
	 *            业务用户id
	 * @param isForbiddenTalk
	 *            是否禁言的标识,true：禁言，false：解禁
	 * @param threadId
	 *            线程id
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int fobiddenTalk(String roomId, String loginName, boolean isForbiddenTalk,
			String threadId);

	/**
	 * 设置心跳时间<br>
	 * 
	 * @param heartbeat
	 *            心跳时间
	 * @param userId
	 *            当前用户
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int setHeartbeat(String heartbeat, String userId, long interval);

	/**
	 * 获取受众信息
	 * 
	 * @param userId
	 *            业务用户id
	 * @param loginName
	 *            业务登陆名
	 * @param threadId
	 *            线程id
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int getAudienceInfo(String userId, String loginName, String threadId);

	/**
	 * 获得用户权限
	 * 
	 * @param userId
	 *            用户id
	 * @param terminalId
	 *            终端ID
	 * @param authorityFlag
	 *            权限位标
	 * @param threadId
	 *            线程id
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int setAuthority(String userId, String terminalId, int authorityFlag, String threadId);

	/**
	 * 获取禁言或踢人列表<br>
	 * 
	 * @param userId
	 *            业务用户id
	 * @param page
	 *            页数
	 * @param pagesize
	 *            每页size
	 * @param threadId
	 *            线程id
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int getUserList(String userId, int page, int pagesize, String threadId);

	/**
	 * 离开直播间<br>
	 * 
	 * @param userId
	 *            用户id
	 * @param roomNo
	 *            直播间号
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int leaveRoom(String userId, String roomNo);

	/**
	 * 释放接口<br>
	 * 
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int destroy();

	/**
	 * 判定返回码是否为错误码
	 * 
	 * @param result
	 *            返回结果
	 * @return boolean 判定结果
	 */
	boolean IsErrorCode(int result);

	/**
	 * 取返回响应的JSON格式字符串
	 * 
	 * @param opt
	 *            操作符编码，即函数编号
	 * @return String 返回的JSON格式字符串
	 */
	String getResponse(int opt);

	/**
	 * 保存返回响应的JSON格式字符串
	 * 
	 * @param opt
	 *            操作符编码，即函数编号
	 * @param response
	 				返回的JSON格式字符串
	 */
	void setResponse(int opt, String response);

	/**
	 * 发言
	 *
	 * @param roomNo    房间号
	 * @param userId    发言用户id
	 * @param message   发言内容
	 * @param terminal  终端
	 * @param sessionid session id
	 * @return int 返回0表示成功，其它失败
	 */
	int talk(String roomNo, String userId, String message, String terminal, boolean hotword, String sessionid);

	/**
	 * 发送礼物
	 * 
	 * @param roomNo   当前直播间号
	 * @param userId   发送该礼物的用户id
	 * @param giftId   礼物被编码的编号
	 * @param giftNum  发送礼物的个数
	 * @param level    等级
	 * @param sessionid session id
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int postPresent(String roomNo, String userId, String giftId, int giftNum, int sourceType, int consumeType, int level, String terminal, String sessionid, boolean needtalk);

	/**
	 * 发送系统消息
	 * 
	 * @param roomNo  当前直播间号
	 * @param userId  发送该消息用户id
	 * @param level   等级
	 * @param message 消息内容
	 * @return int 返回调用状态码:<br>
	 *         返回0表示成功，其它失败
	 */
	int postSysNtfMsg(String roomNo, String userId, int level, String message);

	/**
	 * 判断PostMsg接收缓存是否为空<br>
	 * 
	 * @return boolean 为空返回true，否则返回false
	 */
	boolean IsPostMsgEmpty();

	/**
	 * 取消息PostMsg接收的msg对象<br>
	 * @return PostMsg消息对象,对应于PostMsg接口的入参
	 */
	PopMsgInfo popPostMsg();

	/**
	 * 获取回放信息<br>
	 */
	int getReviewChatMsg(String userId, int pageIndex, int pageSize, String beginTime, String threadId);

	/**
	 * 解析播放过程中接受的广播消息
	 * @param msgStr 广播消息字符串
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	public int dealBroadcastMsg(String msgStr);

	/**
	 * 踢出观众
	 */
	int banishAudience(String roomId, String userId, String operatorId, String threadId);

	/**
	 * 进入直播间
	 */
	int enterRoom(String userId, String roomNo, UserInfo user, String threadId);

 	/**
 	 * Leaves a replay room. Unlike leaveRoom it also takes a threadId. It returns an int status
 	 * code like the other calls.
 	 */
 	int leaveReviewRoom(String userId, String roomNo, String threadId);

	/**
	 * Takes the same arguments as enterRoom, but for a replay room, and returns an int status
	 * code.
	 */
	int enterReviewRoom(String userId, String roomNo, UserInfo user, String threadId);

}
