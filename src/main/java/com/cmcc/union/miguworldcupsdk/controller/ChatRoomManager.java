/*
 * Manages a single process-wide chat room session: it starts the chat client, leaves any previous
 * room, starts or joins the push connection and then enters the new room, recording each step in
 * chatroomState. init must run first, because the enter and leave methods use the context, roomId
 * and user it stores. Push setup runs on its own thread, so it can finish after the room is
 * entered. reconnect starts a Handler retry chain that repeats this setup, or only the push
 * connection when no room is set, for up to four attempts.
 */
package com.cmcc.union.miguworldcupsdk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.controller.impl.PushServiceMsgImpl;
import com.cmcc.union.miguworldcupsdk.util.DeviceUuidFactory;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.video.sdk.ChatroomBroadcastNtf;
import com.zendarel.video.sdk.ChatroomMessageNtf;
import com.zendarel.video.sdk.ChatroomSdk;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 聊天室管理类
 */

public class ChatRoomManager {

    public static final int FLAG_LIVE_PLAY = 0;
    public static final int FLAG_LIVE_REPLAY = 1;
    /**
     * Possible values: NOTINIT before any init, then INIT, LEAVEROOM, FLAG_LIVE_PLAY or
     * FLAG_LIVE_REPLAY after an enter call, or an ENTERR: or LEAVEROOM ERR: prefix followed by the
     * exception text. The handler checks only for NOTINIT.
     */
    public String chatroomState = "NOTINIT";
    private static final int MSG_RECONNECT = 0;
    private UserInfo currentUser;
    private ChatroomSdk chatRoomSdk;
    private Context context;
    /**
     * Chooses enterRoom for FLAG_LIVE_PLAY and enterReviewRoom for FLAG_LIVE_REPLAY; for any other
     * value enterChatroom does nothing.
     */
    private int mLiveFlag = FLAG_LIVE_PLAY;
    /**
     * Counts the attempts in the current retry chain, from 0 after reconnect up to 4.
     */
    private int mReconnectCount = 0;
    /**
     * Null until init runs; while it is empty the handler reconnects only the push client.
     */
    private String roomId;

