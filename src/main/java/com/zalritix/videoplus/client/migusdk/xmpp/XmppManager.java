/*
 * Keeps one XMPP connection for the signed-in user: it logs in with the jid and code from
 * SdkConfig user info against the host from ServerConfig, then routes incoming messages by type to
 * YstApiUtils callbacks, EventBus or TvStateManager. startXmpp2 and stopXmpp2 hold a static lock
 * and usually run on fresh threads through loginAsync and stopXmppAsync. The isConflicted and
 * isStopped flags block every later login until a call with clear set resets them. Failed logins
 * and unexpected drops go through scheduleReconnect, and each state change is reported to the
 * XmppListener as a status code and message.
 */
package com.zalritix.videoplus.client.migusdk.xmpp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ConflictHandler;
import com.zalritix.msg.xmpp.DisconnectedHandler;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.VCardManager;
import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.msg.xmpp.XmppMessageReceiver;
import com.zalritix.videoplus.client.migusdk.R;
import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDevice;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDeviceList;
import com.zalritix.videoplus.client.migusdk.bean.TvShopBean;
import com.zalritix.videoplus.client.migusdk.bean.UserInfoBean;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.util.NetworkUtil2;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;

/**
 * The same object is the connection's message receiver, conflict handler and disconnect handler,
 * registered in connect, and it also listens for network changes once a login has been tried.
 */
