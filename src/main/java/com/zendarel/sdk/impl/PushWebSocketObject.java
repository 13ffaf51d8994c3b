/*
 * Manages one push-service WebSocket session for a client callback. connectToWs creates a pooled
 * connection and arms a registration timeout; onOpen then sends the registration frame and starts
 * a heartbeat thread. onMessage treats a "pushSvr" reply as the registration result and delivers
 * all other frames to the callback, decompressing and acknowledging them as configured. Every pool
 * callback carries an index and is ignored unless it matches curIndex, so events from a replaced
 * connection cannot change the current state. connFlag, lastActiveTs and the keep-alive generation
 * counter are shared between the pool callbacks, the heartbeat thread and the timer task.
 */
package com.zendarel.sdk.impl;

import cn.valrerex.migulive.client.WebSocketClientCallback;
import cn.valrerex.migulive.client.WebSocketClientInstance;
import cn.valrerex.migulive.client.WebSocketClientPool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendarel.sdk.PushClientCallback;
import com.zendarel.util.ZipUtil;
import com.zendarel.util.connType;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Receives pool events for the connection whose pool index is held in curIndex; callers keep
 * connFlag current by going through connectToWs and disConnect.
 */
public class PushWebSocketObject implements WebSocketClientCallback {
	private static final int REGISTER_CODE = 1;
	private static final int KEEPALIVE_CODE = 8;
	private static final int LOGOUT_CODE = 5;
	private static final int CALLBACK_CODE = 9;
	private int curIndex = 0;
	private WebSocketClientInstance instance = null;
	private int connFlag = 0;
	private PushClientCallback msgNtf = null;
	private String wsUrl = null;
	private int reconnect_times = 5;
	private String wsToken = null;
	private String param = null;
	private boolean keepAliveWorking = false;
	private int keepAliveSleepTime = 60000;
	private boolean useCallback = false;
	private static final int compressType = 1;
	private long lastActiveTs = 0;
	/**
	 * Milliseconds of inbound silence after which heartbeats stop being sent; lastActiveTs is
	 * refreshed on connect and on every message.
	 */
	private long heartbeat_overtime = 300000;
	/**
	 * Generation counter: each new keep-alive thread takes the next value, and older threads exit
	 * when they see it has moved on.
	 */
	private AtomicInteger activityId = new AtomicInteger(0);
	private static int RECONNECT_INTERVAL = 5000;
	private static int REGISTER_TIMEOUT = 10000;
	private TimeOverTime timeOver = null;
	private Timer registerTimer = null;
	public PushWebSocketObject(){
	    
	}
	public PushWebSocketObject(String url, String upStreamToken,PushClientCallback msgNtf,String param){
        wsUrl = url;
        wsToken = upStreamToken;
        this.msgNtf = msgNtf;
        this.param = param;
    }
    /**
     * Only replaces the stored settings; an existing connection keeps running and the new values
     * are used on the next connectToWs.
     */
    public void resetWebSocketObject(String url, String upStreamToken,PushClientCallback msgNtf,String param){
        wsUrl = url;
        wsToken = upStreamToken;
        this.msgNtf = msgNtf;
        this.param = param;
    }
	public String getWsToken() {
		return wsToken;
	}
	public int getIndex() {
		return curIndex;
	}

