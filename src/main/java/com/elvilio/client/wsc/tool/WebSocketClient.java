/*
 * Maintains one WebSocket connection to a server whose URL is built from app credentials and
 * device and statistics data, and keeps it alive with timed pings, pong checks and random
 * reconnect delays that grow with repeated failures. OkHttp listener callbacks update a shared
 * Status and post messages to myHandler, which stores the status again, reports hints and status
 * to an optional test listener and starts reconnects. Each outgoing message gets a task id and a
 * pending entry; a server message with the same task id reports success, and a 5 s timer reports
 * failure if the entry is still pending. The connectivity receiver registered in init tracks
 * network loss and reconnects when the network returns. init must run before connect, because
 * getRequestUrl reads mDeviceId and the app credentials, and only init sets them.
 */
package com.elvilio.client.wsc.tool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvilio.client.bean.SendMsgQueryInfo;
import com.elvilio.client.bean.WscGetMsgResponseInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.listern.SendMsgListern;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.utils.MyHandler;
import com.elvilio.client.wsc.utils.WscUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

/**
 * WebSocket client.
 *
 */
public class WebSocketClient {

    /**
     * Every send, ping and close call below passes this one executor, together with the current
     * socket, to MyWebSocketTool.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set by each startConnect; cancelled and cleared to null once a close finishes.
     */
    private WebSocketCall mWebSocketCall;
    /**
     * Assigned only in onOpen and set to null after a close, so it stays null from a close until
     * the next open.
     */
    private WebSocket mWebSocket;
    private static final String TASKID = "taskId";
    private static final String MSGJSON = "msgJson";
    private String appId;
    private String appKey;
    private String msid;
    private Context mContext;
    /**
     * Maps a task id to its SendMsgQueryInfo (listener plus timeout runnable). Entries are added
     * by sendWSSMessage and taken out by remove, either in handleOnMessage (success) or in the
     * timeout runnable (failure), so each entry reaches only one of the two outcomes.
     */
    private final Map<String, Object> mSendQueryMap = Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * True after disConnect; it stops onFailure and the connectivity receiver from reconnecting.
     * startConnect and connect set it back to false.
     */
    private boolean isUserCancel;
    /**
     * Text of the most recent automatic ping, in the form "ping[<currentTimeMillis>]"; onPong
     * matches incoming pongs against it.
     */
    private String xinTiaoPayLoadPrev;
    /**
     * Milliseconds from an open or a pong until the next automatic ping is sent.
     */
    private int pingTimerDelayTime = 10000;

    private Status mStatus = Status.Unkown;
    private boolean isNetWorkAvailable = true;
    private ConnectionChangeReceiver mConnectionChangeReceiver;
    /**
     * Counts reConnect attempts for the test listener only; onClose and onFailure reset it to 0.
     */
    private int mTryTimes;
    /**
     * Set to false when an automatic ping goes out and to true by a matching pong; checkPingR
     * reads it 5 s later.
     */
    private boolean isGetPong;
    private static final int notifyHint = 100;
    private static final int notifyConnectStatus = 101;
    private static final int notifyReconnect = 102;
    /**
     * Consecutive failed attempts; it selects the delay tier in getReconnectDelayTime. onOpen,
     * onMessage and onPong reset it to 0.
     */
    private int retryConnectTime;
    /**
     * Target device id; the URL carries it as target_mscid when it is non-empty.
     */
    private String m_msid;
    private static WebSocketClient tool;
    private String mDeviceId;
    private ClientUnitTestListern mClientUnitTestListern;
    private WscStatisticsInfo wscStatisticsInfo;
    private String pre_m_msid;//上一次得到的目标设备id;
    private static final int checkPongTimeDelay = 5 * 1000;// 检查心跳的严重时间
    private static final int sendMsgTimerOutTimes = 5 * 1000;//5秒钟没查到对应的taskId就认为发送失败