public class XmppManager implements ConflictHandler, DisconnectedHandler, XmppMessageReceiver,
        NetworkChangeReceiver.NetworkListener {

    private static final String LOG_TAG = "c";
    /**
     * Created by the first getInstance call and then returned by every later one.
     */
    private static XmppManager instance;
    /**
     * Null until connect creates it; stopXmpp2 and the clear path of startXmpp2 set it back to
     * null so the next connect builds a new one.
     */
    private XmppConnection connection;
    private VCardManager vCardManager;
    /**
     * The most recent retry thread; scheduleReconnect cancels it before replacing it, and
     * onDisconnect may mark it cancelled.
     */
    private ReconnectThread reconnectThread;
    /**
     * Receives every notifyXmppState call; while it is null, state reports are dropped.
     */
    private YstApiUtils.XmppListener xmppListener;

    public static XmppManager getInstance() {
        if (instance == null) {
            instance = new XmppManager();
        }
        return instance;
    }

    /*
     * 拉频返回的电视状态的处理
     */
    private void handleTvState(Message message, YstApiUtils.IMediaControlCallBack iMediaControlCallBack, YstApiUtils.MContent current) {
        // Fills current from the JSON body, then reports one Content built from it. Missing keys
        // give "" from optString and 0 from optLong. Any exception, including a body that is not
        // JSON, reports "0002" with the exception message and a null list.
        try {
            JSONObject data=new JSONObject(message.getBody());
            current.programId=data.optString("programId");
            current.playType=data.optString("type");
            current.channelUuid=data.optString("uuid");
            current.programSetId=data.optString("psId");
            current.beginTime=data.optString("startTime");
            current.endTime=data.optString("endTime");
            current.playUrl=data.optString("playUrl");
            current.tvPlayUrl=data.optString("tvPlayUrl");
            current.pContentId=data.optString("pContentId");
            // The long is cast to int, so a value above Integer.MAX_VALUE wraps around.
            current.time=(int)data.optLong("time");
            YstApiUtils.Content content = new YstApiUtils.Content();
            content.setCurrentTime(current.time);
            content.setBeginTime(current.beginTime);
            content.setEndTime(current.endTime);
            content.setTvPlayUrl(current.tvPlayUrl);
            content.setUrl(current.playUrl);
            content.setPContentId(current.pContentId);
            content.setType(current.playType);
            // "vod" takes psId as the content id with type video; "live" takes uuid with
            // videolive; any other value, including an absent type (""), takes uuid with
            // videoreview.
            if(TextUtils.equals("vod",current.playType)){
                content.setContentId(current.programSetId);
                content.setObjType("video");
            }else if(TextUtils.equals("live",current.playType)){
                content.setContentId(current.channelUuid);
                content.setObjType("videolive");
            }else{
                content.setContentId(current.channelUuid);
                content.setObjType("videoreview");
            }
            List<YstApiUtils.Content> contentList =new ArrayList<>();
            contentList.add(content);
            // On success the callback gets "0000", an empty message and a one-element list, tagged
            // GET_TV_STATE.
            iMediaControlCallBack.onPull("0000","",contentList,"GET_TV_STATE");
        } catch (Exception e) {
            e.printStackTrace();
            iMediaControlCallBack.onPull("0002",e.getMessage(),null,"GET_TV_STATE");
        }
    }

    /**
     * Runs only after a successful login. It asks for family devices with no callback, reports
     * init, then publishes a VCard with a URL photo and the nickname. A JaxmppException from
     * publish is printed and not rethrown, so the login still counts as successful.
     */
    private void publishVCard(boolean isLogin, String userIcon, String nickName) {
        SdkConfig.logInfo(LOG_TAG, "Xmpp Login Success");
        // The uid is joined to "" so it is passed as a string.
        TvStateManager.getInstance().getFamilyDevices(null, "APP", "" + SdkConfig.getUserInfo().getUid(), "1");
        //手机上报xmpp
        TvStateManager.getInstance().reportInit();
        VCardManager vCardManager = getVCardManager();
        VCard myCard = new VCard();
        myCard.setPhotoType("URL");
        myCard.setPhotoVal(userIcon);
        myCard.setNickName(nickName);
        try {
            vCardManager.publish(myCard);
        } catch (JaxmppException e) {
            e.printStackTrace();
        }
    }

    /*
     * 投视频的处理
     */
    private void handleControlMessage(Message message) {
        try {
            // Nothing happens without a media control callback. The video and photo player types
            // take no action here. For other types, stop or exit reports the viewing time (0 if
            // absent) and sNo. accept maps to "0000" and inject to "0200". Any other action
            // returns with no callback. A JSONException is printed and no callback is made.
            JSONObject data = new JSONObject(message.getBody());
            String action = data.optString("action");
            Long time = data.optLong("stamp");
            String playType = data.optString("playerType");
            YstApiUtils.IMediaControlCallBack iMediaControlCallBack = YstApiUtils.getYstApiUtils().iMediaControlCallBack;
            if (iMediaControlCallBack == null) {
                return;
            }
            if(TextUtils.equals("video",playType)||TextUtils.equals("photo",playType)){
                if (TextUtils.equals(action, "accept") || TextUtils.equals(action, "inject")) {

                } else if (TextUtils.equals(action, "rotate")) {

                }
            }else {
                String status;
                String statusInfo;
                String code = data.optString("sNo");
                String playSource = data.optString("playSource");
                // optString returns "" rather than null for an absent key, so action.equals cannot
                // throw here.
                if (TextUtils.equals(action, "stop") || action.equals("exit")) {
                    int viewDuration = data.optInt("time");
                    iMediaControlCallBack.onExitMiracast(viewDuration,code);
                } else {
                    if (TextUtils.equals(action, "accept")) {
                        status = "0000";
                        statusInfo = "成功";
                    } else if (TextUtils.equals(action, "inject")) {
                        status = "0200";
                        statusInfo = "拒绝";
                    } else {
                        return;
                    }
                    iMediaControlCallBack.onMiracast(status,statusInfo,code, playSource);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the same fields as handleTvState. A code of "2" is answered at once with "0000", a
     * localized failure text and a Content whose code is "2", with no conversion. Otherwise the
     * ids are sent to convertContent, and its callback decides what onPull receives.
     */
    private void handlePullScreen(Message message, final YstApiUtils.IMediaControlCallBack iMediaControlCallBack, final YstApiUtils.MContent current) {
        try {
            JSONObject data=new JSONObject(message.getBody());
            current.programId=data.optString("programId");
            current.playType=data.optString("type");
            current.channelUuid=data.optString("uuid");
            current.programSetId=data.optString("psId");
            current.beginTime=data.optString("startTime");
            current.endTime=data.optString("endTime");
            current.playUrl=data.optString("playUrl");
            current.tvPlayUrl=data.optString("tvPlayUrl");
            current.pContentId=data.optString("pContentId");
            current.time=(int)data.optLong("time");
            // The default of "" keeps a message without code on the conversion path.
            String code = data.optString("code","");
            //频道不存在
            if(TextUtils.equals("2",code)){
                YstApiUtils.Content content = new YstApiUtils.Content();
                content.code = "2";
                List<YstApiUtils.Content> contentList =new ArrayList<>();
                contentList.add(content);
                iMediaControlCallBack.onPull("0000",SdkConfig.appContext.getString(R.string.convertcontent_fail),contentList,"PULL_SCREEN");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure it reports "0002" and returns before the conversion request is
            // built.
            iMediaControlCallBack.onPull("0002",e.getMessage(),null,"PULL_SCREEN");
            return;
        }
        // Only "vod" maps to 2. Every other type, such as "live" or an absent type, maps to 4 and
        // is sent as the string "4".
        final int type = TextUtils.equals("vod", current.playType) ? 2 : 4;
        Map<String, String> params = new HashMap<>();
        params.put("programId", current.programId);
        params.put("programSetId", current.programSetId);
        params.put("channelUuid", current.channelUuid);
        params.put("type", "" + type);
        YstApiUtils.getYstApiUtils().convertContent(params, new YstApiUtils.ConvertCallBack() {
            @Override
            public void onConvertContent(String status, String statusInfo, List<YstApiUtils.MContent> mContents) {
                // Any status other than "0000" or "0005" reports "8000" with a null message. The
                // single Content carries the raw message fields but no content id or object type.
                if (!TextUtils.equals(status, "0000") && !TextUtils.equals(status, "0005")) {
                    String errorMsg = null;
                    YstApiUtils.Content content = new YstApiUtils.Content();
                    content.setCurrentTime(current.time);
                    content.setBeginTime(current.beginTime);
                    content.setEndTime(current.endTime);
                    content.setTvPlayUrl(current.tvPlayUrl);
                    content.setUrl(current.playUrl);
                    content.setPContentId(current.pContentId);
                    List<YstApiUtils.Content> contentList = new ArrayList<>();
                    contentList.add(content);
                    iMediaControlCallBack.onPull("8000", errorMsg, contentList,"PULL_SCREEN");
                }else{
                    // A null list with an accepted status falls back to the playUrl from the
                    // message. If that is empty, it reports "0004" with a localized pull-failure
                    // text and a null list.
                    if(mContents == null){
                        if(!TextUtils.isEmpty(current.playUrl)){
                            YstApiUtils.Content content = new YstApiUtils.Content();
                            content.setCurrentTime(current.time);
                            content.setBeginTime(current.beginTime);
                            content.setEndTime(current.endTime);
                            content.setTvPlayUrl(current.tvPlayUrl);
                            content.setUrl(current.playUrl);
                            content.setPContentId(current.pContentId);
                            List<YstApiUtils.Content> contentList = new ArrayList<>();
                            contentList.add(content);
                            iMediaControlCallBack.onPull("0000", statusInfo, contentList,"PULL_SCREEN");
                        }else{
                            iMediaControlCallBack.onPull("0004",SdkConfig.appContext.getString(R.string.pull_screen_fail),null,"PULL_SCREEN");
                        }
                    }else{
                        // Each converted item becomes one Content: time and URL fields come from
                        // the message, the id comes from the item. A non-null empty list still
                        // reports "0000" with an empty list.
                        List<YstApiUtils.Content> contentList = new ArrayList<>();
                        for (YstApiUtils.MContent m : mContents) {
                            YstApiUtils.Content content = new YstApiUtils.Content();
                            content.setCurrentTime(current.time);
                            content.setBeginTime(current.beginTime);
                            content.setEndTime(current.endTime);
                            content.setTvPlayUrl(current.tvPlayUrl);
                            content.setUrl(current.playUrl);
                            content.setPContentId(current.pContentId);
                            if(TextUtils.equals("vod",current.playType)){
                                content.setContentId(m.programSetId);
                                content.setObjType("video");
                            }else if(TextUtils.equals("live",current.playType)){
                                content.setContentId(m.channelUuid);
                                content.setObjType("videolive");
                            }else{
                                content.setContentId(m.channelUuid);
                                content.setObjType("videoreview");
                            }
                            contentList.add(content);
                        }
                        iMediaControlCallBack.onPull("0000", statusInfo, contentList,"PULL_SCREEN");
                    }
                }
            }
        });
    }

    /**
     * The whole body holds the static lock, so it cannot interleave with stopXmpp2, onConflict or
     * onDisconnect. With clear set, it resets both flags and tears down a connected connection. A
     * connection object that exists but is not connected is kept, and connect reuses it. Returns
     * true only after a login in this call or when already connected.
     */
    private boolean startXmpp2(boolean isLogin, boolean clear) {
        synchronized (XmppManager.lock) {
            boolean isLoginSuccess = false;
            if (clear) {
                isConflicted = false;
                isStopped = false;
                if (connection != null && connection.isConnected()) {
                    connection.disconnect();
                    connection.addMessageReceiver(null);
                    connection.setConflictHandler(null);
                    connection.setDisconnectedHandler(null);
                    connection = null;
                }
            }
            // After a kick or a stop, reconnect threads, network changes and sendMessage all end
            // here with false and no state report.
            if (isConflicted || isStopped) {
                return false;
            }
            if (connection == null || !connection.isConnected()) {
                // 连接
                UserInfoBean userInfo = SdkConfig.getUserInfo();
                String jid = userInfo.getJid();
                // An empty jid returns false with no state report and no retry scheduled.
                if (TextUtils.isEmpty(jid)) {
                    return false;
                }
                SdkConfig.logInfo(LOG_TAG, "startXmpp()----isConflict=" + isConflicted
                        + "--" + retryCount);
                try {
                    String password = userInfo.getXmppCode();
                    String host = ServerConfig.getInstance().getConfig("BIMS_XMPP_REGION");
                    String userIcon = userInfo.getFaceImg();
                    String nickName = userInfo.getNickName();
                    // The port is fixed at 5222. connect only builds a connection when none
                    // exists, so an existing object is reused whatever the host.
                    connect(host, 5222);
                    boolean result = login(jid, password);
                    if (result) {
                        // 登陆成功则publish
                        publishVCard(isLogin, userIcon, nickName);
                        isLoginSuccess = true;
                    } else {
                        //连接成功但登陆失败
                        scheduleReconnect();
                    }
                } catch (Exception e) {
                    // An exception thrown anywhere in the try, including one from publishVCard
                    // before the success flag is set, leaves the result false and schedules a
                    // retry. The retry thread sleeps and then waits for this lock, so it runs only
                    // after this call returns.
                    scheduleReconnect();
                    SdkConfig.logInfo(LOG_TAG, "Xmpp Login failed Exception");
                }
                // Both outcomes are reported: "0102" after a successful login, "0101" otherwise.
                String xmppState = isLoginSuccess ? "0102" : "0101";
                String xmppStateMsg = isLoginSuccess ? "xmpp登录成功" : "xmpp登录失败";
                if(isLoginSuccess){
                    SdkConfig.logInfo(LOG_TAG, "xmpp登录成功");
                }else{
                    SdkConfig.logInfo(LOG_TAG, "xmpp登录失败");
                }
                notifyXmppState(xmppState, xmppStateMsg);
                SdkConfig.logInfo(LOG_TAG, "xmpp:isLogin------------------------------------------------------------> ");
                // 网络监听
                NetworkChangeReceiver.getInstance().addListener(this);
                return isLoginSuccess;
            } else {
                // Already connected: it reports "0102" and returns true without logging in again.
                notifyXmppState("0102", "xmpp已经成功连接");
                SdkConfig.logInfo(LOG_TAG, "xmpp:xmpp已经成功连接-------------------------------> ");
                return true;
            }
        }
    }

    /**
     * isStopped is set before the disconnect, so an onDisconnect callback that follows sees the
     * flag and cancels the pending retry instead of scheduling one. Java locks are reentrant, so
     * this also holds if the callback runs on this thread inside the lock. "0105" is reported only
     * if the connection was up, but connection is cleared in every case.
     */
    private void stopXmpp2() {
        synchronized (XmppManager.lock) {
                isStopped = true;
                SdkConfig.logInfo(LOG_TAG, "stopXmpp()");
                if (connection != null && connection.isConnected()) {
                    String xmppState = "0105";
                    String xmppStateMsg = "xmpp关闭了";
                    notifyXmppState(xmppState, xmppStateMsg);
                    connection.disconnect();
                    connection.addMessageReceiver(null);
                    connection.setConflictHandler(null);
                    connection.setDisconnectedHandler(null);
                }
                connection = null;
        }
    }

    public void setVCardManager(VCardManager vCardManager) {
        this.vCardManager = vCardManager;
    }

    public void setXmppListener(YstApiUtils.XmppListener xmppListener) {
        this.xmppListener = xmppListener;
    }

    /**
     * Every network state change is handled the same way; handleNetworkChange checks whether the
     * network is available.
     */
    @Override
    public void onStateChanged(NetworkChangeReceiver.NetworkState state) {
        handleNetworkChange();
    }

    /**
     * Not locked itself; within this class it is only called from startXmpp2, which holds the
     * lock. The three handler registrations happen only when a new connection is created.
     */
    public void connect(String host, int port) {
        if (connection == null) {
            connection = AbstractXmppConnection.getConnection(host, port);
            connection.addMessageReceiver(this);
            connection.setConflictHandler(this);
            connection.setDisconnectedHandler(this);
        }
    }

    /**
     * The listener is read into a local once, so a concurrent setXmppListener(null) cannot clear
     * it between the null check and the call.
     */
    public void notifyXmppState(String status, String statusInfo) {
        YstApiUtils.XmppListener xmppListener = this.xmppListener;
        if (xmppListener != null) {
            xmppListener.onXmppState(status, statusInfo);
        }
    }

    /**
     * Each call starts a new thread and the result of startXmpp2 is dropped. Concurrent calls run
     * one after another on the lock; a later call that finds the connection up only reports
     * "0102".
     */
    public void loginAsync(final boolean isLogin, final boolean clear) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startXmpp2(isLogin, clear);
            }
        }).start();
    }

    /**
     * When not connected, it starts a background login and returns false. The message itself is
     * not queued or resent.
     */
    public boolean sendMessage(Message message) {
        boolean sentSuccess = false;
        if (connection == null || !connection.isConnected()) {
            loginAsync(false, false);
        } else {
            connection.send(message);
            sentSuccess = true;
        }
        return sentSuccess;
    }

    public boolean isXmppConnected() {
        if (connection == null) {
            return false;
        } else {
            return connection.isConnected();
        }
    }

    /**
     * Returns false when no connection exists. A live session is disconnected before logging in
     * again. The resource is the BIMS_DOMAIN config value plus "_phone", and "0103" is reported
     * before the attempt. The VCardManager is replaced only on success; after a failure it keeps
     * its earlier value.
     */
    public boolean login(String jid, String password) {
        boolean isLoginTwo = false;
        if (connection != null) {
            if (connection.isConnected()) {
                connection.disconnect();
            }
            String resource = ServerConfig.getInstance().getConfig("BIMS_DOMAIN") + "_phone";
            String xmppState = "0103";
            String xmppStateMsg = "xmpp开始登录";
            notifyXmppState(xmppState, xmppStateMsg);
            isLoginTwo = connection.login(jid, password, resource);
            if(isLoginTwo){
                setVCardManager(connection.getvCardManager());
            }
        }
        return isLoginTwo;
    }

    private int retryCount = 1;
    /**
     * Set by onConflict and cleared only by startXmpp2 with clear set; while true, no login is
     * attempted.
     */
    private boolean isConflicted = false;
    /**
     * Set by stopXmpp2 and cleared in the same way as isConflicted.
     */
    private boolean isStopped = false;
    /**
     * Static, so the start, stop, conflict and disconnect paths share one monitor.
     */
    private static final Object lock = new Object();

    /**
     * 重连
     */
    public class ReconnectThread extends Thread {
        /**
         * Checked only once, at the start of run. onDisconnect sets it without interrupting, so a
         * thread that is already sleeping still calls startXmpp2, which then stops on the flags.
         */
        private boolean cancelled = false;

        /**
         * The interrupt wakes a thread from its sleep, and its catch block returns without
         * retrying.
         */
        public synchronized void cancel() {
            cancelled = true;
            this.interrupt();
        }

        @Override
        public void run() {
            // The checks run before the wait, so a connection that succeeds during the wait is
            // found by startXmpp2, which then just reports "0102".
            if ((connection == null || !connection.isConnected()) && !cancelled && !isStopped && !isConflicted) {
                boolean networkAvailable = NetworkUtil2.isNetworkAvailable(SdkConfig.appContext);
                if(!networkAvailable){
                    try {
                        // It waits 8 seconds when the network is unavailable and 3 seconds when it
                        // is available.
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }else{
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                boolean isLogin = false;
                // clear is false, so a stop or conflict during the wait still blocks the retry. A
                // failed retry schedules the next thread, which chains attempts until a login
                // succeeds, a stop or conflict occurs, or the jid is empty.
                startXmpp2(isLogin, false);
            }
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }

    /**
     * Not locked itself; it is called from startXmpp2 and onDisconnect while they hold the lock.
     * The previous thread is interrupted before its replacement starts.
     */
    public void scheduleReconnect() {
        SdkConfig.logInfo(LOG_TAG, "xmpp againConnect");
        if (reconnectThread != null) {
            reconnectThread.cancel();
        }
        reconnectThread = new ReconnectThread();
        reconnectThread.start();
    }

    public VCardManager getVCardManager() {
        return vCardManager;
    }

    /**
     * 重置: drops the current connection and logs in again from clear flags.
     */
    public void resetXmpp() {
        // Runs on a new thread and returns at once.
        loginAsync(false, true);
    }

    /**
     * Runs stopXmpp2 on a new thread, so the caller does not wait for the lock or the disconnect.
     */
    public void stopXmppAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stopXmpp2();
            }
        }).start();
    }

    /*
     * 网络变动的时候处理
     */
    public void handleNetworkChange() {
        // Only an available network acts. Losing the network does nothing here; that case is
        // handled by onDisconnect when the connection drops.
        boolean currentAvailable = NetworkUtil2.isNetworkAvailable(SdkConfig.appContext);
        SdkConfig.logInfo(LOG_TAG, "xmpp:xmpp networkStateChange-->" + currentAvailable);
        if (currentAvailable) {
            loginAsync(false, false);
        }
    }
    /*
     * 被抢登实现
     */
    @Override
    public boolean onConflict() {
        // The flag is set first, so the disconnect caused by stopXmpp2 does not schedule a retry.
        // Listeners hear onKickedOut, then "0104", then "0105" from stopXmpp2 if the connection
        // was still up.
        synchronized (XmppManager.lock) {
            isConflicted = true;
            SdkConfig.logInfo(LOG_TAG, "xmpp onConflict:onConflict");
            YstApiUtils.IMediaControlCallBack iMediaControlCallBack = YstApiUtils.getYstApiUtils().iMediaControlCallBack;
            if (iMediaControlCallBack != null) {
                iMediaControlCallBack.onKickedOut();
            }
            String xmppState = "0104";
            String xmppStateMsg = "xmpp被踢了";
            notifyXmppState(xmppState, xmppStateMsg);
            stopXmpp2();
            return false;
        }
    }

    /*
     * 掉线实现
     */
    @Override
    public void onDisconnect() {
        // An unexpected drop reports "0105" and schedules a retry. A drop after a stop or conflict
        // only marks the pending retry thread cancelled.
        synchronized (XmppManager.lock) {
            SdkConfig.logInfo(LOG_TAG, "xmpp:xmpp offLine--> " + isConflicted + "-->" + isStopped);
            if (!isStopped && !isConflicted) {
                String xmppState = "0105";
                String xmppStateMsg = "xmpp掉线了";
                notifyXmppState(xmppState, xmppStateMsg);
                scheduleReconnect();
            }else {
                if (reconnectThread != null) {
                    // The thread is not interrupted here; if it is sleeping, it still wakes and
                    // calls startXmpp2, which returns false on the flags.
                    reconnectThread.cancelled = true;
                }
            }
            return;
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        SdkConfig.logInfo(LOG_TAG, "onMessageReceived: " + message.toString());
        // Messages with a null body are ignored whatever their type.
        if (message.getBody() == null) {
            return;
        }
        // Type 21 refreshes family devices through familyDeviceCallBack, tagged "notified". Type
        // 22 does nothing. Type 10 goes to handleControlMessage, types 40 and 41 are posted on the
        // default EventBus, and type 32 goes to the TV-state handlers. Every other type is
        // ignored.
        if (message.getType() == 21) {
            TvStateManager.getInstance().getFamilyDevices(familyDeviceCallBack,
                    "notified", "" + SdkConfig.getUserInfo().getUid(), "1");
        } else if (message.getType() == 22) {

        } else if (message.getType() == 10) {
            handleControlMessage(message);
        }else if (message.getType() == 40){
            // Gson throws JsonSyntaxException on a malformed body. It is not caught here, so it
            // propagates to whatever delivered the message.
            TvShopBean data = new Gson().fromJson(message.getBody(), TvShopBean.class);
            EventBus.getDefault().post(data);
        }else if (message.getType() == 41){
            TvShopBean.STBext data = new Gson().fromJson(message.getBody(), TvShopBean.STBext.class);
            EventBus.getDefault().post(data);
        }else if (message.getType() == 32) {
            YstApiUtils.IMediaControlCallBack iMediaControlCallBack = YstApiUtils.getYstApiUtils().iMediaControlCallBack;
            // A fresh MContent is used for each message; the chosen handler fills it from the
            // body.
            YstApiUtils.MContent current = new YstApiUtils.MContent();
            if (iMediaControlCallBack != null) {
                // When SdkConfig.enabled is true, the message is reported as is through
                // handleTvState; when it is false, it goes through the content conversion in
                // handlePullScreen.
                if(SdkConfig.enabled){
                    handleTvState(message,iMediaControlCallBack,current);
                }else{
                    handlePullScreen(message,iMediaControlCallBack,current);
                }
            }
        }
    }

    /**
     * Receives family-device results for type 21 messages and reports them to the IMSSdkCallBack
     * as bound devices: "0000" with the list and license plate on success, and "4003" with the
     * failure message, a null list and an empty plate on failure. With no callback set, the result
     * is dropped.
     */
    private BaseModelCallBack<FamilyDeviceList> familyDeviceCallBack = new BaseModelCallBack<FamilyDeviceList>() {

        public void handleFamilyDevices(FamilyDeviceList familyDevices) {
            super.onResponse(familyDevices);
            String licensePlate = familyDevices.getLicensePlate();
            List<YstApiUtils.MsDevice> deviceList = new ArrayList<>();
            for (FamilyDevice familyDevice : familyDevices.getFamilyDevices()) {
                YstApiUtils.MsDevice device = new YstApiUtils.MsDevice();
                device.msid = familyDevice.getTvUid();
                device.msid_name = familyDevice.getOwnerNickName();
                String state = familyDevice.getState();
                // Only these three states count as online. For example, TOGETHER_DIFF_NET gives 1,
                // while any other value or a null state gives 0.
                boolean isOnLine = TextUtils.equals(state, "TOGETHER_SAME_NET")
                        || TextUtils.equals(state, "TOGETHER_DIFF_NET")
                        || TextUtils.equals(state, "UNTOGETHER_ONLINE");
                device.isOnline = isOnLine ? 1 : 0;
                // isMeTvDevice is set only for the DEFAULTUSER relation; for other relations it
                // keeps the default value MsDevice gives it.
                if(TextUtils.equals("DEFAULTUSER",familyDevice.getRelationType())){
                    device.isMeTvDevice = true;
                }
                deviceList.add(device);
            }
            YstApiUtils.IMSSdkCallBack sdkCallBackListener = YstApiUtils.getYstApiUtils().imsSdkCallBack;
            if(sdkCallBackListener != null){
                sdkCallBackListener.onFetchBinds("0000", null, deviceList, licensePlate);
            }
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            YstApiUtils.IMSSdkCallBack sdkCallBackListener = YstApiUtils.getYstApiUtils().imsSdkCallBack;
            if(sdkCallBackListener != null){
                sdkCallBackListener.onFetchBinds("4003", message, null, "");
            }
        }

        @Override
        public void onResponse(FamilyDeviceList response) {
            handleFamilyDevices(response);
        }
    };

}