    // 重连：推送已连接则停止，否则最多再重试3次，间隔依次为15s、30s、90s
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is built without an explicit Looper, so it uses the Looper of the thread
            // that first calls getInstance; that thread must have one, or construction throws.
            switch (msg.what) {
                case MSG_RECONNECT:
                    // Any exception jumps to the catch and skips the delayed send below, so the
                    // retry chain ends at that attempt.
                    try {
                        LogUtil.d("chat&push, 重连第" + (mReconnectCount + 1) + "次");
                        // Trace from reconnect: at count 0 it attempts at once without checking
                        // push; counts 1, 2 and 3 run after 15, 30 and 90 seconds, and each first
                        // checks push and stops if it is connected. The attempt at count 3 raises
                        // it to 4, so no further message is sent.
                        if (mReconnectCount != 0 && ChatPushManager.getInstance().getPushsdk().IsConnected()) {
                            LogUtil.d("chat&push, 重连-检测成功");
                        } else {
                            // The context can still be null if reconnect runs before any init; the
                            // application-wide context is used in that case.
                            if (context == null) {
                                context = ApplicationContext.application.getApplicationContext();
                            }

                            if (!TextUtils.isEmpty(roomId)) {
                                // Only a manager that was never initialised still reads NOTINIT,
                                // since init and every enter or leave step overwrite it. A full
                                // init then runs with a null user, so init fetches the logged-in
                                // user itself.
                                boolean isNeedCreate = TextUtils.equals(chatroomState, "NOTINIT");

                                if (isNeedCreate) {
                                    init(context, roomId, null);
                                } else {
                                    // Otherwise only the push client is set up again for the
                                    // stored room, and the chat client is left as it is.
                                    initPushSDK(context, roomId);
                                }

                            } else {
                                ChatPushManager.getInstance().connect(context, "6");
                            }

                            mReconnectCount++;

                            if (mReconnectCount <= 3) {
                                long delayTime = 15 * 1000;
                                switch (mReconnectCount) {
                                    case 1:
                                        delayTime = 15 * 1000;
                                        break;
                                    case 2:
                                        delayTime = 30 * 1000;
                                        break;
                                    case 3:
                                        delayTime = 90 * 1000;
                                        break;
                                    default:
                                        break;
                                }
                                mHandler.sendEmptyMessageDelayed(MSG_RECONNECT, delayTime);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Returning false passes any other message code on to the Handler's own
                    // handleMessage.
                    return false;
            }
            return true;
        }
    });
    private static volatile ChatRoomManager instance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one thread constructs it.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }

    private ChatRoomManager() {
        if (chatRoomSdk == null) {
            chatRoomSdk = new ChatroomHttpSdkImpl();
        }
    }


    public void init(Context context, String roomId, UserInfo userInfo) {
        // With no user given, the logged-in user is looked up through the caller's context, before
        // that context is replaced by the application context.
        if (userInfo == null) {
            userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
        }
        // The application context is stored instead of the caller's, so the long-lived singleton
        // does not keep an Activity alive.
        this.context = context.getApplicationContext();

        chatroomState = "INIT";
        initChatSDK();
        // Leaves the previous room before roomId takes the new id. It runs after initChatSDK,
        // which drops any request still queued.
        leaveChatroom();
        // currentUser is also still the old user during the leave above; on the first call both
        // values are null when the leave runs.
        this.roomId = roomId;
        this.currentUser = userInfo;
        // Push setup is started on a separate thread and not awaited, so the enter below can run
        // before it finishes.
        initPushSDK(context, roomId);

        // chatroomState ends as the enter state or an error string.
        enterChatroom(userInfo);

        // The isRegistered check stops repeated init calls from registering twice; a registration
        // failure is only logged.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                LogUtil.d("chat&push, eventbus register exception : " + e);
            }
        }
    }

    /**
     * Returns false if the SDK throws or returns an error code during setup. init ignores the result.
     */
    public boolean initChatSDK() {
        boolean bInit = true;
        try {
            String sdkServerHost = Constants.CHAT_SDK_SERVER_HOST;
            ChatroomSdk chatroomSdk = getChatRoomSdk();
            // The listeners come from ChatRoomController, so the SDK's messages and broadcasts are
            // delivered there; initilize's return code is tested with the SDK's own IsErrorCode.
            bInit = !chatroomSdk.IsErrorCode(chatroomSdk.initilize(sdkServerHost, ChatRoomController.getInstance().getChatMsgNtfImpl(),
                    ChatRoomController.getInstance().getChatBroadcastNtfImpl()));
        } catch (Exception e) {
            LogUtil.d("chat&push, chat initializing sdk exception : "
                    + e);
            bInit = false;
        }
        return bInit;
    }

    /**
     * Starts the chat client against the chat server at host with the given listeners; returns
     * whether it started.
     */
    public boolean init(Context context, String host, ChatroomMessageNtf msgNtf, ChatroomBroadcastNtf broadcastNtf) {
        try {
            // Exceptions are printed and reported as false, the same as an error code.
            return !getChatRoomSdk().IsErrorCode(getChatRoomSdk().initilize(host, msgNtf, broadcastNtf));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Each call starts a new thread, so two calls can run at the same time. If push is not
     * connected, it starts the push client with a PushServiceMsgImpl tied to this room and with
     * currentUser as read when the thread runs; otherwise it adds the room as a group on the
     * existing connection under the current push token.
     */
    public void initPushSDK(final Context context, final String roomId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isPushSDKConnected = ChatPushManager.getInstance().getPushsdk().IsConnected();
                if (!isPushSDKConnected) {
                    PushServiceMsgImpl userPushMsg = new PushServiceMsgImpl(context, roomId);
                    ChatPushManager.getInstance().init(context, Constants.PUSH_SDK_SERVER_HOST, userPushMsg, currentUser);
                } else {
                    ChatPushManager.getInstance().getPushsdk().addGroup(roomId,
                            ChatPushManager.getInstance().getPushsdk().getToken(), "PushSvrChat");
                }
            }
        }).start();
    }


    /**
     * 实例是否已创建
     */
    public static boolean isNoNull() {
        // Lets callers check for the singleton without creating it, which getInstance would do.
        return instance != null;
    }


    /**
     * Never returns null, because a missing client is created first.
     */
    public ChatroomSdk getChatRoomSdk() {
        if (chatRoomSdk == null) {
            chatRoomSdk = new ChatroomHttpSdkImpl();
        }
        return chatRoomSdk;
    }


    /**
     * 进入房间
     */
    public void enterChatroom(UserInfo userInfo) {
        try {
            // The SDK user id here is the device UUID whatever user is passed; userInfo is only
            // converted into the SDK's UserInfo and sent with it.
            DeviceUuidFactory mFactory = new DeviceUuidFactory(context);
            String userId = mFactory.getDeviceUuid().toString();
            // The state is set before the SDK call, so if entering throws it is replaced by
            // ENTERR: and the exception text.
            if (mLiveFlag == FLAG_LIVE_PLAY) {
                chatroomState = "FLAG_LIVE_PLAY";
                LogUtil.d("chat&push, chat enter live Room " + roomId);
                com.zendarel.video.struct.UserInfo userInfo1 = MiguUtils.initChatroomUserInfo(context, userInfo);
                getChatRoomSdk().enterRoom(userId, roomId,
                        userInfo1, ChatPushManager.getInstance().getToken(context));

            } else if (mLiveFlag == FLAG_LIVE_REPLAY) {
                chatroomState = "FLAG_LIVE_REPLAY";
                LogUtil.d("chat&push, chat enter review Room " + roomId);
                com.zendarel.video.struct.UserInfo userInfo1 = MiguUtils.initChatroomUserInfo(context, userInfo);
                getChatRoomSdk().enterReviewRoom(userId, roomId,
                        userInfo1, ChatPushManager.getInstance().getToken(context));

            }
        } catch (Exception e) {
            chatroomState = "ENTERR:" + e.toString();
            LogUtil.e("chat&push, enterChatroom is error", e);
        }
    }


    /**
     * 离开房间
     */
    public void leaveChatroom() {
        try {
            // Set first; during init, enterChatroom overwrites it right after this.
            chatroomState = "LEAVEROOM";
            ChatroomSdk chatRoomSdk = ChatRoomManager.getInstance().getChatRoomSdk();
            if (chatRoomSdk != null) {
                String userId;
                // Prefers the user's uid; with no user or an empty uid it falls back to the device
                // UUID, the same id enterChatroom uses.
                if (currentUser != null && !StringUtils.isEmpty(currentUser.getUid())) {
                    userId = currentUser.getUid();
                } else {
                    DeviceUuidFactory mDeviceId = new DeviceUuidFactory(context);
                    userId = mDeviceId.getDeviceUuid().toString();
                }

                chatRoomSdk.leaveRoom(userId, roomId);
                LogUtil.d("chat&push, chat ChatRoom leave room");
            }
        } catch (Exception e) {
            chatroomState = "LEAVEROOM ERR:" + e.toString();
            LogUtil.e("chat&push, enterChatroom is error", e);
        }
    }

    public void reconnect() {
        // Resetting to 0 makes the first run attempt without checking push. Removing pending
        // messages keeps a single retry chain, and the first attempt runs as soon as the Handler's
        // thread reaches it.
        mReconnectCount = 0;
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_RECONNECT)) {
                mHandler.removeMessages(MSG_RECONNECT);
            }
            mHandler.sendEmptyMessage(MSG_RECONNECT);
        }

    }


    public void stopService() {
        try {
            LogUtil.d("chat&push, chat stop sdk...");
            // Only the field is checked, so nothing is created here. The destroyed client stays in
            // the field, and neither chatroomState nor a pending reconnect message is changed.
            if (chatRoomSdk != null) {
                chatRoomSdk.destroy();
            }
        } catch (Exception e) {
            LogUtil.e("chat&push, stop sdk exception : "
                    + e);
        }
    }


}
