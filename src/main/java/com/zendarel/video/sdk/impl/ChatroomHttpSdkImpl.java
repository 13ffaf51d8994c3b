/*
 * Each public request method gets a message from newMessage, which takes the next number from a
 * shared counter, fills in its request part, and hands it to post. Until initilize has started a
 * sender, post refuses with INIT_ERROR; after that it appends the encoded message to postQueue,
 * which IsPostMsgEmpty and popPostMsg expose. Requests that name no room read curRoomNo, which
 * only the enter calls set, so a room must be entered before them. destroy stops the heartbeat
 * timer and the sender and drops unsent requests, and a later initilize starts over with a fresh
 * client id.
 */
package com.zendarel.video.sdk.impl;

import cn.valrerex.struct.protobuf.helper.LiveBodyHelper;
import cn.valrerex.struct.protobuf.helper.LiveMessageHelper;
import cn.valrerex.struct.protobuf.helper.LiveUserHelper;

import com.alibaba.fastjson.JSONObject;
import com.zendarel.util.PushErrorCodeDefine;
import com.zendarel.video.sdk.ChatroomBroadcastNtf;
import com.zendarel.video.sdk.ChatroomMessageNtf;
import com.zendarel.video.sdk.ChatroomSdk;
import com.zendarel.video.sdk.PushClientCallback;
import com.zendarel.video.struct.PopMsgInfo;
import com.zendarel.video.struct.UserInfo;
import com.zendarel.video.util.ResultGen;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 聊天室sdk的实现：每个请求生成一个LiveMessage（header.msgType区分请求），Base64编码后排入发送队列，
 * 由PostChatroomMsg线程以http post发出并回调结果。请求函数返回该请求的批次号（header.batchNo），
 * 回调里的opt即此批次号；失败时返回PushErrorCodeDefine的错误码。
 */
public class ChatroomHttpSdkImpl implements ChatroomSdk {

	// msgType of each request; PostChatroomMsg picks the URL path and the reply handling by it
	private static final int MSG_CREATE_ROOM = 10;
	private static final int MSG_ENTER_ROOM = 15;
	private static final int MSG_LEAVE_ROOM = 20;
	private static final int MSG_TALK = 25;
	private static final int MSG_PRESENT = 30;
	private static final int MSG_PRAISE = 35;
	private static final int MSG_FORBIDDEN = 40;
	private static final int MSG_ATTENTION = 45;
	private static final int MSG_SYS_NOTIFY = 50;
	/**
	 * Review entry reuses enterRoomReq, so this type is all that sets it apart from
	 * MSG_ENTER_ROOM.
	 */
	private static final int MSG_ENTER_REVIEW_ROOM = 55;
	private static final int MSG_LEAVE_REVIEW_ROOM = 60;
	private static final int MSG_REVIEW_CHAT = 65;
	private static final int MSG_USER_LIST = 70;
	private static final int MSG_AUDIENCE_INFO = 75;
	private static final int MSG_BANISH = 80;
	private static final int MSG_AUTHORITY = 85;
	private static final int MSG_HEARTBEAT = 90;

	/**
	 * Made fresh by each initilize: the 32 hex characters of a random UUID once its four dashes
	 * are removed.
	 */
	private String clientId = null;
	// room of the last create/enter call, used by the requests that name no room
	private String curRoomNo = "";

	/**
	 * Kept after destroy, so dealBroadcastMsg still parses once any initilize has run.
	 */
	private BroadcastMsgParser bcMsgParser = null;
	/**
	 * Non-null from initilize until destroy; post and setHeartbeat check it to tell whether
	 * requests can be queued.
	 */
	private PostChatroomMsg postMsg = null;
	/**
	 * At most one timer runs, because setHeartbeat and destroy cancel the old one before anything
	 * else.
	 */
	private Timer heartbeatTimer = null;

