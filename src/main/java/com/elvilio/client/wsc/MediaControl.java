/*
 * Turns media-player control actions into JSON text messages and sends them through the
 * MsWebSocket given to the constructor, which is the only state the class keeps. Methods whose
 * names start with r answer server queries with data the caller supplies, and they send without
 * checking the connection. The other public methods first require isStart() to be true, some also
 * validate their input, and they throw Exception when a check fails. Each public method hands its
 * data to one private builder, which fills a JSONObject, serializes it and splices a leading "cg"
 * field into the text. Every builder catches all exceptions and returns an empty string instead.
 */
package com.elvilio.client.wsc;

import android.text.TextUtils;

import com.elvilio.client.bean.RCurrentTimeStatusData;
import com.elvilio.client.bean.RLightLevelStatusData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.RPlayerStatusData;
import com.elvilio.client.bean.RTotalTimeStatusData;
import com.elvilio.client.bean.RVolumnLevelStatusData;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.tool.MsWebSocket;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no protocol state between calls: each method builds a fresh message from its arguments
 * alone. Calls can therefore come in any order, though the request methods succeed only while the
 * socket reports that it is started.
 */
public class MediaControl {

	/**
	 * Shared by every method. It sends each built message, answers isStart() for the request
	 * guards, and supplies the cg channel codes that the reply builders read at build time.
	 */
	private MsWebSocket mMsWebSocket;

	/**
	 * Stores the socket as given, with no null check. A null here only shows up as a
	 * NullPointerException at the first send or isStart() call.
	 */
	public MediaControl(MsWebSocket msWebSocket) {
		this.mMsWebSocket = msWebSocket;
	}