	public void setInstance(WebSocketClientInstance webSocketobj) {
		this.instance = webSocketobj;
	}
	public void setUseCallback(boolean value) {
		useCallback = value;
	}
	/**
	 * The literal type 1 equals REGISTER_CODE, and compressType 1 asks the server for compressed
	 * payloads, which onMessage decodes when frames carry compressType 1.
	 */
	private void webSocketRegister() {
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("wsToken", wsToken);
			jObject.put("param", param);
			jObject.put("type", 1);
            jObject.put("compressType", 1);
			String data = jObject.toString();
			send(data);
		} catch (Exception e) {
			outputLogs(e.getMessage());
		}
	}

	/**
	 * connFlag is set to unconnect before the pool instance is removed, so onClose sees an
	 * intentional disconnect. The one-second sleep blocks the caller.
	 */
	public boolean disConnect() {
		outputLogs("disConnect index :" + String.valueOf(curIndex) + "  connFlag : " + String.valueOf(connFlag));
		connFlag = connType.unconnect.getValue();
		stopKeepAliveThread();
		WebSocketClientPool.removeClientInstance(curIndex);
		instance = null;
		curIndex = 0;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		return true;
	}

	public boolean connectToWs() {
		try {
			connFlag = connType.connecting.getValue();
			lastActiveTs = System.currentTimeMillis();
			// The check also passes on the first call, when curIndex is still 0, so the pool is
			// asked to remove index 0.
			if (curIndex >= 0) {
				WebSocketClientPool.removeClientInstance(curIndex);
			}
			curIndex = WebSocketClientPool.createClientInstance(new URI(wsUrl), new Draft_10(), this);
			outputLogs("connectToWs index :" + String.valueOf(curIndex) + "  connFlag : " + String.valueOf(connFlag));
			// A negative index means the pool could not create a client, and no registration timer
			// is armed.
			if (curIndex < 0) {
				connFlag = connType.unconnect.getValue();
				outputLogs("connectToWs create instance error");
				return false;
			} else {
			    Timer timer = new Timer(true);
			    // The previous timer is cancelled and its task invalidated so that a late timeout
			    // cannot report on this new connection.
			    if (registerTimer != null) {
			        registerTimer.cancel();
			    }
			    if (timeOver != null) {
			        timeOver.setInvalid();
			    }
				timeOver = new TimeOverTime(curIndex);
				// If no "pushSvr" reply arrives within REGISTER_TIMEOUT (10000 ms), TimeOverTime
				// marks the session unconnect and reports a disconnect.
				timer.schedule(timeOver, REGISTER_TIMEOUT);
				registerTimer = timer;
				outputLogs("connectToWs create instance finish index: " + String.valueOf(curIndex));
				return true;
			}
		} catch (Exception e) {
			connFlag = connType.unconnect.getValue();
			outputLogs("connectToWs index:" + String.valueOf(curIndex) + " e: " + e.getMessage() + " connFlag\u951b\ufffd " + connFlag);
			return false;
		}
	}

	/**
	 * Returns true only when the frame was handed to an open socket. A null instance, null data or
	 * a non-open state is only logged.
	 */
	public boolean send(String data) {
		if (instance == null || data == null) {
			outputLogs("send data but instance is null or data is null");
		} else if (instance.getReadyState() == WebSocket.READYSTATE.OPEN) {
			instance.send(data);
			return true;
		} else {
			outputLogs("send data failed, not connected!");
		}
		return false;
	}
	/**
	 * Acknowledges a delivered message by msgId. If the socket is not open, nothing is sent and no
	 * failure is reported.
	 */
	private void sendCallback(String msgId) {
		if (instance != null && instance.getReadyState() == WebSocket.READYSTATE.OPEN) {
			JSONObject jObject = new JSONObject();
			jObject.put("msgId", msgId);
			jObject.put("type", CALLBACK_CODE);
			String callbackmsg = jObject.toString();
			instance.send(callbackmsg);
		}
	}
	@Override
	public void onOpen(int index, ServerHandshake body) {
		try {
			if (curIndex != index) {
				outputLogs("onOpen index not match index :" + index + " curIndex :" + curIndex);
				return;
			}
			// The instance is taken from the pool at open time, because connectToWs stores only
			// the index.
			instance = WebSocketClientPool.getClientInstance(curIndex);
			if (instance != null) {
				outputLogs("open state index: " + String.valueOf(curIndex) + " instance: " + instance.getReadyState().toString() + " connFlag" + connFlag);
				if (instance.getReadyState() == WebSocket.READYSTATE.OPEN) {
					webSocketRegister();
					startKeepAliveThread();
				}
			} else {
				connFlag = connType.unconnect.getValue();
				outputLogs("connectToWs create instance error, instance is null " + "connFlag" + connFlag);
			}
		} catch (Exception e) {
			connFlag = connType.unconnect.getValue();
			outputLogs("onOpen : " + e.getMessage() + " connFlag" + connFlag);
		}

	}

	public int getConnFlag() {
		return connFlag;
	}

	public void setConnFlag(int flag) {
		connFlag = flag;
	}

    @Override
	public void onMessage(int index, String message) {
		try {
			if (curIndex != index) {
				outputLogs("onMessage index not match index :" + index + " curIndex :" + curIndex);
				return;
			}
			lastActiveTs = System.currentTimeMillis();
			// An empty "{}" frame only refreshes lastActiveTs, which keeps heartbeats going.
			if (message.equalsIgnoreCase("{}")) {
				return ;
			} else {
				JSONObject jObject = JSON.parseObject(message);
				String svrSign = jObject.getString("svrSign");
				String msg = jObject.getString("msg");
				String msgId = jObject.getString("msgId");
                // This local compressType shadows the static field; the value comes from each
                // frame.
                int compressType = jObject.getIntValue("compressType");
				int msgType = jObject.getIntValue("msgType");
				long ts = jObject.getLongValue("ts");
				JSONObject jobj = null;
				// A "pushSvr" frame is the registration reply. "SUCC" marks the session connected
				// and any other result marks it unconnect; either way the registration timeout is
				// cancelled.
				if (svrSign.equalsIgnoreCase("pushSvr")) {
					jobj = JSON.parseObject(msg);
					int optType = jobj.getIntValue("optType");
					String result = jobj.getString("result");
					String reason = jobj.getString("reason");
					if (result.equalsIgnoreCase("SUCC")) {
						connFlag = connType.connect.getValue();
						outputLogs("regist : " + String.valueOf(connFlag));
					} else {
						connFlag = connType.unconnect.getValue();
						outputLogs("regist : " + String.valueOf(connFlag));
					}
					if (timeOver != null) {
					    timeOver.setInvalid();
					}
					if (registerTimer != null) {
					    registerTimer.cancel();
					}
					if (msgNtf != null) {
						msgNtf.optCallback(optType, result, reason);
					}
					
				} else {
				    String text = msg;
				    if (compressType == 1) {
				        text = ZipUtil.uncompress(msg);
				    }
					// The acknowledgement is sent before the callback runs, so an exception in
					// messageCallback does not stop it.
					if (useCallback) {
						sendCallback(msgId);
					}
					if (msgNtf != null) {
						msgNtf.messageCallback(svrSign, msgType, text, msgId, ts);
					}
				}
			}
		} catch (Exception e) {
			outputLogs("onMessage exception : " + e.getMessage());
		}
	}
	@Override
	public void onClose(int index, int code, String reason, boolean remote) {
		if (curIndex != index) {
			outputLogs("onClose index not match index :" + index + " curIndex :" + curIndex);
			return;
		}
		try {
			if (instance != null) {
				outputLogs("onClose reconnect instance : " + instance.toString());
				stopKeepAliveThread();
				// The boolean passed to disconnect is true when connFlag was already unconnect,
				// for example after disConnect or a failed registration, and false when the socket
				// closed while connecting or connected.
				if (connFlag == connType.unconnect.getValue()) {
				    msgNtf.disconnect("onClose: " + String.valueOf(index) + " connFlag :" + String.valueOf(connFlag), true);
				} else {
				    msgNtf.disconnect("onClose: " + String.valueOf(index) + " connFlag :" + String.valueOf(connFlag), false);
				}
			}
		} catch (Exception e) {
			outputLogs("onClose exception : " + e.getMessage());
		}
		// connFlag is reset even when there is no instance or the callback threw.
		connFlag = connType.unconnect.getValue();
	}
	@Override
	public void onError(int index, Exception ex) {
		try {
            // The error is reported together with the current IsConnected state.
            outputError(ex.getMessage());
		} catch (Exception e) {
			outputLogs("onError exception : " + e.getMessage());
		}
	}

	/**
	 * A connection that is still in progress counts as connected here, so callers do not start a
	 * second attempt while registration is pending.
	 */
	public boolean IsConnected() {
		if (connFlag == connType.connect.getValue() || connFlag == connType.connecting.getValue()) {
			return true;
		} else {
			return false;
		}
	}

	private void startKeepAliveThread() {
	    try {
	        keepAliveWorking = true;
	        // Incrementing before building the thread gives it the newest id, which stops any
	        // earlier heartbeat thread once that thread wakes.
	        activityId.incrementAndGet();
	        KeepAlive keepalive = new KeepAlive();
	        keepalive.setPresentId(activityId.get());
	        Thread keep = new Thread(keepalive);
	        keep.start();
	    } catch (Exception e) {
	        outputLogs("StartKeepAliveThread error : " + e.getMessage());
	    }
		
	}

	/**
	 * Only clears the flag; a running heartbeat thread notices it after its current sleep of up to
	 * keepAliveSleepTime.
	 */
	public void stopKeepAliveThread() {
		keepAliveWorking = false;
	}

	public boolean userLogout(String uid) {
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("tag", 0);
			jObject.put("uid", uid);
			jObject.put("type", LOGOUT_CODE);
			String logoutmsg = jObject.toString();
			return send(logoutmsg);
		} catch (Exception e) {
			outputLogs(e.getMessage());
			return false;
		}
	}
	/**
	 * Accepts timeouts from 30000 to 600000 ms inclusive and reconnect_times up to 50. On any
	 * rejection, neither field changes.
	 */
	public boolean setAliveParam(long heartbeat_overtime, int reconnect_times) {
		if (heartbeat_overtime < 30000 || heartbeat_overtime > 600000) {
			return false;
		}
		if (reconnect_times > 50){
			return false;
		}
		this.heartbeat_overtime = heartbeat_overtime;
		this.reconnect_times = reconnect_times;
		return true;
	}
	/**
	 * Exceptions from the callback are swallowed, including the case where msgNtf is null.
	 */
	public void outputLogs(String logs) {
		try {
			msgNtf.outputLogs(logs);
		} catch (Exception e) {
			
		}
	}
	private void outputError(String logs) {
		try {
		    msgNtf.outputError(logs, IsConnected());
		} catch (Exception e) {
			
		}
	}
	// Sends a heartbeat periodically until stopped or superseded by a newer keep-alive thread.
	public class KeepAlive implements Runnable {
		private int presentId;
		public void run() {
			// The loop keeps running while heartbeats are suppressed, so one thread outlives a
			// silent period and resumes sending when messages return.
			while (keepAliveWorking && activityId.get() == getPresentId()) {
				try {
					// Example: if lastActiveTs is 300000 ms old with the default
					// heartbeat_overtime, no heartbeat is sent, while the thread still sleeps and
					// checks again.
					if (instance != null && instance.getReadyState() == WebSocket.READYSTATE.OPEN && System.currentTimeMillis() - lastActiveTs < heartbeat_overtime) {
						JSONObject jObject = new JSONObject();
						jObject.put("ts", System.currentTimeMillis());
						jObject.put("type", KEEPALIVE_CODE);
						String aliveMsg = jObject.toString();
						send(aliveMsg);
					}
				} catch (Exception e) {
					outputLogs("KeepAlive exception");
				}
				try {
					Thread.sleep(keepAliveSleepTime);
				} catch (InterruptedException e) {
				}
			}
		}
		public int getPresentId() {
			return presentId;
		}
		public void setPresentId(int id) {
			presentId = id;
		}
	};
	
	// Reports a disconnect if registration has not succeeded for this connection when the timer fires.
	public class TimeOverTime extends TimerTask {
	    private int selfIndex = 0;
		public TimeOverTime(int index) {
		    selfIndex = index;
		}
		public void setInvalid() {
		    selfIndex = -1;
		}
		@Override
		public void run() {
			// selfIndex is -1 after setInvalid, so a superseded task does nothing, and an already
			// connected session is never reported.
			if (connFlag != connType.connect.getValue() && selfIndex == curIndex) {
				connFlag = connType.unconnect.getValue();
				msgNtf.disconnect("ws connect over time index: " + String.valueOf(curIndex) + " selfIndex : " + String.valueOf(selfIndex) + " connFlag: " + String.valueOf(connFlag), false);
			}
		}
	}
}