	/**
	 * Shared by all requests; incrementAndGet makes the first batch number 1, and a request that
	 * post refuses still uses up its number.
	 */
	private final AtomicInteger batchNo = new AtomicInteger(0);
	/**
	 * A lock-free queue, because callers' threads and the heartbeat timer add to it while it may
	 * be polled from another thread.
	 */
	private final ConcurrentLinkedQueue<PopMsgInfo> postQueue = new ConcurrentLinkedQueue<PopMsgInfo>();
	/**
	 * Keyed by opt, which is a batch number or an error code; nothing in this class removes
	 * entries.
	 */
	private final Map<Integer, String> responses = Collections.synchronizedMap(new HashMap<Integer, String>());

	@Override
	public int initilize(String appKey, ChatroomMessageNtf msgNtf, ChatroomBroadcastNtf broadCastListener) {
		return initilize(appKey, msgNtf, broadCastListener, null);
	}

	/**
	 * @param appKey 聊天服务器地址（如 http://host:port），请求发往其下的 /chatlbs/request、/chatrecv/msg、/chatrecv/request
	 */
	@Override
	public int initilize(String appKey, ChatroomMessageNtf msgNtf, ChatroomBroadcastNtf broadCastListener,
			PushClientCallback pushCallback) {
		// An empty URL leaves any running sender untouched and files the reason under the
		// INIT_ERROR code, where getResponse finds it.
		if (appKey == null || appKey.isEmpty()) {
			setResponse(PushErrorCodeDefine.INIT_ERROR.getCode(), ResultGen.JsonResult("PARAM_ERROR", "server url is empty"));
			return PushErrorCodeDefine.INIT_ERROR.getCode();
		}
		// a second initilize replaces the running sender
		destroy();

		clientId = UUID.randomUUID().toString().replace("-", "");
		bcMsgParser = new BroadcastMsgParser(broadCastListener, this);
		postMsg = new PostChatroomMsg(this, appKey, msgNtf, bcMsgParser, pushCallback);
		// The sender runs on its own thread; bcMsgParser is handed to it and also kept here for
		// dealBroadcastMsg.
		new Thread(postMsg).start();

		// the callers' notifiers read the first argument as the client id
		if (msgNtf != null) {
			msgNtf.initChatroomCallBack(clientId, ResultGen.JsonResult("SUCC", "initilize"));
		}
		return PushErrorCodeDefine.SUCC.getCode();
	}

	@Override
	public int initilize(String mgcsKey) {
		// With null notifiers no initChatroomCallBack is made.
		return initilize(mgcsKey, null, null, null);
	}

	/**
	 * 直播间参数中 user、startTime、threadId 写入 CreateRoomReq 的 user、videoStart、wsToken，其余写入其 extend（JSON）。
	 */
	@Override
	public int createRoom(String name, long channelnumber, UserInfo username, long startTime, long endTime,
			long maxViewer, long maxPublisher, boolean publish, String imageUrl, String content, String inputMsg,
			String roomKey, boolean needReview, String threadId) {
		// startTime goes into this JSON as well as into videoStart.
		JSONObject room = new JSONObject();
		room.put("name", name);
		room.put("channelNumber", channelnumber);
		room.put("startTime", startTime);
		room.put("endTime", endTime);
		room.put("maxViewer", maxViewer);
		room.put("maxPublisher", maxPublisher);
		room.put("publish", publish);
		room.put("imageUrl", imageUrl);
		room.put("content", content);
		room.put("inputMsg", inputMsg);
		room.put("roomKey", roomKey);
		room.put("needReview", needReview);

		// A null user gives a null userId in the body and leaves CreateRoomReq.user unset.
		LiveMessageHelper msg = newMessage(MSG_CREATE_ROOM, username == null ? null : username.getId(), null);
		msg.body().createRoomReq().videoStart(startTime).extend(room.toString()).wsToken(threadId);
		setUser(msg.body().createRoomReq().user(), username);
		// no room yet: the reply names it
		return post(msg, "");
	}

	/**
	 * 发送进入直播间请求，应答中 wsOpen 为 true 时按应答的 wsUrl 建立 websocket 连接。
	 */
	@Override
	public int connectWsServer(UserInfo user, String roomNo, String password) {
		// password is sent as the enter request's wsToken, and roomNo becomes the current room.
		return enterRoom(MSG_ENTER_ROOM, user == null ? null : user.getId(), roomNo, user, password);
	}

