/*
 * Runs a worker loop that drains queued chatroom requests from the SDK, posts each one over HTTP
 * and routes the reply back. run polls popPostMsg, and postProtobufMsg decodes the base64 protobuf
 * to read the batch number and message type and picks an endpoint path by type. It sends a form
 * body either through the notifier's own HTTP sender or through sendHttpMsg, then hands the reply
 * to dealProtobufHttpRsp. Results and errors go to the ChatroomMessageNtf when one is set,
 * otherwise to chatroomSdk.setResponse keyed by batch number. Per-room WebSocket clients live in
 * wsMap; they are opened after some replies and closed by stopWorking.
 */
package com.zendarel.video.sdk.impl;

import cn.valrerex.struct.protobuf.LiveHeaderProto;
import cn.valrerex.struct.protobuf.LiveMessageProto;
import cn.valrerex.struct.protobuf.LiveUserProto;
import cn.valrerex.struct.protobuf.helper.LiveMessageHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendarel.video.sdk.ChatroomMessageNtf;
import com.zendarel.video.sdk.ChatroomSdk;
import com.zendarel.video.sdk.PushClientCallback;
import com.zendarel.video.struct.PopMsgInfo;
import com.zendarel.util.PushErrorCodeDefine;
import com.zendarel.video.util.ResultGen;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PostChatroomMsg implements Runnable {

	private static final int CONNECTION_TIMEOUT_INT = 4000;
	private static final int READ_TIMEOUT_INT = 4000;

	private String chatSvrUrl = null;
	private ChatroomMessageNtf msgNtf = null;
	private BroadcastMsgParser bcMsgParser = null;
	private PushClientCallback pushCallback = null;

	/**
	 * Volatile so that stopWorking, called from another thread, ends the run loop after its
	 * current iteration.
	 */
	private volatile boolean working = true;

	// for roomNo - wsClient
	private Map<String, WebSocketClientObject> wsMap = Collections.synchronizedMap(new HashMap<String, WebSocketClientObject>());

	/**
	 * Source of queued messages, and the receiver of every result when msgNtf is null.
	 */
	private ChatroomSdk chatroomSdk = null;

	public PostChatroomMsg(ChatroomSdk sdk, String svrUrl, ChatroomMessageNtf ntf,
			BroadcastMsgParser parser, PushClientCallback pushCb) {
		this.chatroomSdk = sdk;
		this.chatSvrUrl = svrUrl;
		this.msgNtf = ntf;
		this.bcMsgParser = parser;
		this.pushCallback = pushCb;
	}

	/**
	 * The flag is cleared before the clients are closed. Holding the synchronized map's own lock
	 * while iterating blocks single get/put/remove calls from other threads until the map is
	 * cleared.
	 */
	public void stopWorking() {
		this.working = false;
		synchronized (wsMap) {
			for (Map.Entry<String, WebSocketClientObject> entry : wsMap.entrySet()) {
				if (entry.getValue() != null) {
					entry.getValue().disConnect();
				}
			}
			wsMap.clear();
		}
	}

	public void run() {

		// Sleeps 50 ms only when pop returned null and the queue also reports empty; a null pop on
		// a non-empty queue retries at once.
		while (working) {
			PopMsgInfo info = null;
			try {
				if (chatroomSdk != null) {
					info = chatroomSdk.popPostMsg();
					if (info != null) {
						postProtobufMsg(info);
					} else {
						if (chatroomSdk.IsPostMsgEmpty()) {
							Thread.sleep(50);
						}
					}
				}
			} catch (InterruptedException u) {
				if (msgNtf != null) {
					msgNtf.requestExceptionCallBack(u.getMessage(),
							PushErrorCodeDefine.HTTP_THREAD_ERROR.getCode()); // thread's error
				} else {
					chatroomSdk.setResponse(PushErrorCodeDefine.HTTP_THREAD_ERROR.getCode(),
							ResultGen.JsonResult("EXCEPTION", u.getMessage()));
				} //callback
			}
		} //while
	}	// run

	/**
	 * Returns true for null input or once a reply was handed on, even if handling that reply later
	 * reported an error. Returns false when the room number is missing, the reply is null or any
	 * step throws.
	 */
	public boolean postProtobufMsg(PopMsgInfo info) {
		if (info == null) {
			return true;
		}

		// Starts at 0, so a failure while decoding the protobuf is reported against batch 0.
		int batchno = 0;
		try {
			// get the byte stream , base64 coded
			String protoBuf = info.getProtoBuf();
			String roomno = info.getRoomNo();
			LiveMessageProto.LiveMessage lm = LiveMessageHelper.fromStringWithBase64(info.getProtoBuf());

			LiveHeaderProto.LiveHeader header = lm.getHeader();
			batchno = header.getBatchNo();
			int msgtype = header.getMsgType();

			String accessUrl = null;
			// Types 10, 15, 55, 60, 70 and 75 go to /chatlbs/request, 20 first closes the room's
			// socket and then uses the same path, and 25 goes to /chatrecv/msg. Anything else,
			// e.g. type 30, goes to chatSvrUrl + "/chatrecv/request".
			if (msgtype == 10 || msgtype == 15 || msgtype == 55
					|| msgtype == 60 || msgtype == 70 || msgtype == 75) {
				accessUrl = chatSvrUrl + "/chatlbs/request";
			} else if (msgtype == 20) {
				wsLeaveRoom(roomno);
				accessUrl = chatSvrUrl + "/chatlbs/request";
			} else if (msgtype == 25) {
				accessUrl = chatSvrUrl + "/chatrecv/msg";
			} else {
				accessUrl = chatSvrUrl + "/chatrecv/request";
			}

			// Checked only after the endpoint is chosen, so for type 20 wsLeaveRoom has already
			// run.
			if (roomno == null) {
				if (msgNtf != null) {
					msgNtf.requestExceptionCallBack("never never set roomno!", batchno);
				} else {
					chatroomSdk.setResponse(batchno, ResultGen.JsonResult("PARAM_ERROR", "never never set roomno!"));
				} //callback
				return false;
			}

			String postMsg = "protobuf=" + protoBuf + "&roomno=" + roomno;
			String reply = null;
			// When the notifier reports selfSendHttp, it performs the POST itself with the same
			// URL, client version and body.
			if (msgNtf != null && msgNtf.selfSendHttp()) {
				// user send the http post msg self
				reply = msgNtf.sendHttpMsg(accessUrl, info.getClientVersion(), postMsg);
			} else {
				// sdk send the http post msg
				reply = sendHttpMsg(accessUrl, info.getClientVersion(), postMsg);
			}

			// sendHttpMsg starts from "" and never returns null, so this branch only fires for a
			// null from the notifier's sender.
			if (reply == null) {
				if (msgNtf != null) {
					msgNtf.requestExceptionCallBack("get response is null", batchno);
				} else {
					chatroomSdk.setResponse(batchno, ResultGen.JsonResult("EXCEPTION", "get response is null"));
				} //callback
				return false;
			}

			dealProtobufHttpRsp(msgtype, batchno, reply, roomno, lm);
		} catch (Exception e) {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack(e.getMessage(), batchno);
			} else {
				chatroomSdk.setResponse(batchno, ResultGen.JsonResult("EXCEPTION", e.getMessage()));
			} //callback
			return false;
		}

		return true;
	}

	/**
	 * POSTs the body as UTF-8 with 4-second connect and read timeouts and an optional "version"
	 * header. It joins response lines with their line breaks dropped, so "{\n\"a\":1}" comes back
	 * as "{\"a\":1}". Every failure is rethrown as a plain Exception carrying the original
	 * message, which postProtobufMsg then reports.
	 */
	private String sendHttpMsg(String accessUrl, String clientVersionString, String postMsg) throws Exception {

		URL url = new URL(accessUrl);

		HttpURLConnection connection = null;
		DataOutputStream out = null;
		BufferedReader reader = null;

		String replyStr = "";

		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setRequestProperty("Charset", "utf-8");
			connection.setConnectTimeout(CONNECTION_TIMEOUT_INT);
			connection.setReadTimeout(READ_TIMEOUT_INT);
			if (clientVersionString != null) {
				connection.setRequestProperty("version", clientVersionString);
			}
			connection.connect();

			out = new DataOutputStream(connection.getOutputStream());
			out.write(postMsg.getBytes("utf-8"));
			out.flush();
			out.close();

			String line;
			reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), "utf-8"));
			while ((line = reader.readLine()) != null) {
				replyStr += line;
			}
		} catch (MalformedURLException protoE) {
			throw new Exception(protoE.getMessage());
		} catch (IOException ioE) {
			throw new Exception(ioE.getMessage());
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return replyStr;
	}

	/**
	 * Parses replies only for types 10, 15 and 55 and sends every other type straight to a
	 * callback. Any exception, such as unparsable JSON or a missing roomNo, is reported against
	 * the same batch number.
	 */
	private int dealProtobufHttpRsp(int msgtype, int batchno, String reply, String roomno, LiveMessageProto.LiveMessage lm) {
		// deal specially
		try {
			switch (msgtype) {
			case 10:
				JSONObject j = JSON.parseObject(reply);
				// A missing "roomNo" throws here, before the create-room callback, so the caller
				// sees only the exception report.
				String room = String.copyValueOf(j.getString("roomNo").toCharArray());
				String wsUrl = j.getString("wsUrl");
				boolean wsOpen = j.getBooleanValue("wsOpen");
				if (msgNtf != null) {
					msgNtf.createRoomCallBack(room, reply, batchno);
				} else {
					chatroomSdk.setResponse(batchno, reply);
				}

				// The socket is opened only when the server sets wsOpen and a notifier exists; the
				// creator taken from the original request becomes the socket user.
				if (wsOpen && msgNtf != null) {
					connectWsServer(lm.getBody().getCreateRoomReq().getUser(), room, wsUrl);
				}
				break;
			case 15:
				j = JSON.parseObject(reply);
				wsUrl = j.getString("wsUrl");
				wsOpen = j.getBooleanValue("wsOpen");

				// Any existing client for the room is closed and replaced. The new one is built
				// without heartbeat (60 reconnect attempts) and is stored only if connectToWs
				// succeeds.
				if (wsOpen && msgNtf != null) {

					WebSocketClientObject ws = wsMap.get(roomno);
					if (ws != null) {
						ws.disConnect();
						wsMap.remove(roomno);
					}

					ws = new WebSocketClientObject(roomno, bcMsgParser,
							lm.getBody().getEnterRoomReq().getUser(), wsUrl, msgNtf, false, pushCallback);
					if (ws.connectToWs()) {
						wsMap.put(roomno, ws);
					}
				}
				if (msgNtf != null) {
					msgNtf.enterRoomCallBack(reply, batchno);
				} else {
					chatroomSdk.setResponse(batchno, reply);
				}
				break;

			case 55:
				j = JSON.parseObject(reply);
				String reviewRoomNo = String.copyValueOf(j.getString("reviewRoomNo").toCharArray());
				if (msgNtf != null) {
					msgNtf.enterReviewRoomCallBack(reply, batchno, reviewRoomNo);
				} else {
					chatroomSdk.setResponse(batchno, reply);
				}
				break;

			case 70:
				if (msgNtf != null) {
					msgNtf.audienceListCallBack(reply, batchno);
				} else {
					chatroomSdk.setResponse(batchno, reply);
				}
				break;
			case 75:
				if (msgNtf != null) {
					msgNtf.audienceInfoCallback(reply, batchno);
				} else {
					chatroomSdk.setResponse(batchno, reply);
				}
				break;
			// Also covers types 20, 25 and 60.
			default:
				if (msgNtf != null) {
					msgNtf.requestCallback(reply, batchno);
				} else {
					chatroomSdk.setResponse(batchno, reply);
				}
				break;
			}
		} catch (Exception e) {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack(e.getMessage(), batchno);
			} else {
				chatroomSdk.setResponse(batchno, ResultGen.JsonResult("EXCEPTION", e.getMessage()));
			} //callback
		}
		return batchno;
	}


	/**
	 * Replaces any client for the room with a heartbeat client (6000 reconnect attempts). Returns
	 * false and leaves no map entry when the connection cannot be started.
	 */
	public boolean connectWsServer(LiveUserProto.LiveUser user, String roomno, String wsUrl) {

		//should destroy it first
		WebSocketClientObject ws = wsMap.get(roomno);
		if (ws != null) {
			ws.disConnect();
			wsMap.remove(roomno);
		}

		ws = new WebSocketClientObject(roomno, bcMsgParser, user, wsUrl, msgNtf, true, pushCallback);

		if (ws.connectToWs()) {
			wsMap.put(roomno, ws);
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Closes the room's client but leaves its map entry. The entry stays until connectWsServer,
	 * the type 15 handler or stopWorking replaces or clears it.
	 */
	private void wsLeaveRoom(String roomno) {
		//should destroy it here
		WebSocketClientObject ws = wsMap.get(roomno);
		if (ws != null) {
			ws.disConnect();
		}
	}

}