	/**
	 * 被动接受服务器pull请求，将服务器播放列表信息上报给服务器
	 *
	 * @param contentList
	 *            : 播放列表信息
	 */
	public void rPull(List<Content> contentList) {
		// The message id argument is fixed to "" here, so the mscid_s key of this reply always
		// carries an empty string. A null or empty list still yields a reply, with content as an
		// empty array, rather than an error.
		String mes = getRPullResponseBody(contentList, "");
		// Replies have no isStart() check and no check on the built text. If the builder caught an
		// exception, the empty string goes to sendWSSMessage unchanged.
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 被动接受服务器get-content请求，将当前播放的点播视频信息上报给服务器
	 *
	 * @param contentList
	 *            : 当前播放的点播视频信息
	 */
	public void rGetContent(List<Content> contentList) {
		// The builder uses the command status-content-r and the same per-item layout and cg source
		// as the pull reply, so only the command string tells the two messages apart.
		String mes = getRGetVideoContentResponseBody(contentList, "");
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 被动接受服务器四分屏播放状态请求，将四分屏播放状态信息（视频列表，视频内容在四分屏中的位置关系）上报给服务器
	 *
	 * @param contentList
	 *            : 视频内容列表
	 */
	public void rFourVideoPlayStatus(List<Content> contentList) {
		// Unlike the pull and content replies, this body takes its cg value from
		// getPreChannelCodePushVideo. The two passive replies below use the same source.
		String mes = getRFourVideoStatusResponseBody(contentList, "");
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 被动接受服务器passive推送请求，将Tv播放视频信息上报给服务器
	 *
	 * @param contentList
	 *            : passive推送给终端的视频信息
	 */
	public void rPassiveVideoContent(List<Content> contentList) {
		// Shares the push-video cg source with the four-screen reply. A null or empty list still
		// sends a reply, with content serialized as an empty array.
		String mes = getRPassiveVideoContentResponseBody(contentList, "");
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送被动感应Passive信息回复,包括播放时间等信息
	 *
	 * @param info
	 *            : 当前播放信息
	 */
	public void rPassiveCommonInfo(RPassiveInfo info) {
		// A null info is accepted. The builder then emits only the command and mscid_s keys and
		// leaves out every player field.
		String mes = getRPassiveInfoResponseBody(info, "");
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器获取播放器状态信息应答消息
	 *
	 * @param isPlay
	 *            ：查询播放状态
	 */
	public void rPlayerStatus(int isPlay) {
		// The int is wrapped in a status object only so the builder can read it back. It is sent
		// unchanged under data.isPlay, with no range check.
		RPlayerStatusData statusData = new RPlayerStatusData();
		statusData.setIsPlay(isPlay);
		String mes = getRPlayerStatusResponseBody(statusData);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器获取当前播放时间信息应答消息
	 *
	 * @param currentTime
	 *            ：查询当前播放时间
	 */
	public void rCurrentTime(int currentTime) {
		// Sent as data.currentTime with command status-currentTime-r. Zero and negative values
		// pass through exactly as given.
		RCurrentTimeStatusData statusData = new RCurrentTimeStatusData();
		statusData.setCurrentTime(currentTime);
		String mes = getRCurrentPlayerTimeStatusResponseBody(statusData);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器获取整个视频时间长度信息应答消息
	 *
	 * @param totalTime
	 *            ：获取整个视频长度
	 */
	public void rTotalTime(int totalTime) {
		// Uses the same wrapping as rCurrentTime, and the value is placed under data.totalTime
		// with command status-totalTime-r.
		RTotalTimeStatusData statusData = new RTotalTimeStatusData();
		statusData.setTotalTime(totalTime);
		String mes = getRTotalPlayerTimeStatusResponseBody(statusData);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器获取音量信息应答消息
	 *
	 * @param volume
	 *            ：当前音量
	 */
	public void rVolume(int volume) {
		// The value lands in data.volume under command status-volume-r. It is not clamped to any
		// range.
		RVolumnLevelStatusData statusData = new RVolumnLevelStatusData();
		statusData.setVolume(volume);
		String mes = getRvolumnLevelStatusResponseBody(statusData);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器获取light信息应答消息
	 *
	 * @param light
	 *            ：当前亮度值
	 */
	public void rLight(int light) {
		// The int is forwarded as given, as data.light under command status-light-r.
		RLightLevelStatusData statusData = new RLightLevelStatusData();
		statusData.setLight(light);
		String mes = getRLightLevelStatusResponseBody(statusData);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器获取自定义状态信息应答消息
	 *
	 * @param customInfoType
	 *            ，自定义信息类型
	 * @param customStatusInfo
	 *            ，自定义状态信息
	 */
	public void rCustomStatusInfo(int customInfoType, String customStatusInfo) {
		// The builder takes these two arguments in the reverse order, string first and then type.
		// Both end up under data as customInfoType and customStatusInfo.
		String mes = getRCustomStatusResponseBody(customStatusInfo, customInfoType);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送搜索内容应答消息
	 *
	 * @param contentList
     *            ：搜索内容列表
	 */
	public void rSearch(List<Content> contentList){
		// The search reply gets no mscid_s key, unlike the other list replies, and it takes its cg
		// value from getPreChannelCode.
		String mes = getRSearchResponseBody(contentList);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 推屏消息
	 *
	 * @param contentList
	 *            :推屏的视频列表：如果isDelBook字段有值，表示是删除视频列表中的对应视频；无值代表是添加
	 *            视频列表中的对应视频
	 * @throws Exception
	 */
	public void push(List<Content> contentList) throws Exception {

		// Requests, unlike replies, build nothing while the socket is not started. The Exception
		// carries a fixed message, and nothing is sent.
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// && binds tighter than ||, so this throws for a null list and for an empty one. A null
		// element inside a non-empty list passes here, but it makes the builder fail, and push
		// then throws instead of sending.
		if (contentList == null || contentList != null && contentList.size() <= 0) {
			throw new Exception("推屏数据不能为空 !!!");
		}

		// Any failure while filling the JSON comes back from the builder as "", and the check
		// below turns that into an Exception. push is the only public method that checks the built
		// text before sending.
		String mes = getPushRequestBody(contentList);
		if (TextUtils.isEmpty(mes)) {
			throw new Exception("推屏数据无效 !!!");
		}
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送拉取列表的请求
	 *
	 * @throws Exception
	 */
	public void pull() throws Exception {
		// A pull carries no payload, so the connection check is its only precondition.
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}
		// The body is identical on every call because it depends on no argument and no socket
		// state.
		String mes = getPullRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送弹幕消息
	 *
	 * @param message
	 *            : 发送的消息
	 *
	 * @throws Exception
	 */
	public void barrage(String message) throws Exception {

		// Checked before the message text, so a disconnected socket is reported even when the text
		// is also empty.
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// TextUtils.isEmpty is true for null and for a zero-length string, so both throw here. A
		// message made only of spaces passes and is sent.
		if (TextUtils.isEmpty(message) == true) {
			throw new Exception("发送弹幕消息不能为空 !!!");
		}
		// The text travels under data.text. JSONObject escapes it when the object is serialized,
		// so quotes in the message do not break the body.
		String mes = getBarrageRequestBody(message);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器状态状态请求
	 *
	 */
	public void getPlayerStatus() throws Exception {

		// Sends only the command status-isPlay with the fixed cg "00" and no data. Its reply
		// counterpart, rPlayerStatus, uses the same command name with -r appended.
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		String mes = getGetPlayerStatusRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前播放时间请求
	 *
	 */
	public void getCurrentTime() throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Command status-currentTime. It pairs by name with the status-currentTime-r reply built
		// for rCurrentTime.
		String mes = getGetPlayerCurrentTimeRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前播放视频总时长请求
	 *
	 */
	public void getTotalTime() throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Command status-totalTime, whose reply counterpart is rTotalTime.
		String mes = getGetPlayerTotalTimeRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前音量请求
	 *
	 */
	public void getVolume() throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Command status-volume, whose reply counterpart is rVolume.
		String mes = getGetPlayerVolumnLevelRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前亮度值请求
	 *
	 */
	public void getLight() throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Command status-light, whose reply counterpart is rLight.
		String mes = getGetLightLevelRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前播放视频内容请求
	 *
	 */
	public void getContentInfo() throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Command status-content. The reply counterpart rGetContent sends status-content-r
		// together with a content list.
		String mes = getGetContentInfoRequestBody();
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前自定义信息请求
	 *
	 */
	public void getCustomStatusInfo(int customInfoType, String customParam) throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Neither argument is validated before the builder is called. Both values are placed at
		// the top level of the request, whereas the custom-info-r reply nests its fields under
		// data.
		String mes = getGetCustomStatusInfoRequestBody(customInfoType, customParam);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送服务器发送播放器当前拖动进度条时间请求
	 *
	 */
	public void seek(int seekTo) throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Zero is accepted and only negatives throw: seekTo = 0 passes this check, while -1
		// throws. Nothing compares the value against any total time.
		if(seekTo < 0){
			throw new Exception("拖动进度时间不能小于0 !!!");
		}

		// Produces {"cg":"00", followed by the command "seek" and data.seekTo holding the int. cg
		// comes first, and the remaining keys appear in the order JSONObject writes them.
		String mes = getSeekRequestBody(seekTo);
		mMsWebSocket.sendWSSMessage(mes);
	}

	/**
	 * 发送预约内容请求，预约时间为当前时间
	 *
	 */
	public void booking(List<Content> contentList) throws Exception {
		if (mMsWebSocket.isStart() == false) {
			throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
		}

		// Applies the same list rule as push, and it runs before the current time is taken.
		if (contentList == null || contentList != null && contentList.size() <= 0) {
			throw new Exception("预约数据不能为空 !!!");
		}

		// The booking time is the current time, formatted by WscUtils with the pattern given here,
		// and it goes into data.bookingTime beside the content array. The caller cannot choose a
		// different time.
		String mes = getBookRequestBody(contentList, WscUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
		mMsWebSocket.sendWSSMessage(mes);
	}

	// ================================================= 以下方法私有================================================

	/**
	 * 服务器拉取列表信息给终端应答消息Body
	 *
	 * @param mscidS
	 *            : 消息id
	 * @param contentList
	 *            : 视频信息列表
	 */
	private String getRPullResponseBody(List<Content> contentList, String mscidS) {
		// Any exception thrown while reading the Content items or filling the JSON lands in the
		// catch below. The caller then gets "" instead of a partial message.
		try {

			JSONObject rootJsonObject = new JSONObject();
			rootJsonObject.put("command", "pull-r");

			// 添加固定字段
			rootJsonObject.put("mscid_s", mscidS);

			// Items are collected into this array, which ends up as data.content. When the list is
			// null or empty the array stays empty and serializes as [].
			JSONArray dataJsonArray = new JSONArray();

			if (contentList != null && contentList.size() > 0) {
				// Index i drives both the list read and the array slot, so the items appear in the
				// message in list order with no gaps. A null element throws on its first getter
				// call and ends the whole build.
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					// The first three keys carry the booking fields, and the rest mirror the
					// Content getters one to one. The key strings, spellings included, are exactly
					// the names the message carries, so renaming one changes what the receiver
					// sees.
					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					// put(i, ...) writes at index i. Because i runs 0, 1, 2 in step with the
					// array's length, this has the same effect as appending.
					dataJsonArray.put(i, dataJsonObject);
				}
			}

			// The array is wrapped in its own object, so the payload reads data.content rather
			// than data being the array itself.
			JSONObject contentObject = new JSONObject();
			contentObject.put("content", dataJsonArray);

			rootJsonObject.put("data", contentObject);

			// This splice puts cg first. toString gives {"command":"pull-r",...}, and cutting
			// after the first { leaves "command":"pull-r",...}. Prefixing {"cg":"<code>", then
			// restores a complete object. For example, with code AB, {"command":"x"} becomes
			// {"cg":"AB","command":"x"}.
			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			// getPreChannelCode is read on every build, so cg reflects the socket's value at that
			// moment. The value is inserted verbatim between the quotes.
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			// Returns "" with nothing logged. rPull sends this value as it is.
			return "";
		}
	}

	/**
	 * 服务器get-isPlay请求发送播放器状态信息Response，包含播放器当前状态（播放，暂停，停止等待）
	 *
	 * @param statusData
	 *            : 播放器状态参数
	 */
	private String getRPlayerStatusResponseBody(RPlayerStatusData statusData) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			// Every reply command in this class is its request's name with -r appended; here that
			// is status-isPlay plus -r.
			rootJsonObject.put("command", "status-isPlay-r");

			JSONObject statusDataObject = new JSONObject();
			// Only one key goes under data. The single-value replies carry no mscid_s field.
			statusDataObject.put("isPlay", statusData.getIsPlay());
			rootJsonObject.put("data", statusDataObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器get-currentTime请求发送播放器当前播放时间Response
	 *
	 * @param statusData
	 *            : 获取播放器当前时间参数
	 */
	private String getRCurrentPlayerTimeStatusResponseBody(RCurrentTimeStatusData statusData) {
		try {

			JSONObject rootJsonObject = new JSONObject();

			// Same shape as the isPlay reply: a command, then data holding one int.
			rootJsonObject.put("command", "status-currentTime-r");

			JSONObject statusDataObject = new JSONObject();
			statusDataObject.put("currentTime", statusData.getCurrentTime());
			rootJsonObject.put("data", statusDataObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器get-totalTime请求发送播放器当前播放视频总时长
	 *
	 * @param statusData
	 *            :获取获取播放器当前总时长参数
	 */
	private String getRTotalPlayerTimeStatusResponseBody(RTotalTimeStatusData statusData) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			rootJsonObject.put("command", "status-totalTime-r");

			JSONObject statusDataObject = new JSONObject();
			// The value is read from the bean built in rTotalTime and written as an int, so a
			// total of 0 is sent as 0 and not left out.
			statusDataObject.put("totalTime", statusData.getTotalTime());
			rootJsonObject.put("data", statusDataObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器get-volumnLevel请求发送播放器当前音量
	 *
	 * @param statusData
	 *            :获取获取播放器当前音量参数
	 */
	private String getRvolumnLevelStatusResponseBody(RVolumnLevelStatusData statusData) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			rootJsonObject.put("command", "status-volume-r");

			JSONObject statusDataObject = new JSONObject();
			// The result is {"cg":"<code>"} followed by command status-volume-r and data.volume.
			// cg comes from getPreChannelCode.
			statusDataObject.put("volume", statusData.getVolume());
			rootJsonObject.put("data", statusDataObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器get-lightLevel请求发送播放器当前亮度值
	 *
	 * @param statusData
	 *            :获取获取播放器当前亮度值参数
	 */
	private String getRLightLevelStatusResponseBody(RLightLevelStatusData statusData) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			rootJsonObject.put("command", "status-light-r");

			JSONObject statusDataObject = new JSONObject();
			// Same one-int layout, with the key light and cg taken from getPreChannelCode.
			statusDataObject.put("light", statusData.getLight());
			rootJsonObject.put("data", statusDataObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器custom-info请求发送播放器当前自定义状态信息
	 *
	 * @param customStatusInfo
	 *            :自定义状态信息
	 * @param customInfoType
	 *            :自定义信息类型
	 */
	private String getRCustomStatusResponseBody(String customStatusInfo, int customInfoType) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			rootJsonObject.put("command", "custom-info-r");

			JSONObject dataJsonObject = new JSONObject();
			// The type is written as an int and the info as a string. Both are nested under data
			// here, whereas the custom-info request puts its fields at the top level.
			dataJsonObject.put("customInfoType", customInfoType);
			dataJsonObject.put("customStatusInfo", customStatusInfo);
			rootJsonObject.put("data", dataJsonObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器get-content请求发送播放器当前播放视频的信息
	 *
	 * @param mscidS
	 *            :消息id
	 * @param contentList
	 *            :当前播放视频的信息
	 */
	private String getRGetVideoContentResponseBody(List<Content> contentList, String mscidS) {
		try {
			JSONObject rootJsonObject = new JSONObject();
			// Differs from the pull reply only in this command string. The list handling, the
			// per-item keys and the cg source are the same.
			rootJsonObject.put("command", "status-content-r");

			// 添加固定字段
			rootJsonObject.put("mscid_s", mscidS);

			JSONArray dataJsonArray = new JSONArray();

			if (contentList != null && contentList.size() > 0) {
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					dataJsonArray.put(i, dataJsonObject);
				}
			}

			JSONObject contentObject = new JSONObject();
			contentObject.put("content", dataJsonArray);

			rootJsonObject.put("data", contentObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器四分屏播放状态请求发送四分屏视频列表信息
	 *
	 * @param mscidS
	 *            :消息id
	 * @param contentList
	 *            :四分屏视频内容列表
	 */
	private String getRFourVideoStatusResponseBody(List<Content> contentList, String mscidS) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			// Nothing here limits the list length or adds any position data beyond what each
			// Content already carries. Every item in the list is serialized.
			rootJsonObject.put("command", "fourVideoStatus-r");

			// 添加固定字段
			rootJsonObject.put("mscid_s", mscidS);

			JSONArray dataJsonArray = new JSONArray();

			if (contentList != null && contentList.size() > 0) {
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					dataJsonArray.put(i, dataJsonObject);
				}
			}

			JSONObject contentObject = new JSONObject();
			contentObject.put("content", dataJsonArray);

			rootJsonObject.put("data", contentObject);


			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			// Uses getPreChannelCodePushVideo instead of getPreChannelCode, so this reply is
			// tagged with the socket's push-video channel code.
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCodePushVideo() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器passive推送点播、直播、回看视频列表给终端应答消息Body
	 *
	 * @param mscidS
	 *            : 消息id
	 * @param contentList
	 *            : 点播、直播、回看视频列表
	 */
	private String getRPassiveVideoContentResponseBody(List<Content> contentList, String mscidS) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			// Same per-item layout and cg source as the four-screen reply; only the command string
			// differs.
			rootJsonObject.put("command", "passiveVideoContent-r");

			// 添加固定字段
			rootJsonObject.put("mscid_s", mscidS);

			JSONArray dataJsonArray = new JSONArray();

			if (contentList != null && contentList.size() > 0) {
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					dataJsonArray.put(i, dataJsonObject);
				}
			}

			JSONObject contentObject = new JSONObject();
			contentObject.put("content", dataJsonArray);

			rootJsonObject.put("data", contentObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCodePushVideo() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器passive推送时，点播、直播、回看视频播放时，播放信息给终端应答消息Body
	 *
	 * @param mscidS
	 *            : 消息id
	 * @param statusData
	 *            : 当前播放信息
	 */
	private String getRPassiveInfoResponseBody(RPassiveInfo statusData, String mscidS) {
		try {

			JSONObject rootJsonObject = new JSONObject();
			rootJsonObject.put("command", "passiveCommonInfo-r");

			// 添加固定字段
			rootJsonObject.put("mscid_s", mscidS);

			// With a null statusData the five player keys are left out entirely, and the reply
			// still carries command and mscid_s.
			if (statusData != null) {
				// These keys sit at the top level of the message, not under data as in the
				// single-value status replies.
				rootJsonObject.put("playerStatus", statusData.getPlayerStatus());
				rootJsonObject.put("currentTime", statusData.getCurrentTime());
				rootJsonObject.put("totalTime", statusData.getTotalTime());
				rootJsonObject.put("volume", statusData.getVolume());
				rootJsonObject.put("light", statusData.getLight());
			}

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCodePushVideo() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 服务器通知终端的搜索内容应答消息Body
	 *
	 * @param contentList
	 *            : 查询的内容列表
	 */
	private String getRSearchResponseBody(List<Content> contentList) {
		try {

			JSONObject rootJsonObject = new JSONObject();

			// This reply has no mscid_s key, unlike pull-r and the other list replies.
			rootJsonObject.put("command", "search-r");

			JSONArray dataJsonArray = new JSONArray();

			if (contentList != null && contentList.size() > 0) {
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					dataJsonArray.put(i, dataJsonObject);
				}
			}

			JSONObject contentObject = new JSONObject();
			contentObject.put("content", dataJsonArray);

			rootJsonObject.put("data", contentObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);
			body = "{\"cg\":\"" + mMsWebSocket.getPreChannelCode() + "\"," + body;
			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 拼接推屏的消息Body
	 *
	 * @param contentList
	 *            :推屏的视频列表：如果isDelBook字段有值，表示是删除视频列表中的对应视频；无值代表是添加
	 *            视频列表中的对应视频
	 */
	private String getPushRequestBody(List<Content> contentList) {
		try {

			JSONObject rootJsonObject = new JSONObject();

			// Only the command string and the cg value set this apart from the list reply
			// builders. The per-item keys match, so a Content serializes the same way whether it
			// is pushed or reported.
			rootJsonObject.put("command", "push");

			JSONArray dataJsonArray = new JSONArray();

			// push already rejects null and empty lists, so when called from there this branch
			// always runs.
			if (contentList != null && contentList.size() > 0) {
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					dataJsonArray.put(i, dataJsonObject);
				}
			}

			JSONObject contentObject = new JSONObject();
			contentObject.put("content", dataJsonArray);

			rootJsonObject.put("data", contentObject);

			String body = rootJsonObject.toString();
			// Request builders write the literal "00" as cg instead of reading it from the socket,
			// so requests do not depend on the socket's channel codes.
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;

		} catch (Exception exception) {
			// push turns this empty result into an Exception rather than sending it.
			return "";
		}
	}

	/**
	 * 通知终端播放器拉取列表请求消息Body
	 */
	private String getPullRequestBody() {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "pull");

			// With a single key the splice is fully predictable: {"command":"pull"} becomes
			// {"cg":"00","command":"pull"}.
			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端播放器状态信息
	 */
	private String getGetPlayerStatusRequestBody() {
		try {

			JSONObject rootJsonObject = new JSONObject();
			// Request bodies like this one carry no mscid_s and no data, only cg and command.
			rootJsonObject.put("command", "status-isPlay");

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;

		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端当前播放时间
	 */
	private String getGetPlayerCurrentTimeRequestBody() {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "status-currentTime");

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端当前视频总时长
	 */
	private String getGetPlayerTotalTimeRequestBody() {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "status-totalTime");

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端当前音量
	 */
	private String getGetPlayerVolumnLevelRequestBody() {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "status-volume");

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端当前自定义状态信息
	 */
	private String getGetCustomStatusInfoRequestBody(int customInfoType, String customParam) {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "custom-info");
			// Unlike in the reply, these fields are top-level siblings of command rather than
			// children of data.
			rootJsonObject.put("customInfoType", customInfoType);
			rootJsonObject.put("customParam", customParam);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端当前亮度值
	 */
	private String getGetLightLevelRequestBody() {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "status-light");

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 通知终端当前播放的视频信息
	 */
	private String getGetContentInfoRequestBody() {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "status-content");

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 发送弹幕消息Body
	 *
	 * @param message
	 *            : 发送的消息
	 */
	private String getBarrageRequestBody(String message) {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "barrage");

			JSONObject dataJsonObject = new JSONObject();
			// The barrage text is stored as given. barrage has already rejected null and empty
			// text, so this builder never sees them from there.
			dataJsonObject.put("text", message);
			rootJsonObject.put("data", dataJsonObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 拖动进度条
	 *
	 * @param seekTo
	 *            : 拖动到的时间
	 */
	private String getSeekRequestBody(int seekTo) {
		try {
			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "seek");

			JSONObject dataJsonObject = new JSONObject();
			// The int is stored under data.seekTo. seek has already ensured it is not negative.
			dataJsonObject.put("seekTo", seekTo);
			rootJsonObject.put("data", dataJsonObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * 拼接预约内容的消息Body
	 *
	 * @param contentList
	 *            : 预约的视频列表
	 * @param bookingTime
	 *            : 预约时间
	 */
	private String getBookRequestBody(List<Content> contentList, String bookingTime) {
		try {

			JSONObject rootJsonObject = new JSONObject();

			rootJsonObject.put("command", "booking");

			JSONArray dataJsonArray = new JSONArray();

			// booking already rejected null and empty lists, so when called from there this branch
			// always runs.
			if (contentList != null && contentList.size() > 0) {
				for (int i = 0; i < contentList.size(); i++) {

					JSONObject dataJsonObject = new JSONObject();

					dataJsonObject.put("isDelBook", contentList.get(i).isDelBook());
					dataJsonObject.put("bookStartTime", contentList.get(i).getBookStartTime());
					dataJsonObject.put("bookEndTime", contentList.get(i).getBookEndTime());

					dataJsonObject.put("formType", contentList.get(i).getFormType());// 视频格式，（MPEG，YUV,RGB,MJPEG）
					dataJsonObject.put("name", contentList.get(i).getName());
					dataJsonObject.put("country", contentList.get(i).getCountry());// 视频的国家
					dataJsonObject.put("intergrity", contentList.get(i).getIntergrity());
					dataJsonObject.put("broadcastType", contentList.get(i).getBroadcastType());// 视频的类型（直播，半直播，点播）
					dataJsonObject.put("broadcastAge", contentList.get(i).getBroadcastAge());
					dataJsonObject.put("issuer", contentList.get(i).getIssuer());// 发布单位
					dataJsonObject.put("language", contentList.get(i).getLanguage());
					dataJsonObject.put("url", contentList.get(i).getUrl());
					dataJsonObject.put("currentTime", contentList.get(i).getCurrentTime());
					dataJsonObject.put("contentId", contentList.get(i).getContentId());
					dataJsonObject.put("pContentId", contentList.get(i).getPContentId());
					dataJsonObject.put("next", contentList.get(i).getNext());
					dataJsonObject.put("isMultiVideoMode", contentList.get(i).isIsMultiVideoMode());
					dataJsonObject.put("objType", contentList.get(i).getObjType());
					dataJsonObject.put("beginTime", contentList.get(i).getBeginTime());
					dataJsonObject.put("endTime", contentList.get(i).getEndTime());
					dataJsonObject.put("tvPlayUrl", contentList.get(i).getTvPlayUrl());
					dataJsonObject.put("userId", contentList.get(i).getUserId());
					dataJsonObject.put("userToken", contentList.get(i).getUserToken());
					dataJsonObject.put("userNum", contentList.get(i).getUserNum());
					dataJsonObject.put("mId", contentList.get(i).getMId());
					dataJsonObject.put("cmId", contentList.get(i).getCmId());
					dataJsonObject.put("childContId", contentList.get(i).getChildContId());
					dataJsonObject.put("nodeId", contentList.get(i).getNodeId());
					dataJsonObject.put("customExtParam", contentList.get(i).getCustomExtParam());
					dataJsonObject.put("lowRateUrl", contentList.get(i).getLowRateUrl());
					dataJsonObject.put("lowTvPlayUrl", contentList.get(i).getLowTvPlayUrl());
					dataJsonObject.put("midRateUrl", contentList.get(i).getMidRateUrl());
					dataJsonObject.put("midTvPlayUrl", contentList.get(i).getMidTvPlayUrl());
					dataJsonObject.put("highRateUrl", contentList.get(i).getHighRateUrl());
					dataJsonObject.put("highTvPlayUrl", contentList.get(i).getHighTvPlayUrl());
					dataJsonObject.put("rate", contentList.get(i).getRate());
					dataJsonObject.put("skipStart", contentList.get(i).isSkipStart());
					dataJsonObject.put("skipEnd", contentList.get(i).isSkipEnd());
					dataJsonObject.put("skipStartTime", contentList.get(i).getSkipStartTime());
					dataJsonObject.put("skipEndTime", contentList.get(i).getSkipEndTime());
					dataJsonObject.put("programId", contentList.get(i).getProgramId());
					dataJsonObject.put("episode", contentList.get(i).getEpisode());
					dataJsonObject.put("episodeCode", contentList.get(i).getEpisodeCode());
					dataJsonObject.put("videoSubType", contentList.get(i).getVideoSubType());
					dataJsonObject.put("imageSUrl", contentList.get(i).getImageSUrl());
					dataJsonObject.put("imageHUrl", contentList.get(i).getImageHUrl());

					dataJsonArray.put(i, dataJsonObject);
				}
			}

			// This dataJsonObject is the outer data object. It is a separate variable from the
			// per-item objects of the same name, whose scope ended with the loop, and it holds
			// both content and bookingTime.
			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("content", dataJsonArray);
			// The time string is written as given, with no parsing or validation here.
			dataJsonObject.put("bookingTime", bookingTime);
			rootJsonObject.put("data", dataJsonObject);

			String body = rootJsonObject.toString();
			body = body.substring(body.indexOf("{") + 1);

			// 设置权定默认的CG-UNIT参数
			body = "{\"cg\":\"00\"," + body;

			return body;
		} catch (Exception exception) {
			// booking sends this result without checking it, so a failure here reaches the socket
			// as an empty message rather than an Exception.
			return "";
		}
	}
}