	@Override
	public int attentionUser(String compereId, String userId, boolean isAttention, String threadId) {
		// compereId is the user followed or unfollowed; userId is the sender, and the room is
		// whichever the last enter call set.
		LiveMessageHelper msg = newMessage(MSG_ATTENTION, userId, curRoomNo);
		msg.body().attentionCmd().userId(compereId).attention(isAttention);
		return post(msg, curRoomNo);
	}

	/**
	 * 点赞
	 * @param userId 用户id
	 * @param count 点赞数（-1 为踩）
	 * @param roomNo 直播间号
	 * @param teamNo 用户所属的队
	 */
	@Override
	public int praise(String userId, int count, String roomNo, String teamNo) {
		LiveMessageHelper msg = newMessage(MSG_PRAISE, userId, roomNo);
		msg.body().teamNo(teamNo).praiseCmd().count(count);
		return post(msg, roomNo);
	}

	@Override
	public int fobiddenTalk(String roomId, String loginName, boolean isForbiddenTalk, String threadId) {
		// No sender userId is set; loginName is the user whose talking is switched, and the
		// explicit roomId is used instead of curRoomNo.
		LiveMessageHelper msg = newMessage(MSG_FORBIDDEN, null, roomId);
		msg.body().fobiddenUserReq().userId(loginName).setForbidden(isForbiddenTalk);
		return post(msg, roomId);
	}