    private String mWssAddress;
    private String mProtocol;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static WebSocketClient getInstance() {
        if (tool == null) {
            tool = new WebSocketClient();
            return tool;
        } else {
            return tool;
        }
    }

    /**
     * Stores the credentials, derives the device identity, resets the retry count, reads the
     * current network state and registers for connectivity broadcasts. If registration throws, the
     * exception is ignored, and deInit later ignores the failed unregister in the same way.
     */
    public void init(Context mContext, String appId, String appKey) {
        this.mContext = mContext;
        this.appId = appId;
        this.appKey = appKey;
        mDeviceId = WscUtils.generateUserIdentity(mContext);
        retryConnectTime = 0;
        LogUtil.getInstance().debug("== call WebSocketClient init,appId=" + appId);

        if (mContext != null) {
            int netWorkAvailable = NetworkUtil.getNetWorkAvailable(mContext);
            // Any result other than -1000 counts as available; isNetWorkAvailable applies the same
            // rule.
            if (netWorkAvailable != -1000) {
                isNetWorkAvailable = true;
            } else {
                isNetWorkAvailable = false;
            }

            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mConnectionChangeReceiver = new ConnectionChangeReceiver();
                this.mContext.registerReceiver(mConnectionChangeReceiver, filter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * disConnect removes the queued retry, ping and pong-check callbacks, so none fires after
     * teardown.
     */
    public void deInit() {
        if (mContext != null && mConnectionChangeReceiver != null) {
            try {
                mContext.unregisterReceiver(mConnectionChangeReceiver);
            } catch (Exception e) {
            }
        }

        disConnect();
        LogUtil.getInstance().debug("== call WebSocketClient deInit");
    }

    /**
     * Builds a fresh OkHttpClient and request for every attempt and enqueues it; after that, the
     * listener callbacks drive all status changes. The two boolean flags are only forwarded to the
     * test listener. This method does not check mStatus; connect and reConnect do that guarding.
     */
    public void startConnect(final String msid, final String m_msid, final boolean ifNetworkSwitchToAavailable, final boolean isBindBefore, WscStatisticsInfo wscStatisticsInfo) {
        if (mStatus == Status.reConnecting) {
            handleHint("== 开始重连!");
        } else {
            handleHint("== 开始连接!");
        }

        LogUtil.getInstance().debug("== call WebSocketClient startConnect,msid=" + msid + ",m_msid=" + m_msid);
        isUserCancel = false;
        // The fields are set before getRequestUrl runs because it reads msid and m_msid from the
        // fields, not from the parameters.
        this.msid = msid;
        this.m_msid = m_msid;
        this.wscStatisticsInfo = wscStatisticsInfo;

        // The timeout unit is milliseconds, so each timeout here is 3 * 1000 ms = 3 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(3 * 1000, TimeUnit.MILLISECONDS).build();

        String requestUrl = getRequestUrl(wscStatisticsInfo);
        LogUtil.getInstance().debug("== call WebSocketClient requestUrl=" + requestUrl);
        Request request = new Request.Builder().url(requestUrl).build();
        mWebSocketCall = WebSocketCall.create(client, request);
        mWebSocketCall.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Stores the socket, marks the connection as Connected, schedules the first
                // automatic ping after pingTimerDelayTime and cancels any pending retry.
                mWebSocket = webSocket;
                handleHint("== 连接服务器成功!");
                retryConnectTime = 0;
                // The status is written here at once and also posted as notifyConnectStatus, which
                // writes it again on the handler and reports it to the test listener.
                mStatus=Status.Connected;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Connected));
                myHandler.getHandler().postDelayed(autoSendPingR, pingTimerDelayTime);
                myHandler.getHandler().removeCallbacks(reConnectRunable);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // Falls back to "" if reading the body fails; handleOnMessage ignores empty text.
                String msgS = "";
                try {
                    msgS = message.string();
                } catch (Exception e) {
                }
                // Any incoming message counts as proof that the link is alive, so the backoff
                // restarts at its first tier.
                retryConnectTime = 0;
                handleOnMessage(msgS);
                if (mClientUnitTestListern != null) {
                    mClientUnitTestListern.getMessage(msgS, msid, m_msid, ifNetworkSwitchToAavailable, isBindBefore);
                }
                LogUtil.getInstance().debug("== call WebSocketClient onMessage,msgS=" + msgS);
            }

            @Override
            public void onPong(Buffer payload) {
                String payloadS = null;
                if (payload != null) {
                    // Okio's ByteString.toString returns a bracketed description around the text
                    // rather than the bare text, so the match below uses contains instead of
                    // equals.
                    payloadS = payload.readByteString().toString();
                }

                if (mClientUnitTestListern != null) {
                    mClientUnitTestListern.getPong(payloadS);
                }

                // Only a pong that contains the last automatic ping text cancels checkPingR.
                if (!TextUtils.isEmpty(payloadS) && xinTiaoPayLoadPrev != null && payloadS.contains(xinTiaoPayLoadPrev)) {
                    myHandler.getHandler().removeCallbacks(checkPingR);
                    isGetPong = true;
                    LogUtil.getInstance().debug("== get pong,server:" + WscUrl.wssAddress);
                } else {
                    if (!TextUtils.isEmpty(payloadS)) {
                        LogUtil.getInstance().debug("== 收到一个pong,但跟上一个ping不对应");
                    }
                }

                // Any pong, matched or not, resets the backoff, marks Conneted_Ping_Pong and
                // restarts the ping timer, so the next ping goes out pingTimerDelayTime after this
                // pong.
                retryConnectTime = 0;
                mStatus=Status.Conneted_Ping_Pong;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Conneted_Ping_Pong));
                myHandler.getHandler().removeCallbacks(autoSendPingR);
                myHandler.getHandler().postDelayed(autoSendPingR, pingTimerDelayTime);
            }

            @Override
            public void onClose(int code, String reason) {
                handleHint("== call WebSocketClient onClose 连接关闭,code:" + code + " reason:" + reason);
                // A close reconnects only in the target-change case below; otherwise the status
                // stays Disconnect until the receiver or a caller starts a reconnect.
                mTryTimes = 0;
                mStatus=Status.Disconnect;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Disconnect));

                // m_msid here is the value this connection was started with, while pre_m_msid
                // holds the value from the latest startConnect. Example: a connection opened for
                // "A", then startConnect for "B" sets pre_m_msid to "B"; when A's close arrives,
                // "B" differs from "A", so a retry is scheduled and reconnects using the field
                // value "B". If the values are equal or either one is empty, nothing is scheduled.
                if (!TextUtils.isEmpty(pre_m_msid) && !TextUtils.isEmpty(m_msid) && !pre_m_msid.equals(m_msid)) {
                    LogUtil.getInstance().debug("== 建立长连接的目标设备ID发生变化,表示换了一个盒子来扫描了,这个时候需要重新连接,重连后台会先把前一个连接断开,此处收到onClose消息需要重连新的目标ID");
                    myHandler.getHandler().removeCallbacks(reConnectRunable);
                    // The count is raised before the delay is computed, so the first failure uses
                    // tier 1 (5 s to 60 s).
                    retryConnectTime = retryConnectTime + 1;
                    int reconnectDelayTime = getReconnectDelayTime();
                    handleHint("== " + (reconnectDelayTime / 1000) + "秒后重连!");
                    myHandler.getHandler().postDelayed(reConnectRunable, reconnectDelayTime);
                }
            }

            @Override
            public void onFailure(IOException e, Response response) {
                if (!isUserCancel) {
                    handleHint("== call WebSocketClient onFailure 连接异常,IOException:" + e + ",response:" + response);
                } else {
                    handleHint("== call WebSocketClient onFailure 用户主动断开连接!!!");
                }
                mStatus=Status.Disconnect;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Disconnect));
                mTryTimes = 0;

                // A failure after disConnect is only logged; any other failure schedules a retry
                // through the backoff.
                if (!isUserCancel) {
                    myHandler.getHandler().removeCallbacks(reConnectRunable);
                    retryConnectTime = retryConnectTime + 1;
                    int reconnectDelayTime = getReconnectDelayTime();
                    handleHint("== " + (reconnectDelayTime / 1000) + "秒后重连!");
                    myHandler.getHandler().postDelayed(reConnectRunable, reconnectDelayTime);
                }
            }
        });
        pre_m_msid = m_msid;

        LogUtil.getInstance().debug("== call WebSocketClient startConnect end");
    }

    /**
     * 获取应该重连的时间,递推的，越连越久
     *
     * @return
     */
    private int getReconnectDelayTime() {
        // Tiers: 1 gives 5–60 s, 2 to 4 give 20–60 s, 5 to 7 give 1–10 min, and any other value, 0
        // included, gives 10 min to 1 h. Example: with a count of 3 and Math.random 0.5, the delay
        // is 20000 + 0.5 × 40001, truncated to 40000 ms.
        int delayTime;//随机重连时间,分四部分
        if (retryConnectTime == 1) { //第二次重连
            delayTime = getRandom(5 * 1000, 1 * 60 * 1000);
        } else if (retryConnectTime == 2 || retryConnectTime == 3 || retryConnectTime == 4) { //3次到5次重连失败
            delayTime = getRandom(20 * 1000, 1 * 60 * 1000);
        } else if (retryConnectTime == 5 || retryConnectTime == 6 || retryConnectTime == 7) {//6次到8次重连失败
            delayTime = getRandom(1 * 60 * 1000, 10 * 60 * 1000);
        } else {//8次以上重连失败
            delayTime = getRandom(10 * 60 * 1000, 1 * 60 * 60 * 1000);
        }
        LogUtil.getInstance().debug("== getReconnectDelayTime,retryConnectTime=" + retryConnectTime + "次,delayTime=" + (delayTime / 1000) + "秒");
        return delayTime;
    }

    private int getRandom(int min, int max) {
        // Because Math.random is below 1, min + r × (max − min + 1) truncates to a value from min
        // to max inclusive. Example: for 5000 and 60000 the result is below 60001, so at most
        // 60000.
        return (int) (min + Math.random() * (max - min + 1));
    }

    /**
     * Only a status of Connecting blocks a second start; from any other status, Connected
     * included, this starts a new call.
     */
    public void connect(String msid, String m_msid, WscStatisticsInfo info, boolean isBindBefore) {
        if (!isNetWorkAvailable()) {
            if (mStatus != Status.Disconnect) {
                mStatus = Status.NoNetwork;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.NoNetwork));
            }

            // With no network the method returns early, but it keeps msid so the receiver's later
            // reConnect has an id to use, since reConnect does nothing when msid is empty.
            isUserCancel = false;
            this.msid = msid;//需要保存用户传入的msid,方便在用户主动调用重连的时候，用msid来重连
            LogUtil.getInstance().debug("== 网络连接不可用,直接不让连接了");
            return;
        }

        if (mStatus == Status.Connecting) {
            LogUtil.getInstance().debug("== 正在连接中,不需要重新连接");
            return;
        }

        if (mClientUnitTestListern != null)
            mClientUnitTestListern.getConnectStatus(Status.Connecting, 0);
        // Set before startConnect so that another connect during this attempt returns early;
        // onOpen, onFailure or onClose then move the status on.
        mStatus = Status.Connecting;

        myHandler.getHandler().removeCallbacks(reConnectRunable);
        startConnect(msid, m_msid, false, isBindBefore, info);
    }

    /**
     * Cancels any queued retry, then restarts with the stored msid, m_msid and statistics info,
     * passing isBindBefore as false. The test listener receives mTryTimes before it is
     * incremented.
     */
    public void reConnect(boolean ifNetworkSwitchToAavailable) {
        myHandler.getHandler().removeCallbacks(reConnectRunable);

        // The reConnecting guard keeps attempts from overlapping; the status leaves reConnecting
        // through the callbacks in startConnect.
        if (!TextUtils.isEmpty(msid) && mStatus != Status.reConnecting) {
            mStatus = Status.reConnecting;
            if (mClientUnitTestListern != null)
                mClientUnitTestListern.getConnectStatus(mStatus, mTryTimes++);
            startConnect(msid, m_msid, ifNetworkSwitchToAavailable, false, wscStatisticsInfo);
        }
    }

    /**
     * Does nothing, and calls no listener, unless the status is Connected or Conneted_Ping_Pong.
     * Otherwise it tags the message with a task id, registers a 5 s timeout and sends it; success
     * arrives through handleOnMessage when a reply carries the same task id.
     */
    public void sendWSSMessage(String msg, final SendMsgListern listern) {
        if (mStatus == Status.Connected || mStatus == Status.Conneted_Ping_Pong) {
            Map<String, Object> map = getWSSResponseMessage(msg);
            final String msg_ = (String) map.get(MSGJSON);
            final String taskId_ = (String) map.get(TASKID);

            handleHint("== 发送wss返回内容:" + msg_);

            if (listern != null)
                listern.onSending();

            // After 5 s this removes the entry and calls onFail only if the entry is still there;
            // if a reply already removed it, remove returns null and nothing happens.
            Runnable mTimerOutQueryR = new Runnable() {
                @Override
                public void run() {
                    myHandler.getHandler().removeCallbacks(this);
                    if (!TextUtils.isEmpty(taskId_)) {
                        SendMsgQueryInfo info = (SendMsgQueryInfo) mSendQueryMap.remove(taskId_);
                        if (info != null) {
                            if (info.getSendMsgListern() != null) {
                                info.getSendMsgListern().onFail(taskId_, msg_);
                            }
                        }
                    }
                }
            };
            SendMsgQueryInfo sendMsgQueryInfo = new SendMsgQueryInfo();
            sendMsgQueryInfo.setSendMsgListern(listern);
            sendMsgQueryInfo.setRunnable(mTimerOutQueryR);
            // The entry is stored and the timeout armed before the send, so even an immediate
            // reply finds the entry.
            mSendQueryMap.put(taskId_, sendMsgQueryInfo);
            myHandler.getHandler().postDelayed(mTimerOutQueryR, sendMsgTimerOutTimes);
            MyWebSocketTool.sendMessage(writeExecutor, mWebSocket, msg_);
        }
    }

    /**
     * A manual ping: its payload is not stored in xinTiaoPayLoadPrev and no pong check is armed,
     * so only automatic pings are supervised by checkPingR.
     */
    public void sendPindMessage(String payLoad) {
        if (mStatus == Status.Connected || mStatus == Status.Conneted_Ping_Pong) {
            handleHint("== ping心跳,内容:" + payLoad);
            MyWebSocketTool.sendPindMessage(writeExecutor, mWebSocket, payLoad);
        }
    }

    /**
     * Parses the text with fastjson; if data.taskId is non-empty and still pending, it calls
     * onSuccess with data.content. Unparseable text and unknown task ids are ignored.
     */
    private void handleOnMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                WscGetMsgResponseInfo wscGetMsgResponseInfo = JSON.parseObject(message, WscGetMsgResponseInfo.class);
                if (wscGetMsgResponseInfo != null && wscGetMsgResponseInfo.getData() != null) {
                    String taskId = wscGetMsgResponseInfo.getData().getTaskId();
                    String content = wscGetMsgResponseInfo.getData().getContent();
                    if (!TextUtils.isEmpty(taskId)) {
                        SendMsgQueryInfo sendMsgQueryInfo = (SendMsgQueryInfo) mSendQueryMap.remove(taskId);
                        if (sendMsgQueryInfo != null) {
                            if (sendMsgQueryInfo.getSendMsgListern() != null) {
                                sendMsgQueryInfo.getSendMsgListern().onSuccess(taskId, content);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * isUserCancel is set first so that the failure produced by cancelling does not schedule a
     * reconnect. 1000 is the WebSocket normal-closure code. Pending retry, ping and pong-check
     * callbacks are removed here as well.
     */
    public void disConnect() {
        isUserCancel = true;
        myHandler.getHandler().removeCallbacks(reConnectRunable);
        myHandler.getHandler().removeCallbacks(autoSendPingR);
        myHandler.getHandler().removeCallbacks(checkPingR);
        LogUtil.getInstance().debug("== call disConnect!");
        // When the close completes, the socket reference is dropped and the call is cancelled and
        // cleared, so a later connect creates both from scratch.
        MyWebSocketTool.closeConnect(writeExecutor, mWebSocket, 1000, new MyWebSocketTool.CloseConnectListern() {
            @Override
            public void onCloseDone() {
                if (mWebSocket != null) {
                    mWebSocket = null;
                }
                if (mWebSocketCall != null) {
                    try {
                        mWebSocketCall.cancel();
                        mWebSocketCall = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The task id comes from WscUtils.getChatTaskId, and the message is stored under MSGJSON
     * unchanged.
     */
    private Map<String, Object> getWSSResponseMessage(String message) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(TASKID, WscUtils.getChatTaskId(mContext, appId));
        hashMap.put(MSGJSON, message);
        return hashMap;
    }

    public enum Status {
        Unkown, //未知状态
        NoNetwork, //网络不可用
        Connecting, //连接中
        Connected, //已经建立连接,未收到pong
        Conneted_Ping_Pong, //已经建立连接,并且收到pong
        reConnecting, //断线后重连状态
        Disconnect, //已经断开连接
    }

    /**
     * Ignores broadcasts while the context is a finishing Activity.
     */
    private class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mContext != null) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
            }

            if (isNetWorkAvailable()) {
                handleHint("== 检测到网络状态变化,网络连接上了!");
                isNetWorkAvailable = true;
                // Connected, Connecting and reConnecting are left alone, so a broadcast does not
                // restart a live or in-progress attempt; a disConnect also blocks reconnection
                // here.
                if ((mStatus == Status.Disconnect || mStatus == Status.NoNetwork)
                        && !isUserCancel) {
                    reConnect(true);
                }
            } else {
                handleHint("== 网络状态发生变化,网络断开了!");
                isNetWorkAvailable = false;
                // Disconnect is kept as it is; both Disconnect and NoNetwork qualify for a
                // reconnect when the network returns.
                if (mStatus != Status.Disconnect) {
                    mStatus = Status.NoNetwork;
                    myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.NoNetwork));
                }
            }
        }
    }

    /**
     * Posts the text to myHandler, which logs it and forwards it to the test listener.
     */
    private void handleHint(String message) {
        myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyHint, message));
    }

    /**
     * Queries NetworkUtil on every call instead of reading the cached flag.
     */
    private boolean isNetWorkAvailable() {
        int netWorkAvailable = NetworkUtil.getNetWorkAvailable(mContext);
        if (netWorkAvailable != -1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-empty address replaces WscUrl.wssAddress as the base in getRequestUrl.
     */
    public void setWssAddress(String wssAddress, String protocol) {
        this.mWssAddress = wssAddress;
        this.mProtocol=protocol;
    }

    /**
     * Callbacks for hint text, raw messages, pong payloads and status changes; every call is
     * skipped while no listener is set.
     */
    public interface ClientUnitTestListern {
        public void getReponse(String response);

        public void getMessage(String message, String msid, String m_msid, boolean ifNetworkSwitchToAavailable, boolean isBindBefore);

        public void getPong(String pong);

        public void getConnectStatus(Status status, int tryTimes);
    }

    public void setClientUnitTestListern(ClientUnitTestListern clientUnitTestListern) {
        this.mClientUnitTestListern = clientUnitTestListern;
    }

    /**
     * Takes effect for pings scheduled after the call, in milliseconds.
     */
    public void setPingTimerDelayTime(int pingTimerDelayTime) {
        this.pingTimerDelayTime = pingTimerDelayTime;
    }

    /**
     * Each statistics field becomes "" when the info is null, and an empty imei falls back to
     * WscUtils.getDevicesId, or to "" if that throws. The query string is appended straight after
     * the base address with no separator, so the base must already end with whatever comes before
     * the query.
     */
    private String getRequestUrl(WscStatisticsInfo wscStatisticsInfo) {
        String epgaccountidentity = (wscStatisticsInfo != null ? wscStatisticsInfo.getEpgaccountidentity() : "");
        String copyrightid = (wscStatisticsInfo != null ? wscStatisticsInfo.getCopyrighteId() : "");
        String stbid = (wscStatisticsInfo != null ? wscStatisticsInfo.getStbid() : "");
        String epgprovince = (wscStatisticsInfo != null ? wscStatisticsInfo.getEpgprovince() : "");
        String epgcitycode = (wscStatisticsInfo != null ? wscStatisticsInfo.getEpgcitycode() : "");
        String brand = (wscStatisticsInfo != null ? wscStatisticsInfo.getBrand() : "");
        String userid = (wscStatisticsInfo != null ? wscStatisticsInfo.getUserid() : "");
        String phoneno = (wscStatisticsInfo != null ? wscStatisticsInfo.getPhoneno() : "");
        String imei = (wscStatisticsInfo != null ? wscStatisticsInfo.getImei() : "");
        String platform = (wscStatisticsInfo != null ? wscStatisticsInfo.getPlatform() : "");
        String lancherUserid = (wscStatisticsInfo != null ? wscStatisticsInfo.getLancherUserid() : "");
        String lancherProvince = (wscStatisticsInfo != null ? wscStatisticsInfo.getLancherProvince() : "");
        String lancherStbid = (wscStatisticsInfo != null ? wscStatisticsInfo.getLancherStbid() : "");

        if (TextUtils.isEmpty(imei)) {
            try {
                imei = WscUtils.getDevicesId(mContext);
            } catch (Exception e) {
                imei = "";
            }
        }

        mDeviceId = mDeviceId.replaceAll("-", "");
        String url = "mscid=" + msid;
        url += "&appid=" + appId;
        url += "&key=" + appKey;
        url += "&timestamp=" + WscUtils.getTimeMD5(mContext, msid, appKey);
        url += "&brand=" + brand;
        url += "&userid=" + userid;
        url += "&phoneno=" + phoneno;
        url += "&epgaccountidentity=" + epgaccountidentity;
        url += "&copyrighteid=" + copyrightid;
        url += "&imei=" + imei;
        url += "&stbid=" + stbid;
        url += "&epgprovince=" + epgprovince;
        url += "&epgcitycode=" + epgcitycode;
        url += "&platform=" + platform;
        url += "&lancherUserid=" + lancherUserid;
        url += "&lancherProvince=" + lancherProvince;
        url += "&lancherStbid=" + lancherStbid;
        // target_mscid is added only when a target id has been set.
        if (!TextUtils.isEmpty(m_msid)) {
            url += "&target_mscid=" + m_msid;
        }

        String wssAddress_ = mWssAddress;
        if(TextUtils.isEmpty(wssAddress_)){
           //使用默认地址
            wssAddress_ = WscUrl.wssAddress;
        }
        url = wssAddress_ + url;

        return url;
    }

    // 检查心跳是否被回复了
    private Runnable checkPingR = new Runnable() {
        @Override
        public void run() {
            myHandler.getHandler().removeCallbacks(this);
            if (!isGetPong) {
                //如果到了这里(5秒),表示没收到pong;关闭长连接重连
                handleHint("== 发送ping心跳,5秒后接收不到pong");
                // The queued retry is removed so that only the notifyReconnect path restarts the
                // connection.
                myHandler.getHandler().removeCallbacks(reConnectRunable);
                MyWebSocketTool.closeConnect(writeExecutor, mWebSocket, 1000, new MyWebSocketTool.CloseConnectListern() {
                    @Override
                    public void onCloseDone() {
                        handleHint("== 关闭websocket长连接成功!");
                        if (mWebSocket != null) {
                            mWebSocket = null;
                        }
                        if (mWebSocketCall != null) {
                            try {
                                mWebSocketCall.cancel();
                                mWebSocketCall = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        //如果没有收到pong,认为断线了;
                        handleHint("== 重新建立websocket长连接");
                        myHandler.getHandler().sendEmptyMessage(notifyReconnect);
                    }
                });
            }
        }
    };

    //定时自动发送一次心跳
    private Runnable autoSendPingR = new Runnable() {
        @Override
        public void run() {
            myHandler.getHandler().removeCallbacks(this);
            if (mStatus == Status.Connected || mStatus == Status.Conneted_Ping_Pong) {
                String now = System.currentTimeMillis() + "";
                xinTiaoPayLoadPrev = "ping[" + now + "]";
                handleHint("== " + xinTiaoPayLoadPrev + ",server:" + WscUrl.wssAddress);
                MyWebSocketTool.sendPindMessage(writeExecutor, mWebSocket, xinTiaoPayLoadPrev);
                //开启检查心跳定时器
                isGetPong = false;
                myHandler.getHandler().removeCallbacks(checkPingR);
                myHandler.getHandler().postDelayed(checkPingR, checkPongTimeDelay);
            }
        }
    };

    /**
     * Acts only when the status is Disconnect or reConnecting. With no network it marks NoNetwork
     * and stops, leaving the receiver to resume later; otherwise it reconnects and reposts itself
     * at the next tier until onOpen removes it.
     */
    private Runnable reConnectRunable = new Runnable() {
        @Override
        public void run() {
            myHandler.getHandler().removeCallbacks(this);
            if (mStatus == Status.Disconnect || mStatus == Status.reConnecting) {
                if (isNetWorkAvailable()) {
                    handleHint("== 网络连接可用!");
                    isNetWorkAvailable = true;
                } else {
                    isNetWorkAvailable = false;
                    handleHint("== 网络连接不可用!");
                }

                if (!isNetWorkAvailable) {
                    // Disconnect is left unchanged here; it still qualifies for the receiver's
                    // reconnect.
                    if (mStatus != Status.Disconnect) {
                        mStatus = Status.NoNetwork;
                        myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.NoNetwork));
                    }
                    return;
                } else {
                    reConnect(false);
                }
                // This must follow reConnect, which removes this runnable; posting first would let
                // reConnect cancel the new post. Example: a retry fired with a count of 1 raises
                // it to 2, so the next delay is 20–60 s.
                retryConnectTime = retryConnectTime + 1;
                myHandler.getHandler().postDelayed(this, getReconnectDelayTime());
            }
        }
    };


    /**
     * Handles the three message codes above. notifyReconnect schedules reConnectRunable with the
     * current count without raising it, so a count of 0 takes the 10 min to 1 h tier.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case notifyHint:
                    if (mClientUnitTestListern != null) {
                        mClientUnitTestListern.getReponse((String) msg.obj);
                    }
                    LogUtil.getInstance().debug((String) msg.obj);
                    break;
                case notifyConnectStatus:
                    mStatus = (Status) msg.obj;
                    if (mClientUnitTestListern != null) {
                        mClientUnitTestListern.getConnectStatus((Status) msg.obj, 0);
                    }
                    break;
                case notifyReconnect:
                    reConnect(false);
                    myHandler.getHandler().postDelayed(reConnectRunable, getReconnectDelayTime());
                    break;
            }
        }
    };

    public boolean isUserCancel() {
        return isUserCancel;
    }

    /**
     * Setting false lets onFailure and the receiver reconnect again without a new call to connect.
     */
    public void setUserCancel(boolean userCancel) {
        isUserCancel = userCancel;
    }
}
