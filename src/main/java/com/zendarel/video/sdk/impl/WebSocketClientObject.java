/*
 * Wraps one pooled WebSocket client for a chat room and handles its callbacks. connectToWs
 * registers this object with WebSocketClientPool and keeps the returned index and instance. onOpen
 * sends an enter-room JSON, and onMessage first waits for a "succ" handshake reply, then passes
 * push-format messages to PushClientCallback or protobuf broadcasts to BroadcastMsgParser with an
 * acknowledgement. onClose starts a ReConnectTimer thread that retries through the pool while
 * connected stays true; disConnect clears that flag, closes the instance and frees the pool slot.
 * Errors go to ChatroomMessageNtf when it is set.
 */
package com.zendarel.video.sdk.impl;

import cn.valrerex.migulive.client.WebSocketClientCallback;
import cn.valrerex.migulive.client.WebSocketClientInstance;
import cn.valrerex.migulive.client.WebSocketClientPool;
import cn.valrerex.struct.protobuf.LiveUserProto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendarel.video.sdk.ChatroomMessageNtf;
import com.zendarel.video.sdk.PushClientCallback;
import com.zendarel.util.PushErrorCodeDefine;
import com.zendarel.util.ZipUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.NotYetConnectedException;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientObject implements WebSocketClientCallback {
	// for reconnect
	private static int RECONNECT_INTERVAL = 5000;
	/**
	 * A message whose compressType equals this value carries a msg that ZipUtil uncompresses
	 * before delivery.
	 */
	private final static int compressType = 1;
	
	/**
	 * Pool slot from WebSocketClientPool; the reconnect thread and disConnect both address the
	 * client through it.
	 */
	private int index = 0;
	private WebSocketClientInstance instance = null;
	/**
	 * Volatile because the reconnect thread reads it while callbacks and disConnect write it.
	 */
	private volatile boolean connected = false;
	private String roomNo = null;
	private BroadcastMsgParser broadcastMsgParser = null;

	private String wsUrl = null;
	private LiveUserProto.LiveUser connUser = null;
	private ChatroomMessageNtf msgNtf = null;
	
	private PushClientCallback pushCallback = null;
	
	/**
	 * Set from the handshake reply, and only when a pushCallback exists; it switches onMessage to
	 * push-format dispatch.
	 */
	private boolean bUsePushCb = false;
	
	//if set pushCb , it may get 2 times reply, not only succ
	//push format protocol
	private int inited = 10;

	// websocket reconnect_times, default 60 times
	private int reconnect_times = 60;

	/**
	 * bheartbeat raises reconnect attempts from 60 to 6000. With 5 s sleeps between failures, that
	 * is about 5 minutes versus 500 minutes of waiting in the worst case.
	 */
	public WebSocketClientObject(String roomno, BroadcastMsgParser bcMsgParser, LiveUserProto.LiveUser u, String wsUrl,
			ChatroomMessageNtf msgNtf, boolean bheartbeat, PushClientCallback pushCb) {
		this.roomNo = roomno;
		this.broadcastMsgParser = bcMsgParser;
		connUser = u;
		this.wsUrl = wsUrl;
		this.msgNtf = msgNtf;
		
		if (bheartbeat) {
			reconnect_times = 6000;
		}
		
		pushCallback = pushCb;
	}

	public int getIndex() {
		return index;
	}

	public void setInstance(WebSocketClientInstance in) {
		instance = in;
	}

	/**
	 * Resets the handshake counter to 10 so that counting restarts on every open, including after
	 * a reconnect. pushFormat tells the server whether this client can take push-format replies.
	 */
	private void webSocketEnterRoom() {
		try {
			if (connUser != null) {
				inited = 10;
				
				JSONObject json = new JSONObject();
				json.put("msgType", (byte) 15);
				json.put("roomNo", roomNo);
				json.put("userId", connUser.getId());
				json.put("userName", connUser.getName());
				json.put("level", connUser.getLevel());
				json.put("profile", connUser.getProfile());
				json.put("isWebSocket", true);
				json.put("phoneNo", connUser.getPhoneNo());
				json.put("extend", connUser.getExtend());
				
				if( pushCallback != null ){
					//new format
					json.put("pushFormat", true);
				}else {
					json.put("pushFormat", false);
				}
				
				String reg = new String(json.toString());
				send(reg);
			} else {
				if (msgNtf != null) {
					msgNtf.requestExceptionCallBack("enter ws server error, conn user is null",
							PushErrorCodeDefine.EXCEPTION.getCode());
				}
			}
		} catch (NotYetConnectedException e) {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack(e.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
			}
		}
	}

	/**
	 * Clears connected first, so onClose does not start a reconnect thread and a running
	 * ReConnectTimer stops looping.
	 */
	public boolean disConnect() {
		connected = false;

		if (instance != null) {
			instance.close();
			instance = null;
		}

		WebSocketClientPool.removeClientInstance(index);

		return true;
	}

	/**
	 * Success means only that the pool registered the client; connected becomes true later in
	 * onOpen. A negative index or any exception yields false, and exceptions are also reported.
	 */
	public boolean connectToWs() {
		// first get the client instance
		try {
			index = WebSocketClientPool.createClientInstance(new URI(wsUrl), new Draft_10(), this);
			if (index < 0) {
				return false;
			}
			instance = WebSocketClientPool.getClientInstance(index);
		} catch (NotYetConnectedException e) {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack(e.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
			}
			return false;
		} catch (URISyntaxException e) {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack(e.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
			}
			return false;
		} catch (Exception e) {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack(e.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
			}
			return false;
		}

		return true;
	}

	// for call back
	public void send(String data) {
		// Sends only while the instance is OPEN; otherwise it reports the failure instead of
		// throwing.
		if (instance != null && data != null) {
			if (instance.getReadyState().equals(WebSocket.READYSTATE.OPEN))
			{
				instance.send(data);
			} else {
				if (msgNtf != null) {
					msgNtf.requestExceptionCallBack("send data failed, not connected!",
							PushErrorCodeDefine.EXCEPTION.getCode());
				}
			}
		} else {
			if (msgNtf != null) {
				msgNtf.requestExceptionCallBack("send data but instance is null or data is null",
						PushErrorCodeDefine.EXCEPTION.getCode()); 
			}
		}
	}
	
	/**
	 * Acknowledges a broadcast by echoing the server's msgId with msgType 3 and this user's id.
	 */
	private void sendCallback(int id) {
		if (connUser != null) {
			JSONObject json = new JSONObject();
			json.put("msgType", (byte) 3);
			json.put("userId", connUser.getId());
			json.put("msgId", id);

			String reg = new String(json.toString());
			send(reg);
		}
	}
	
	// callbacks
	public void onOpen(int id, ServerHandshake serverHandshake) {
		if (instance != null) {
			connected = instance.getReadyState().equals(
					WebSocket.READYSTATE.OPEN);

			if (connected) {
				webSocketEnterRoom();
			}
			
			// send the ws connect state
			if (msgNtf != null) {
				JSONObject json = new JSONObject();
				json.put("wsState", "connected");
				json.put("roomNo", roomNo);
				msgNtf.requestCallback(json.toString(), PushErrorCodeDefine.SUCC.getCode());
			}
		}
	}

	/**
	 * Messages are ignored while not connected. During the handshake, each message without "succ"
	 * decrements inited: after 10 such messages, inited reaches 0 and the next message is treated
	 * as data.
	 */
	public void onMessage(int id, String protobuf) {
		if (connected) {
			try {
				JSONObject json = JSON.parseObject(protobuf);
				
				if (inited > 0) {
					if (json.containsKey("succ")) {
						//follow pushCb format
						if( pushCallback != null ){
							//new format
							bUsePushCb = json.getBooleanValue("pushFormat");
						}
						
						inited = 0;
					}else {
						inited--;
					}
				}else {
					if (bUsePushCb) {
						//push format protocol reply
						String svrSign = json.getString("svrSign");
						String msg = json.getString("msg");
						String msgId = json.getString("msgId");
						int compress = json.getIntValue("compressType");
						int msgType = json.getIntValue("msgType");
						long timestamp = json.getLongValue("ts");
						
						// Server-side replies carry a nested JSON in msg. A result other than SUCC
						// sets connected false, so later messages are dropped and a close does not
						// trigger a reconnect.
						if (svrSign.equalsIgnoreCase("pushSvr")) {
							JSONObject optjson = JSON.parseObject(msg);
							int optType = optjson.getIntValue("optType");
							String result = optjson.getString("result");
							String reason = optjson.getString("reason");
							
							if( result.equalsIgnoreCase("SUCC") ){
								connected = true;
								pushCallback.outputLogs("regist : " + String.valueOf(connected));
							}else {
								connected = false;
								pushCallback.outputLogs("regist : " + String.valueOf(connected));
							}
							
							pushCallback.optCallback(optType, result, reason);
						}
						else {
							if (compress == compressType) { //compressed
								msg = ZipUtil.uncompress(msg);
							}
							
							pushCallback.messageCallback(svrSign, msgType, msg, msgId, timestamp);
						}
						
						// Returning here keeps push-format messages out of the protobuf path
						// below.
						return;
					}
					
					// The acknowledgement is sent only after the parser has handled the data; a
					// parser exception skips it.
					boolean bPrt = json.getBooleanValue("isProtobuf");
					if (bPrt) {
						broadcastMsgParser.dealMsgData(json.getString("protobuf"), 1);

						// send the callback
						sendCallback(json.getIntValue("msgId"));
					}
				}

			} catch (Exception e) {
				if (msgNtf != null) {
					msgNtf.requestExceptionCallBack(e.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
				}
			}
		}
	}

	/**
	 * A reconnect thread starts only when connected and an instance is still set. The "ws onClose"
	 * report is sent on every close.
	 */
	public void onClose(int id, int code, String reason, boolean bremote) {
		if (connected) {
			if (instance != null) {
				System.out.println("onOpen instance : " + instance.toString());
				try {
					// start timer
					Thread timer = new Thread(new ReConnectTimer());
					timer.start();
				} catch (Exception e) {
					if (msgNtf != null) {
						msgNtf.requestExceptionCallBack("ws onClose start reconnect error roomno : " + roomNo,
								PushErrorCodeDefine.EXCEPTION.getCode());
					}
				}
			}
		}
		
		if (msgNtf != null) {
			msgNtf.requestExceptionCallBack("ws onClose", PushErrorCodeDefine.EXCEPTION.getCode());
		}
	}

	public void onError(int id, Exception ex) {
		if (msgNtf != null) {
			msgNtf.requestExceptionCallBack(ex.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
		}
	}
	
	/**
	 * Retries pool reconnects on the same index, sleeping after each false result. On success it
	 * fetches the new instance and stops; an exception consumes an attempt without sleeping.
	 */
	public class ReConnectTimer implements Runnable {
		public void run() {
			// do reconnect
			int ret = reconnect_times;
			while (connected) {
				// With 60 attempts that all fail, ret counts 60 down to 0 over 60 tries, and the
				// next check leaves it at -1. A success on the last try leaves it at 0, so nothing
				// is reported.
				if (ret-- <= 0) {
					break;
				}

				try {
					if (!WebSocketClientPool.reconnect(getIndex())) {
						Thread.sleep(RECONNECT_INTERVAL);
						continue;
					}

					WebSocketClientInstance in = WebSocketClientPool.getClientInstance(getIndex());
					setInstance(in);
					break;
				} catch (Exception e) {
					if (msgNtf != null) {
						msgNtf.requestExceptionCallBack(e.getMessage(), PushErrorCodeDefine.EXCEPTION.getCode());
					}
				}
			}//while

			// ret drops below zero once every attempt is spent. The disconnect state is then
			// reported when a notifier exists, and the pool slot is released.
			if (ret < 0) {
				// send the ws connect state
				if (msgNtf != null) {
					JSONObject json = new JSONObject();
					json.put("wsState", "disconnect");
					json.put("roomNo", roomNo);
					msgNtf.requestCallback(json.toString(), PushErrorCodeDefine.WS_DISCONNECT.getCode());
				}

				// remove websocket from pool
				WebSocketClientPool.removeClientInstance(index);
			}
		}
	}

	/**
	 * Prints an enter-room JSON built from fixed sample values to show its field layout.
	 */
	public static void main(String[] args) {

		JSONObject json = new JSONObject();
		json.put("msgType", (byte) 15);
		json.put("roomNo", "room2017090714051612_R1");
		json.put("userId", "100000001");
		json.put("userName", "sampleUser");
		json.put("level", "1");
		json.put("profile", "{\"avatar\":\"http://avatar.example:8088/res/sample.png\"}");
		json.put("isWebSocket", true);
		json.put("phoneNo", "0000000000000");
		json.put("extend", "{}");

		System.out.println(json.toString());

	}

}