	/**
	 * 每隔 interval 毫秒发送一次当前直播间的心跳，interval 不大于0时停止心跳。
	 */
	@Override
	public int setHeartbeat(final String heartbeat, final String userId, long interval) {
		// Any earlier timer stops first, so a new call replaces the heartbeat and an interval of 0
		// or less only stops it.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if (interval <= 0) {
			return PushErrorCodeDefine.SUCC.getCode();
		}
		// The old timer is already cancelled here, so this failure leaves no heartbeat running.
		if (postMsg == null) {
			return PushErrorCodeDefine.INIT_ERROR.getCode();
		}
		// A daemon timer thread, so a running heartbeat does not keep the JVM alive.
		heartbeatTimer = new Timer(true);
		// Delay 0 queues the first heartbeat at once, then one every interval ms, measured from
		// each actual run.
		heartbeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Map<String, String> extend = new HashMap<String, String>();
				if (heartbeat != null) {
					extend.put("heartbeat", heartbeat);
				}
				// curRoomNo is read on each tick, so a later enter call moves the heartbeat to the
				// new room; every tick takes a new batch number.
				LiveMessageHelper msg = newMessage(MSG_HEARTBEAT, userId, curRoomNo);
				msg.body().extend(extend).heartBeat().roomNo(curRoomNo);
				post(msg, curRoomNo);
			}
		}, 0, interval);
		return PushErrorCodeDefine.SUCC.getCode();
	}

	@Override
	public int getAudienceInfo(String userId, String loginName, String threadId) {
		LiveMessageHelper msg = newMessage(MSG_AUDIENCE_INFO, userId, curRoomNo);
		msg.body().audienceInfoReq().setAudieceId(loginName);
		return post(msg, curRoomNo);
	}

	@Override
	public int setAuthority(String userId, String terminalId, int authorityFlag, String threadId) {
		Map<String, String> extend = new HashMap<String, String>();
		if (terminalId != null) {
			extend.put("terminalId", terminalId);
		}
		LiveMessageHelper msg = newMessage(MSG_AUTHORITY, null, curRoomNo);
		msg.body().extend(extend).setAuthorityReq().audience(userId).authority(authorityFlag);
		return post(msg, curRoomNo);
	}

	/**
	 * @param page 页号，从0起；请求从第 page*pagesize 个开始的 pagesize 个
	 */
	@Override
	public int getUserList(String userId, int page, int pagesize, String threadId) {
		LiveMessageHelper msg = newMessage(MSG_USER_LIST, userId, curRoomNo);
		// Page 2 with pagesize 20 asks for 20 users starting at index 40.
		msg.body().audienceListReq().setReqNo(page * pagesize, pagesize).setRoomNo(curRoomNo);
		return post(msg, curRoomNo);
	}

	@Override
	public int leaveRoom(String userId, String roomNo) {
		// curRoomNo is not cleared, so requests that name no room keep going to this room until
		// another enter call.
		LiveMessageHelper msg = newMessage(MSG_LEAVE_ROOM, userId, roomNo);
		msg.body().leaveRoomReq();
		return post(msg, roomNo);
	}

	@Override
	public int destroy() {
		// After this, requests get INIT_ERROR until the next initilize; clientId and the broadcast
		// parser stay.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if (postMsg != null) {
			postMsg.stopWorking();
			postMsg = null;
		}
		postQueue.clear();
		return PushErrorCodeDefine.SUCC.getCode();
	}

	@Override
	public boolean IsErrorCode(int result) {
		// Batch numbers and error codes share the int return; any value at or above the start of
		// the error-code range counts as an error.
		return result >= PushErrorCodeDefine.getErrorCodeBegin();
	}

	@Override
	public String getResponse(int opt) {
		// Null when nothing was stored under that opt.
		return responses.get(opt);
	}

	@Override
	public void setResponse(int opt, String response) {
		responses.put(opt, response);
	}

	/**
	 * 发言
	 * @param userId 发言用户id
	 * @param message 发言内容
	 * @param roomNo 房间号
	 * @param teamNo 用户所属的队
	 * @param hotword 是否热词
	 * @param extend 扩展字段
	 */
	@Override
	public int talk(String userId, String message, String roomNo, String teamNo, boolean hotword, String extend) {
		LiveMessageHelper msg = newMessage(MSG_TALK, userId, roomNo);
		msg.body().teamNo(teamNo).speakCmd().message(message).isHotwords(hotword);
		// A null extend leaves the speak command's extend unset.
		if (extend != null) {
			msg.body().speakCmd().extend(extend);
		}
		return post(msg, roomNo);
	}

	@Override
	public int postPresent(String roomNo, String userId, String giftId, int giftNum, int sourceType, int consumeType,
			int level, String terminal, String sessionid, boolean needtalk) {
		// The consumption details travel as one JSON string in the gift command's extendInfo, next
		// to the gift id and count.
		JSONObject info = new JSONObject();
		info.put("sourceType", sourceType);
		info.put("consumeType", consumeType);
		info.put("level", level);
		info.put("terminal", terminal);
		info.put("sessionId", sessionid);
		info.put("needTalk", needtalk);

		LiveMessageHelper msg = newMessage(MSG_PRESENT, userId, roomNo);
		msg.body().giftCmd().giftId(giftId).giftNum(giftNum).extendInfo(info.toString());
		return post(msg, roomNo);
	}

	@Override
	public int postSysNtfMsg(String roomNo, String userId, int level, String message) {
		Map<String, String> extend = new HashMap<String, String>();
		// The level travels as text, since the body's extend is a string-to-string map.
		extend.put("level", String.valueOf(level));
		LiveMessageHelper msg = newMessage(MSG_SYS_NOTIFY, userId, roomNo);
		msg.body().extend(extend).sysEventNtf().content(message);
		return post(msg, roomNo);
	}

	@Override
	public boolean IsPostMsgEmpty() {
		return postQueue.isEmpty();
	}

	@Override
	public PopMsgInfo popPostMsg() {
		// Returns null when the queue is empty.
		return postQueue.poll();
	}

	/**
	 * 请求当前（回放）直播间的历史消息，分页参数写入 LiveBody 的 extend。
	 */
	@Override
	public int getReviewChatMsg(String userId, int pageIndex, int pageSize, String beginTime, String threadId) {
		// pageIndex and pageSize go in as decimal text; beginTime is added only when non-null.
		Map<String, String> extend = new HashMap<String, String>();
		extend.put("pageIndex", String.valueOf(pageIndex));
		extend.put("pageSize", String.valueOf(pageSize));
		if (beginTime != null) {
			extend.put("beginTime", beginTime);
		}
		LiveMessageHelper msg = newMessage(MSG_REVIEW_CHAT, userId, curRoomNo);
		msg.body().extend(extend).reviewChatMsgCmd().setReviewRoomNo(curRoomNo);
		return post(msg, curRoomNo);
	}

	@Override
	public int dealBroadcastMsg(String msgStr) {
		// Before the first initilize there is no parser, so the message is refused with
		// DEAL_BROADCAST_ERROR.
		if (bcMsgParser == null) {
			return PushErrorCodeDefine.DEAL_BROADCAST_ERROR.getCode();
		}
		return bcMsgParser.dealMsgData(msgStr);
	}

	@Override
	public int banishAudience(String roomId, String userId, String operatorId, String threadId) {
		// operatorId is the sender of the request and userId the audience member sent out.
		LiveMessageHelper msg = newMessage(MSG_BANISH, operatorId, roomId);
		msg.body().BanishAudienceReq().audience(userId);
		return post(msg, roomId);
	}

	/**
	 * @param threadId 推送的token，写入 EnterRoomReq.wsToken
	 */
	@Override
	public int enterRoom(String userId, String roomNo, UserInfo user, String threadId) {
		return enterRoom(MSG_ENTER_ROOM, userId, roomNo, user, threadId);
	}

	@Override
	public int leaveReviewRoom(String userId, String roomNo, String threadId) {
		LiveMessageHelper msg = newMessage(MSG_LEAVE_REVIEW_ROOM, userId, roomNo);
		// The same leaveRoomReq as leaveRoom, told apart only by msgType; curRoomNo stays as it
		// was.
		msg.body().leaveRoomReq();
		return post(msg, roomNo);
	}

	@Override
	public int enterReviewRoom(String userId, String roomNo, UserInfo user, String threadId) {
		// Like enterRoom, this makes roomNo the current room for later requests.
		return enterRoom(MSG_ENTER_REVIEW_ROOM, userId, roomNo, user, threadId);
	}

	private int enterRoom(int msgType, String userId, String roomNo, UserInfo user, String wsToken) {
		// curRoomNo changes before post runs, so it changes even when post refuses; a null roomNo
		// keeps the old current room, but the request itself then carries no room.
		if (roomNo != null) {
			curRoomNo = roomNo;
		}
		LiveMessageHelper msg = newMessage(msgType, userId, roomNo);
		msg.body().enterRoomReq().roomNo(roomNo).wsToken(wsToken);
		setUser(msg.body().enterRoomReq().user(), user);
		return post(msg, roomNo);
	}

	/**
	 * A message with the next batch number in both header.batchNo and body.batchNum.
	 */
	private LiveMessageHelper newMessage(int msgType, String userId, String roomNo) {
		// After three earlier requests this one gets 4, written into both header and body.
		int no = batchNo.incrementAndGet();
		LiveMessageHelper msg = new LiveMessageHelper();
		msg.header().msgType(msgType).batchNo(no);
		LiveBodyHelper body = msg.body();
		// time is the wall-clock moment the request is built, not when it is sent.
		body.clientId(clientId).userId(userId).roomNo(roomNo).batchNum(no).time(System.currentTimeMillis());
		return msg;
	}

	/**
	 * Queues the message for PostChatroomMsg and returns its batch number.
	 */
	private int post(LiveMessageHelper msg, String roomNo) {
		// The number newMessage took is skipped; the caller gets INIT_ERROR instead.
		if (postMsg == null) {
			return PushErrorCodeDefine.INIT_ERROR.getCode();
		}
		// Encoded on the caller's thread; PopMsgInfo gets no client version.
		String protoBuf = msg.toStringWithBase64();
		postQueue.offer(new PopMsgInfo(protoBuf, roomNo, null));
		// Reads back the number newMessage wrote into the header.
		return msg.build().getHeader().getBatchNo();
	}

	private void setUser(LiveUserHelper helper, UserInfo user) {
		// A null user leaves the helper untouched; extend is copied only when non-null, the other
		// six fields always.
		if (user != null) {
			helper.id(user.getId()).name(user.getName()).level(user.getLevel()).vipLevel(user.getVipLevel())
					.profile(user.getProfile()).type(user.getType());
			if (user.getExtend() != null) {
				helper.extend(user.getExtend());
			}
		}
	}
}
