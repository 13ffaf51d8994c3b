/*
 * Process-wide entry point for joining, leaving and listening to a chat room through
 * ChatRoomManager and WcChatPushManager. initPushSdk connects push or adds the room as a push
 * group on a worker thread, then leaves and re-enters the room. initChatRoomSdk creates a
 * MyHandler bound to the caller's Looper and gives it to both notifier objects, so chat SDK
 * results arrive as Messages. processMessage turns those Messages into EventBus events and cache
 * updates. mBroadcastNtf is shared state: leaveChatroom closes it, while sendMessage and a
 * successful room entry call its sendMsg.
 */
package com.cmcc.union.miguworldcupsdk.activity.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.chat.ChatPushHandle;
import com.cmcc.union.miguworldcupsdk.chat.WcChatPushManager;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomBroadcastNtfImpl;
import com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomMsgNtfImpl;
import com.cmcc.union.miguworldcupsdk.chat.impl.PushServiceMsgImpl;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.util.DeviceUuidFactory;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.zendarel.video.sdk.ChatroomSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatRoomSdkHelper {

    /**
     * Values of mLiveFlag. enterChatroom calls enterRoom for FLAG_LIVE_PLAY and enterReviewRoom
     * for FLAG_LIVE_REPLAY.
     */
    public static final int FLAG_LIVE_PLAY = 0; // 直播
    public static final int FLAG_LIVE_REPLAY = 1; // 回溯


    /**
     * Message.what codes that processMessage switches on, so the notifiers given the handler must
     * send these same values. MSG_CHAT_INITED has no case there and is ignored.
     */
    public static final int MSG_CHAT_MESSAGE = 1; // 消息
    public static final int MSG_CHAT_INITED = 2; // 已经初始化


    public static final int MSG_CHAT_ENTER_ROOM_SUCCESS = 7;
    public static final int MSG_ENTER_ROOM_ERROR = 0x112c;
    public static final int MSG_HAS_SENSIVE_SENTENCE = 0x270e;
    public static final int MSG_SEND_MESSAGE_SUCCESS = 9527;

    /**
     * Replaced by each initChatRoomSdk call. It is null before the first call, which leaveChatroom
     * and sendMessage check for.
     */
    private ChatroomBroadcastNtfImpl mBroadcastNtf;
    /**
     * Any value other than the two FLAG_ constants makes enterChatroom enter no room.
     */
    private int mLiveFlag = 0; // 默认为 直播播放 模式

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * helper. The lock is taken only while instance is still null.
     */
    private static volatile ChatRoomSdkHelper instance;
    private ChatRoomSdkHelper(){};

    public static ChatRoomSdkHelper getInstance(){
        if(instance==null){
            synchronized (ChatRoomSdkHelper.class){
                if(instance==null){
                    instance = new ChatRoomSdkHelper();
                }
            }
        }
        return instance;
    }





    public void initPushSdk(final Context context, final String roomId) {
        // Each call starts a new thread, so the push setup and the leave and enter SDK calls all
        // run off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WrapinterfaceHelper wrapinterfaceHelper;
                // Push callbacks are handled on the main Looper, even though this code runs on the
                // worker thread.
                ChatPushHandle pushHandle = new ChatPushHandle(Looper.getMainLooper(), context);// 主线程
                wrapinterfaceHelper = new WrapinterfaceHelper();
                UserInfo userInfo = wrapinterfaceHelper.getUserInterface().getloginUserInfo(context);
                // The first connection sets up push with the server host and the login user. When
                // push is already connected, the room is only added as a "PushSvrChat" group with
                // the existing token.
                if (!WcChatPushManager.getInstance().getPushsdk().IsConnected()) {
                    PushServiceMsgImpl pushMsg = new PushServiceMsgImpl(context, pushHandle, roomId);
                    WcChatPushManager.getInstance().init(context, Constants.PUSH_SDK_SERVER_HOST, pushMsg, userInfo);
                } else {
                    WcChatPushManager.getInstance().getPushsdk()
                            .addGroup(roomId, WcChatPushManager.getInstance().getPushsdk().getToken(), "PushSvrChat");
                }
                // The leave runs even on first use, since leaveChatroom copes with a missing SDK
                // and swallows its errors. Passing a null user makes enterChatroom look up the
                // login user again.
                leaveChatroom(context, roomId);
                enterChatroom(context, roomId, null);

            }
        }).start();


    }

    public void initChatRoomSdk(final Context context, final String roomId) {

        // new Handler() with no Looper binds to the calling thread's Looper, so this must be
        // called on a thread that has one; processMessage then runs on that thread.
        MyHandler handler = new MyHandler(this, context, roomId);
        ChatroomMsgNtfImpl chatRoomMsg = new ChatroomMsgNtfImpl(handler);
        // 聊天室接受消息的广播模块
        mBroadcastNtf = new ChatroomBroadcastNtfImpl(handler);
        LogUtil.LOGD("初始化chatRoomSDK...");

        // A failed init is only logged; sendMessage below still runs against the new broadcast
        // notifier.
        boolean chatInitSuccess = ChatRoomManager.getInstance().init(context, Constants.CHAT_SDK_SERVER_HOST, chatRoomMsg, mBroadcastNtf);
        if (chatInitSuccess) {
            Log.d("chat&push", "聊天SDK初始化成功");
        } else {
            Log.d("chat&push", "聊天SDK初始化失败");
        }

        sendMessage();
    }

    public void enterChatroom(Context context, String roomId, UserInfo userInfo) {
        try {
            // A null userInfo is replaced by the current login user.
            if (userInfo == null) {
                WrapinterfaceHelper wrapinterfaceHelper = new WrapinterfaceHelper();
                userInfo = wrapinterfaceHelper.getUserInterface().getloginUserInfo(context);
            }
            // The device UUID is the id for both room kinds here; leaveChatroom instead uses the
            // uid when one is present.
            String deviceId = new DeviceUuidFactory(context).getDeviceUuid().toString();
            LogUtil.LOGD("调用chatRoomSDK enterRoom : " + roomId);
            if (mLiveFlag == FLAG_LIVE_PLAY) {
                Log.d("chat&push", "chat enterRoom");
                com.zendarel.video.struct.UserInfo chatroomUserInfo = MiguUtils.initChatroomUserInfo(context, userInfo);
                // The inner try keeps an SDK exception away from the outer handler, so it is
                // printed instead of logged through LogUtil. The result of enterRoom is only
                // written to the log.
                try {
                    Log.d("chat&push", "chat  room sdk = " + ChatRoomManager.getInstance().getChatRoomSdk().enterRoom(deviceId, roomId, chatroomUserInfo, WcChatPushManager.getInstance().getToken(context)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mLiveFlag == FLAG_LIVE_REPLAY) {
                Log.d("chat&push", "chat enterReviewRoom");
                com.zendarel.video.struct.UserInfo chatroomUserInfo = MiguUtils.initChatroomUserInfo(context, userInfo);
                try {
                    ChatRoomManager.getInstance().getChatRoomSdk().enterReviewRoom(deviceId, roomId, chatroomUserInfo, WcChatPushManager.getInstance().getToken(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtil.e("enterChatroom is error" + e.toString());
        }
    }

    public void leaveChatroom(Context context, String roomId) {
        // The broadcast notifier is closed first; a later MSG_CHAT_ENTER_ROOM_SUCCESS calls its
        // sendMsg again.
        if (mBroadcastNtf != null) {
            mBroadcastNtf.close();
        }
        ChatroomSdk chatRoomSdk = null;
        try {
            chatRoomSdk = ChatRoomManager.getInstance().getChatRoomSdk();
            if (chatRoomSdk != null) {
                String deviceId;
                WrapinterfaceHelper wrapinterfaceHelper = new WrapinterfaceHelper();
                UserInfo userInfo = wrapinterfaceHelper.getUserInterface().getloginUserInfo(context);
                // Uses the logged-in uid as the leave id, and falls back to the device UUID when
                // there is no user or the uid is empty.
                if (userInfo != null && !StringUtils.isEmpty(userInfo.getUid())) {
                    deviceId = userInfo.getUid();
                } else {
                    deviceId = new DeviceUuidFactory(context).getDeviceUuid().toString();
                }
                chatRoomSdk.leaveRoom(deviceId, roomId);
                Log.d("chat&push", "chat ChatRoom leave room");
                LogUtil.LOGD("离开房间 ：" + roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every message to processMessage with the context and room captured at creation. It
     * skips the message once the weak reference to the helper has been cleared.
     */
    private class MyHandler extends Handler {
        WeakReference<ChatRoomSdkHelper> mweakReference;
        Context context;
        String roomId;

        private MyHandler(ChatRoomSdkHelper mInstance, Context context, String roomId) {
            mweakReference = new WeakReference<>(mInstance);
            this.context = context;
            this.roomId = roomId;
        }

        @Override
        public void handleMessage(Message msg) {
            ChatRoomSdkHelper mWcMessageSdkHelper = mweakReference.get();
            if (mWcMessageSdkHelper != null) {
                processMessage(context, roomId, msg);
            }
        }
    }



    /**
     * 处理聊天相关消息
     */
    public void processMessage(Context context, String roomId, Message msg) {
        // The bundle is read only in the MSG_CHAT_MESSAGE and MSG_SEND_MESSAGE_SUCCESS cases.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case ChatRoomSdkHelper.MSG_CHAT_ENTER_ROOM_SUCCESS:
                mBroadcastNtf.sendMsg();
                LogUtil.LOGD("进入聊天室:" + roomId + " 房间成功");
                break;
            case ChatRoomSdkHelper.MSG_ENTER_ROOM_ERROR:
                UiUtils.show_msg(context, ApplicationContext.application.getString(R.string.wdcup_join_room_fail));
                LogUtil.LOGD("进入聊天室:" + roomId + " 房间失败");
                break;
            case ChatRoomSdkHelper.MSG_CHAT_MESSAGE:
                // Messages for another room are dropped, so each handler reacts only to its own
                // roomId; an empty room number leaves the method.
                String room = bundle.getString("roomNo");
                if (StringUtils.isEmpty(room)) {
                    return;
                }
                if (room.equals(roomId)) {
                    //获取新消息列表
                    ArrayList<String> mesalist = bundle.getStringArrayList("chatMsg");
                    if (mesalist != null) {
                        // Each entry has its own try, so one malformed entry skips only itself.
                        if (mesalist.size() > 0) {
                            for (int i = 0; i < mesalist.size(); i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject(mesalist.get(i));
                                    // getString and getJSONObject throw on a missing key, so every
                                    // field read below is required for its entry.
                                    String type = jsonObject.getString("type");
                                    Danmaku danmaku = new Danmaku();
                                    if ("msg".equals(type)) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("user");
                                        String userName = jsonObject1.getString("name");
                                        // An empty sender name is shown as the wdcup_self string.
                                        if(StringUtils.isEmpty(userName)) {
                                            userName = ApplicationContext.application.getString(R.string.wdcup_self);
                                        }
                                        danmaku.setUname(userName);
                                        danmaku.setMsg(jsonObject.getString("msg"));
                                        danmaku.setMsgId(jsonObject.getString("id"));
                                        danmaku.setUid(jsonObject1.getString("id"));
                                        EventType eventType = new EventType<>("CHAT_MESSAGE");
                                        eventType.setComplexParam(danmaku);
                                        // The message is cached first, then posted as CHAT_MESSAGE
                                        // with the Danmaku as its parameter.
                                        MiguUtils.cacheChatMessage(context, danmaku);
                                        EventBus.getDefault().post(eventType);
                                    } else if ("sysNtf".equals(type)) {
                                        if (jsonObject.has("subType")) {
                                            int subType = jsonObject.getInt("subType");
                                            // subType 29 removes the message named by
                                            // notify.messageId: subscribers get
                                            // CHAT_REMOVE_MESSAGE, and then the cached copy is
                                            // deleted. Any subType other than 29 and 15 is
                                            // ignored.
                                            if (subType == 29) {
                                                JSONObject jsonObject2 = jsonObject.getJSONObject("notify");
                                                String messageId = jsonObject2.getString("messageId");
                                                EventType eventType = new EventType<>("CHAT_REMOVE_MESSAGE");
                                                eventType.setComplexParam(messageId);
                                                EventBus.getDefault().post(eventType);
                                                MiguUtils.removeMessageFromCache(context, messageId);
                                            }
                                            if (subType == 15) { //禁言
                                                JSONObject jsonObject2 = jsonObject.getJSONObject("notify");
                                                String messageId = jsonObject2.getString("messageId");
                                                EventType eventType = new EventType<>("CHAT_GAG");
                                                eventType.setComplexParam(messageId);
                                                EventBus.getDefault().post(eventType);
                                            }
                                        }
                                    }else if("praise".equals(type)) {
                                        // Praise carries no payload; only the event name is
                                        // posted.
                                        EventType eventType = new EventType<>("CHAT_PRAISE");
                                        EventBus.getDefault().post(eventType);
                                    }

                                } catch (Exception e) {
                                    Log.d("PlayDetailActivity", "聊天解析异常");
                                }
                            }
                        }
                    }
                }
                break;
            case ChatRoomSdkHelper.MSG_SEND_MESSAGE_SUCCESS:
                // Only the message id is filled in, taken from the msgId bundle key.
                Danmaku danmaku = new Danmaku();
                danmaku.setMsgId(bundle.getString("msgId"));
                EventType eventType = new EventType<>("CHAT_SEND_MESSAGE_SUCCESS");
                eventType.setComplexParam(danmaku);
                EventBus.getDefault().post(eventType);
                break;
            case ChatRoomSdkHelper.MSG_HAS_SENSIVE_SENTENCE:
                // eventType is the variable declared in the case above. Java switch cases share
                // one scope, so it is reassigned here, not redeclared.
                eventType = new EventType<>("CHAT_HAS_SENSIVE_SENTENCE");
                EventBus.getDefault().post(eventType);
                break;
        }
    }



    /**
     * Does nothing until initChatRoomSdk has set the broadcast notifier.
     */
    public void sendMessage() {
        if(mBroadcastNtf != null){
            mBroadcastNtf.sendMsg();
        }
    }
}
