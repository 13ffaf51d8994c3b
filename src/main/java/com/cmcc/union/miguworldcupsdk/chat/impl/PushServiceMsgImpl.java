/*
 * Handles push-client events. Every log, error and disconnect is written both to Log and to
 * LogUtil. Only the three-argument constructor supplies the room id and handler. After
 * registration succeeds, the room id is used for addGroup, and an EventBus event reports whether
 * registration worked. Chat payloads are unwrapped from JSON and passed to the chat room SDK.
 * Video payloads are posted as CHAT_COMPERE events and then handed to MiguUtils.
 */
package com.cmcc.union.miguworldcupsdk.chat.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.chat.WcChatPushManager;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.sdk.PushClientCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push client callback. It logs, reconnects after disconnects not flagged by unconnected, joins the chat
 * group after registration and routes incoming messages by service sign.
 */
public class PushServiceMsgImpl extends PushClientCallback {
    private Context context;
    private Handler mHandler;
    /**
     * This is the group id passed to addGroup once registration succeeds, and it is set only by
     * the three-argument constructor.
     */
    private String roomId;
    private static PushServiceMsgImpl pushServiceMsgImpl = null;

    public PushServiceMsgImpl(Context context) {
        this.context = context;
    }

    public PushServiceMsgImpl() {

    }

    /**
     * Creates one shared instance on first call, through the no-argument constructor, so that
     * instance has a null context and a null roomId.
     */
    public static PushServiceMsgImpl getInstance(){
        if (pushServiceMsgImpl == null){
            pushServiceMsgImpl = new PushServiceMsgImpl();
        }
        return pushServiceMsgImpl;
    }

    public PushServiceMsgImpl(Context context, Handler handler, String roomId){
        this.context = context;
        this.mHandler = handler;
        this.roomId = roomId;
    }

    //PUSH日志
    @Override
    public void outputError(String msg, boolean connected) {
        Log.d("chat&push","push outputError outputLogs:   s" + msg + " " + connected);
        LogUtil.LOGD("outputError:" + msg);

    }

    //发送日志
    @Override
    public void outputLogs(String msg) {
        Log.d("chat&push","push  outputLogs:   s" + msg);
        LogUtil.LOGD("outputLogs:" + msg);

    }

    //断开连接
    @Override
    public void disconnect(String msg, boolean unconnected) {
        // On every disconnect the probe is reported and the network state is logged before the
        // reconnect decision. The network check only logs and does not decide whether to
        // reconnect.
        Probe.sdkCustomeProbe("MGZB-CHAT-ROOM", "聊天室断链重连" + unconnected, null);
        Log.d("chat&push","push  disconnect:   s" + msg);
        LogUtil.LOGD("disconnect:" + msg);
        if(NetworkUtil.isNetworkConnected(context)){//网络可用
            LogUtil.LOGD("网络可用:" + NetworkUtil.getCurrentNetworkNumber(context));
        }else {
            LogUtil.LOGD("网络不可用");
        }
        // When unconnected is true, the disconnect is logged as deliberate and no reconnect follows.
        // Otherwise it reconnects through WcChatPushManager.
        if(unconnected){
            Log.d("chat&push","push 主动断开disconnect:   s" + msg);
            LogUtil.LOGD("push 主动断开连接:" + unconnected);
        }else{
            WcChatPushManager.getInstance().connect(context,"6");
            Log.d("chat&push","push disconnect:   s" + msg);
            LogUtil.LOGD("push 其他原因断开连接:" + unconnected);
        }
    }

