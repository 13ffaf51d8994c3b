/*
 * Decodes a Base64-encoded protobuf broadcast through LiveBroadcastHelper into a list of JSON
 * strings, each tagged with a "type", and hands that list to one of the three ChatroomBroadcastNtf
 * callbacks chosen by the broadcast's source type. The first entry is always a summary carrying
 * countSummary, followed either by chat items or by one entry per audience member. dealMsgData
 * reports failures by storing a JSON error text on the ChatroomSdk through setResponse and
 * returning the PARSER_PROTOBUF_ERROR code. dealTestMsgData parses the same way but calls no
 * callback and returns null on failure.
 */
package com.zendarel.video.sdk.impl;

import cn.valrerex.struct.protobuf.LiveBroadcastProto;
import cn.valrerex.struct.protobuf.LiveGiftProto;
import cn.valrerex.struct.protobuf.LiveMsgProto;
import cn.valrerex.struct.protobuf.LivePraiseProto;
import cn.valrerex.struct.protobuf.LiveSysNotifyProto;
import cn.valrerex.struct.protobuf.LiveUserProto;
import cn.valrerex.struct.protobuf.helper.LiveBroadcastHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendarel.video.sdk.ChatroomBroadcastNtf;
import com.zendarel.video.sdk.ChatroomSdk;
import com.zendarel.util.PushErrorCodeDefine;
import com.zendarel.video.util.ResultGen;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析广播消息并回调处理
 */
public class BroadcastMsgParser {

	/**
	 * Without this receiver, dealMsgData rejects every message before decoding it.
	 */
	private ChatroomBroadcastNtf msgNtf = null;
	/**
	 * May be null; errors are then only returned as codes, with no stored response text.
	 */
	private ChatroomSdk chatroomSdk = null;

	/**
	 * @param msgNtf 广播信息处理类
	 * @param chatroomSdk SDK接口类
	 */
	public BroadcastMsgParser(ChatroomBroadcastNtf msgNtf, ChatroomSdk chatroomSdk) {
		this.msgNtf = msgNtf;
		this.chatroomSdk = chatroomSdk;
	}

	/**
	 * 解析播放过程中接受的广播消息
	 * @param msgStr 广播消息字符串
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	public int dealMsgData(String msgStr) {
		// A timeBetween of 0 is passed to the callback unchanged.
		return dealMsgData(msgStr, 0);
	}

	/**
	 * 解析播放过程中接受的广播消息
	 * @param msgStr 广播消息字符串
	 * @return List 解析后的消息列表，失败返回null
	 */
	public List<String> dealTestMsgData(String msgStr) {
		return dealTestMsgData(msgStr, 0);
	}

	/**
	 * 解析播放过程中接受的广播消息
	 * @param msgStr 广播消息字符串
	 * @param timeBetween 广播消息与当前时间的相差时间，单位：毫秒
	 * @return int 返回调用状态码:<br>
	 * 返回0表示成功，其它失败
	 */
	public int dealMsgData(String msgStr, int timeBetween) {
		// The error text is stored under the same code that is returned, so a caller can fetch it
		// with getResponse(code).
		if(msgNtf == null){
			if(chatroomSdk != null){
				chatroomSdk.setResponse(PushErrorCodeDefine.PARSER_PROTOBUF_ERROR.getCode(), 
						ResultGen.JsonResult("OBJECT_NULL", "msg notify is null"));
			}
			return PushErrorCodeDefine.PARSER_PROTOBUF_ERROR.getCode();
		}
		try{
			// A decoding failure and any exception thrown by a callback both end in the catch
			// below and are reported as a parse error.
			LiveBroadcastProto.LiveBroadcast res = LiveBroadcastHelper.fromStringWithBase64(msgStr);
			List<String> msgLst = null;
			// Source type 1 goes to reviewChatCallBack and 2 goes to audiencePushCallback; any
			// other value, 0 included, goes to chatCallBack.
			if(res.getSrcType() == 1){//0：msgLst  1：ReviewMsg  2:userList
				msgLst = parseChatData(res);
				msgNtf.reviewChatCallBack(msgLst, timeBetween, res.getRoomNo());
			}else if(res.getSrcType() == 2){
				msgLst = parseUserList(res);
				msgNtf.audiencePushCallback(msgLst, timeBetween, res.getRoomNo());
			}else{
				msgLst = parseChatData(res);
				msgNtf.chatCallBack(msgLst, timeBetween, res.getRoomNo());
			}
		}catch(Exception ex){
			if(chatroomSdk != null){
				chatroomSdk.setResponse(PushErrorCodeDefine.PARSER_PROTOBUF_ERROR.getCode(), 
						ResultGen.JsonResult("EXCEPTION", ex.getMessage()));
			}
			return PushErrorCodeDefine.PARSER_PROTOBUF_ERROR.getCode();
		}
		// Reached only after the chosen callback has returned normally.
		return PushErrorCodeDefine.SUCC.getCode();
	}

