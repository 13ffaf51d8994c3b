/*
 * Handles push SDK callbacks: operation results, disconnects and server messages, which are routed
 * by their service sign. A successful registration (optType 1) joins the group named by roomId
 * under the PushSvrChat service, and an EventType PUSH_SDK_INIT_SUCCESS is posted with a true or
 * false result. Messages signed PushSvrChat go to ChatRoomManager's chat SDK when flagged as
 * protobuf. PushSvrVedio messages are posted as CHAT_COMPERE events and passed to MiguUtils, and
 * PushSvrSwitch messages can refresh tabs. The context and roomId set by the constructors are read
 * later, by disconnect, by the compere path and by registration.
 */
package com.cmcc.union.miguworldcupsdk.controller.impl;

import android.content.Context;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.controller.ChatPushManager;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.sdk.PushClientCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:推送SDK消息实现
 */

public class PushServiceMsgImpl extends PushClientCallback {
    /**
     * Holds the application context when built with (context, roomId), but the one-argument
     * constructor stores whatever context it is given.
     */
    private Context context;
    /**
     * Used as the group name in addGroup once registration succeeds.
     */
    private String roomId;
    /**
     * Created by getInstance through the no-argument constructor, so this shared instance carries
     * no context or room id.
     */
    private static PushServiceMsgImpl pushServiceMsgImpl;
    //聊天
    private static final String PUSH_SVR_CHAT = "PushSvrChat";
    private static final String PUSH_SVR_DEFAULT = "PushSvrDefault";
    //推送
    private static final String PUSH_SVR_NOTIFY = "PushSvrNotify";
    //点赞
    private static final String PUSH_SVR_VIDEO = "PushSvrVedio";
    //切换开关通道
    private static final String PUSH_SVR_SWITCH = "PushSvrSwitch";
    private static final String PUSH_SVR = "pushSvr";
    //弹幕
    private static final String PUSH_SVR_BARRAGE = "PushSvrBarrage";
    //任务 H5
    private static final String PUSH_TASK_H5 = "taskCompleteNum";
    //任务 title & content
    private static final String PUSH_TASK_MISSION = "PushSvrMission";
    //流量
    private static final String PUSH_DATA_FLOW = "PushSvrDataFlow";
    private static final String PUSH_REDPACKET_RAIN = "redPacketRain";
    //红包
    private static final String PUSH_SVR_REDPACKET = "PushSvrRedPacket";

    public PushServiceMsgImpl() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static PushServiceMsgImpl getInstance() {
        if (pushServiceMsgImpl == null) {
            pushServiceMsgImpl = new PushServiceMsgImpl();
        }
        return pushServiceMsgImpl;
    }

    public PushServiceMsgImpl(Context context, String roomId) {
        // Keeping the application context rather than the caller's means an Activity passed in is
        // not held by this callback.
        this.context = context.getApplicationContext();
        this.roomId = roomId;

    }

    public PushServiceMsgImpl(Context context) {
        this.context = context;

    }

    @Override
    public void outputError(String msg, boolean connected) {
        LogUtil.d("chat&push, push outputError outputLogs:   s" + msg + " " + connected);

    }

    @Override
    public void outputLogs(String msg) {
        LogUtil.d("chat&push, push  outputLogs:   s" + msg);

    }

    @Override
    public void disconnect(String msg, boolean unconnected) {
        try {
            Probe.sdkCustomeProbe("MGZB-CHAT-ROOM", "聊天室断链重连" + unconnected, null);
            LogUtil.d("chat&push, push  disconnect:   s" + msg);
            // When unconnected is true, which the log treats as an active disconnect, nothing is
            // reconnected. Otherwise a reconnect is attempted only while the network reports
            // connected.
            if (unconnected) {
                LogUtil.d("chat&push, push 主动断开disconnect:   s" + msg);
            } else {
                boolean isAvailable = NetworkUtil.isNetworkConnected(context);
                if (isAvailable) {
                    LogUtil.LOGD("网络可用:" + NetworkUtil.getCurrentNetworkNumber(context));
                    ChatRoomManager.getInstance().reconnect();
                    LogUtil.d("chat&push, push 重连:   s" + msg);
                } else {
                    LogUtil.LOGD("网络不可用");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void optCallback(int optType, String result, String reason) {
        LogUtil.d("chat&push, push  optCallback: i" + optType + "  s" + result + "  s1" + reason);
        if (1 == optType) {
            EventType eventPush = new EventType("PUSH_SDK_INIT_SUCCESS");
            if ("SUCC".equals(result)) {
                LogUtil.d("chat&push, push 注册成功");

                // The group is joined with the push SDK's own token under PushSvrChat, the same
                // sign that messageCallback sends to the chat SDK.
                ChatPushManager.getInstance().getPushsdk().addGroup(roomId, ChatPushManager
                        .getInstance().getPushsdk().getToken(), PUSH_SVR_CHAT);

                eventPush.setComplexParam(true);
            } else {
                LogUtil.d("chat&push, push 注册失败");
                eventPush.setComplexParam(false);
            }
            // Posted for both outcomes, so listeners must read the boolean complex parameter
            // rather than rely on the event arriving.
            EventBus.getDefault().post(eventPush);
        } else if (2 == optType) {
            if ("SUCC".equals(result)) {
                LogUtil.d("chat&push, push addGroup成功");
            } else {
                LogUtil.d("chat&push, push Group失败");
            }
        }
    }

    @Override
    public void messageCallback(String svrSign, int seqFlag, String msg, String svrName, long accid) {
        LogUtil.d("chat&push, push messageCallback: svrSign：" + svrSign + "  msg：" + msg);
        try {
            if (PUSH_SVR_CHAT.equals(svrSign)) {
                JSONObject json = new JSONObject(msg);
                // getBoolean throws when "isProtobuf" is missing, which ends handling through the
                // outer catch. The protobuf payload is forwarded only when
                // ChatRoomManager.isNoNull() is true.
                boolean isProtobuf = json.getBoolean("isProtobuf");
                if (isProtobuf && ChatRoomManager.isNoNull()) {
                    ChatRoomManager.getInstance().getChatRoomSdk().dealBroadcastMsg(json.optString("protobuf").toString());
                }
            } else if (PUSH_SVR_VIDEO.equals(svrSign)) {
                //点赞、主播消息推送
                EventType eventPush = new EventType("CHAT_COMPERE");
                // The event is posted before MiguUtils processes the same raw message.
                eventPush.setComplexParam(msg);
                EventBus.getDefault().post(eventPush);
                MiguUtils.disposeCompereInfo(context, msg);

            } else if (PUSH_SVR_SWITCH.equals(svrSign)) {
                try {
                    // Empty switch messages end the call early, and only a changeType of "0"
                    // triggers a tab refresh; other values are dropped.
                    if (StringUtils.isEmpty(msg)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(msg);
                    String changeType = jsonObject.optString("changeType");
                    if (StringUtils.isNotEmpty(changeType) && "0".equals(changeType)) {
                        SwitchManagerHelper.getInstance().refreshTabInterface(changeType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PUSH_SVR_BARRAGE.equals(svrSign)) {
                //弹幕消息不做处理
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