    @Override
    public void optCallback(int optType, String result, String reason) {
        LogUtil.LOGD("optCallback:result = " + result + "   reason = " + reason);
        Log.d("chat&push","push  optCallback: i" + optType +"  s"+ result + "  s1"+ reason);
        // optType selects the operation: 1 is the registration result and 2 is the addGroup result.
        // Other values are only logged.
        if(1 == optType){
            // The event is posted for both outcomes, carrying true after success and false
            // otherwise, so subscribers also learn of a failed registration.
            EventType<Boolean> type = new EventType<Boolean>("PUSH_SDK_INIT_SUCCESS");
            if ("SUCC".equals(result)) {
                Log.d("chat&push","push 注册成功");
                LogUtil.LOGD("push 注册成功");
                LogUtil.LOGD("push 调用pushSDK addGroup :" + roomId);
                // Joins the group under the chat service sign, which is the same sign
                // messageCallback matches for chat payloads.
                WcChatPushManager.getInstance().getPushsdk().addGroup(roomId, WcChatPushManager.getInstance().getPushsdk().getToken(), PUSH_SVR_CHAT);
                type.setComplexParam(true);
            } else {
                Log.d("chat&push","push 注册失败");
                LogUtil.LOGD("push 注册失败");
                type.setComplexParam(false);
            }
            EventBus.getDefault().post(type);
        }else if(2 == optType){
            if("SUCC".equals(result)){
                Log.d("chat&push","push addGroup成功");
                LogUtil.LOGD("push addGroup成功");
            }else {
                Log.d("chat&push","push Group失败");
                LogUtil.LOGD("push addGroup失败");
            }
        }
    }

    @Override
    public void messageCallback(String svrSign, int msgType, String msg, String msgId, long ts) {
        Log.d("chat&push","push messageCallback: svrSign："+ svrSign + "  msg：" + msg);

        try {
            if(PUSH_SVR_CHAT.equals(svrSign)) {
                JSONObject jsonObject = new JSONObject(msg);
                // getBoolean throws JSONException when isProtobuf is absent or cannot be read as a
                // boolean. The catch below then ends handling of this payload.
                boolean isProtobuf = jsonObject.getBoolean("isProtobuf");
                // The payload reaches dealBroadcastMsg only when it is flagged as protobuf and
                // ChatRoomManager.isNoNull() returns true. Otherwise it is dropped.
                if (isProtobuf && ChatRoomManager.isNoNull()) {
                    ChatRoomManager.getInstance().getChatRoomSdk().dealBroadcastMsg(jsonObject.optString("protobuf").toString());
                }
            }else if(PUSH_SVR_VIDEO.equals(svrSign)){
                // Video payloads are not parsed here. The raw text goes to EventBus subscribers
                // first, then to MiguUtils.disposeCompereInfo with this instance's context.
                EventType<String> type = new EventType<String>("CHAT_COMPERE");
                type.setComplexParam(msg);
                EventBus.getDefault().post(type);
                MiguUtils.disposeCompereInfo(context,msg);
            }else if(PUSH_SVR_BARRAGE.equals(svrSign)){
                // barrage messages are not handled here
            }
        } catch (JSONException e) {
            // A JSON error ends handling of this message after the stack trace is printed, and no
            // event is posted.
            e.printStackTrace();
        }

    }
    /**
     * Service-sign strings compared against svrSign. messageCallback tests the video, chat and
     * barrage signs, and the chat sign is also passed to addGroup.
     */
    private static final String PUSH_SVR_VIDEO = "PushSvrVedio";
    private static final String PUSH_SVR_CHAT = "PushSvrChat";
    private static final String PUSH_SVR_NOTIFY = "PushSvrNotify";
    private static final String PUSH_SVR_BARRAGE = "PushSvrBarrage";
    private static final String PUSH_SVR_REDPACKET = "PushSvrRedPacket";
    private static final String PUSH_DATA_FLOW = "PushSvrDataFlow";
    private static final String PUSH_TASK_MISSION = "PushSvrMission";
    private static final String PUSH_TASK_H5 = "taskCompleteNum";
    private static final String PUSH_SVR_DEFAULT = "PushSvrDefault";
    private static final String PUSH_REDPACKET_RAIN = "redPacketRain";
    private static final String PUSH_SVR = "pushSvr";
}