	/**
	 * @param msgStr 广播信息
	 * @param timeBetween int
	 * @return List
	 */
	public List<String> dealTestMsgData(String msgStr, int timeBetween) {
		// This method routes by source type like dealMsgData, but no receiver or SDK is needed.
		List<String> msgLst = null;
		try{
			LiveBroadcastProto.LiveBroadcast res = LiveBroadcastHelper.fromStringWithBase64(msgStr);
			if(res.getSrcType() == 1){//0：msgLst  1：ReviewMsg  2:userList
				msgLst = parseChatData(res);
			}else if(res.getSrcType() == 2){
				msgLst = parseUserList(res);
			}else{
				msgLst = parseChatData(res);
			}
		}catch(Exception ex){
			// Null marks a failure; a successful parse always yields at least the summary entry.
			return null;
		}
		return msgLst;
	}

	/**
	 * 解析用户列表<br>
	 *
	 * @param content LiveBroadcast
	 * @return List
	 */
	private List<String> parseUserList(LiveBroadcastProto.LiveBroadcast content) {
		List<String> msgLst = new ArrayList<String>();
		int userCount = content.getAudienceListCount();
		JSONObject json = new JSONObject();
		json.put("type", "summary");
		json.put("countSummary",  content.getCountSummary() );
		msgLst.add(json.toString());
		for(int i=0;i<userCount;i++){
			LiveUserProto.LiveUser u = content.getAudienceList(i);
			json = new JSONObject();
			json.put("type", "userList");
			// The index is stored as a string, so the third user gets "index":"2".
			json.put("index", String.valueOf(i));
			json.put("cid", u.getId());
			json.put("name", u.getName());
			json.put("level", u.getLevel());
			json.put("vipLevel", u.getVipLevel());
			json.put("profile", u.getProfile());
			// These entries use the keys "cid" and "phoneNo" and keep the raw profile text,
			// whereas getUserInfo writes "id" and "phone" and parses the profile.
			json.put("phoneNo", u.getPhoneNo());
			json.put("userType", u.getType());
			json.put("state", u.getState());
			json.put("info", u.getInfo());
			msgLst.add(json.toString());
		}
		return msgLst;
	}
	/**
	 * 解析聊天数据<br>
	 * @param content LiveBroadcast
	 * @return  List List&lt;String&gt;
	 */
	private List<String> parseChatData(LiveBroadcastProto.LiveBroadcast content) {
		List<String> msgLst = new ArrayList<String>();
		int sysNtfCount = content.getSysNotifyCount();
		int giftCount = content.getGiftCount();
		int praiseCount = content.getPraiseCount();
		int msgCount = content.getMsgCount();
		JSONObject json = new JSONObject();
		json.put("type", "summary");
		json.put("countSummary",  content.getCountSummary() );
		msgLst.add(json.toString());
		// The loop order fixes the list order. With 1 notice, 2 praises, 0 messages and 1 gift,
		// the list is summary, sysNtf, praise, praise, gift: 5 entries.
		for (int i = 0; i < sysNtfCount; i++) {
			LiveSysNotifyProto.LiveSysNotify sn = content.getSysNotify(i);
			json = new JSONObject();
			LiveUserProto.LiveUser ul = sn.getUser(); // 成员
			LiveUserProto.LiveUser uc = sn.getCaller(); // 主叫
			json.put("type", "sysNtf");
			json.put("id", sn.getId());
			json.put("notify", parseJson(sn.getNotify()));
			json.put("subType", sn.getType());
			json.put("time", sn.getTime());
			json.put("playtime", sn.getPlaytime());
			json.put("profile", sn.getProfile());

			if (ul != null)
				json.put("user", getUserInfo(ul));
			if (uc != null)
				json.put("caller", getUserInfo(uc));
			msgLst.add(json.toString());
		}
		for (int i = 0; i < praiseCount; i++) {
			LivePraiseProto.LivePraise sn = content.getPraise(i);
			json = new JSONObject();
			LiveUserProto.LiveUser ul = sn.getUser(); // 成员

			json.put("type", "praise");
			json.put("id", sn.getId());
			json.put("count", sn.getCount());
			json.put("time", sn.getTime());

			// teamNo is written only when the getter returns a non-null value.
			if (sn.getTeamNo() != null)
				json.put("teamNo", sn.getTeamNo());
			json.put("playtime", sn.getPlaytime());

			// The key is always present because getUserInfo returns an empty object for null.
			json.put("user", getUserInfo(ul));

			msgLst.add(json.toString());
		}
		for (int i = 0; i < msgCount; i++) {
			LiveMsgProto.LiveMsg sn = content.getMsg(i);
			json = new JSONObject();
			LiveUserProto.LiveUser ul = sn.getUser(); // 成员

			json.put("type", "msg");
			json.put("id", sn.getId());
			json.put("msg", sn.getMsg());
			json.put("time", sn.getTime());

			if (sn.getTeamNo() != null)
				json.put("teamNo", sn.getTeamNo());
			json.put("playtime", sn.getPlaytime());

			json.put("user", getUserInfo(ul));
			json.put("isHotwords", sn.getIsHotwords());
			// A message's extend is added only when non-null, while a gift's extend below is
			// always passed through parseJson.
			if (sn.getExtend() != null)
				json.put("extend", parseJson(sn.getExtend()));
			msgLst.add(json.toString());
		}
		for (int i = 0; i < giftCount; i++) {
			LiveGiftProto.LiveGift sn = content.getGift(i);
			json = new JSONObject();
			LiveUserProto.LiveUser ul = sn.getUser(); // 成员
			json.put("type", "gift");
			json.put("id", sn.getId());
			json.put("giftid", sn.getGiftId());
			json.put("giftNum", sn.getGiftNum());
			json.put("time", sn.getTime());

			if (sn.getTeamNo() != null)
				json.put("teamNo", sn.getTeamNo());
			json.put("playtime", sn.getPlaytime());
			json.put("extend", parseJson(sn.getExtendInfo()));

			json.put("user", getUserInfo(ul));

			msgLst.add(json.toString());
		}
		return msgLst;
	}

	/**
	 * 获取用户信息<br>
	 * @param user LiveUser
	 * @return  JSONObject
	 */
	private JSONObject getUserInfo(LiveUserProto.LiveUser user) {
		// Gives a filled object, or a fresh empty one when the user is null or any getter or parse
		// throws, so partly filled fields are dropped.
		JSONObject ujson = new JSONObject();
		try {
			if (user != null) {
				ujson.put("id", user.getId());
				ujson.put("name", user.getName());
				ujson.put("level", user.getLevel());
				ujson.put("vipLevel", user.getVipLevel());
				ujson.put("profile", parseJson(user.getProfile()));
				ujson.put("type", user.getType());
				ujson.put("phone", user.getPhoneNo());
				ujson.put("state", user.getState());
				ujson.put("info", user.getInfo());
				return ujson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}

	/**
	 * The JSON text of a string field as an object for the receivers; empty gives null (the key is
	 * left out) and text that is not a JSON object or array stays as it is.
	 */
	private Object parseJson(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		// Only text starting with "{" or "[" is handed to JSON.parse. For example, "vip" comes
		// back as the string "vip", and "{bad", which fails to parse, also stays a string.
		if (!text.startsWith("{") && !text.startsWith("[")) {
			return text;
		}
		try {
			return JSON.parse(text);
		} catch (Exception e) {
			return text;
		}
	}

}
