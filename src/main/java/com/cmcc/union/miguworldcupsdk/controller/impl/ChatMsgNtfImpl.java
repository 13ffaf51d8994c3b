/*
 * Turns chat SDK callbacks into EventChat objects posted on the default EventBus, each tagged with
 * a numeric chat type that subscribers switch on. Several callbacks also write a status string
 * into ChatRoomManager's shared chatroomState field, always before posting, so a subscriber
 * reading that field sees the new value. Most callbacks post nothing when their main string
 * argument is null. requestCallback parses the JSON reply to a send request and picks one chat
 * type in a fixed priority order. selfSendHttp reports false and sendHttpMsg returns null.
 */
package com.cmcc.union.miguworldcupsdk.controller.impl;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChat;
import com.zendarel.video.sdk.ChatroomMessageNtf;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgNtfImpl extends ChatroomMessageNtf {
    @Override
    public void requestExceptionCallBack(String result, int requestCode) {
        Log.d("chat&push", "chat  request exception: result = " + result);
        if (result != null && requestCode == -1) {
            EventChat event = new EventChat();
            event.setChatType(666);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void createRoomCallBack(String roomNo, String response, int opt) {
        Log.d("chat&push", "chat  create room: result = " + roomNo);
        if (roomNo != null) {
            EventChat event = new EventChat();
            event.setChatType(0);
            event.setRoomNo(roomNo);
            event.setChatResponse(response);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void enterRoomCallBack(String result, int opt) {
        Log.d("chat&push", "chat  enterRoomCallBack = " + result);
        if (result != null) {
            EventChat event = new EventChat();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("ret") && "SUCC".equals(jsonObject.getString("ret"))) {
                    ChatRoomManager.getInstance().chatroomState = "ENTROOM SUCC";
                    event.setChatType(7);
                    event.setChatResponse(result);
                    EventBus.getDefault().post(event);
                } else {
                    ChatRoomManager.getInstance().chatroomState = "ENTROOM FAIL";
                    event.setChatType(4396);
                    EventBus.getDefault().post(event);
                }
            } catch (Exception e) {
                // A parse error records the message in chatroomState and posts the failure type
                // 4396 without the response body.
                ChatRoomManager.getInstance().chatroomState = "ENTROOM FAIL:" + e.toString();
                LogUtil.e("chat&push", e);
                event.setChatType(4396);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void enterReviewRoomCallBack(String result, int opt, String reviewRoomNo) {
        Log.d("chat&push", "chat  enterReviewRoomCallBack = " + result);
        if (result != null) {
            EventChat event = new EventChat();
            event.setChatType(4);
            event.setChatResponse(result);
            event.setReviewNo(reviewRoomNo);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void forbiddenCallBack(String result, int opt) {
        Log.d("chat&push", "chat  forbiddenCallBack");
        ChatRoomManager.getInstance().chatroomState = "forbiddenCallBack";
    }

    @Override
    public void initChatroomCallBack(String clientId, String result) {
        ChatRoomManager.getInstance().chatroomState = "initChatroomCallBack" + clientId;
        Log.d("chat&push", "chat  initChatroomCallBack: clientId = " + clientId);
        if (clientId != null) {
            EventChat event = new EventChat();
            event.setChatType(2);
            event.setClientId(clientId);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void audienceListCallBack(String result, int opt) {
        Log.d("chat&push", "chat  audienceListCallBack:" + result);
        if (result != null) {
            EventChat event = new EventChat();
            event.setChatType(6);
            event.setExtra(result);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void audienceInfoCallback(String result, int opt) {

    }

    @Override
    public boolean selfSendHttp() {
        return false;
    }

    @Override
    public String sendHttpMsg(String reqUrl, String method, String body) throws Exception {
        return null;
    }

    @Override
    public void requestCallback(String result, int requestCode) {
        Log.d("chat&push", "chat jsonObject  返回数据：" + result);
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                boolean isSensitive = jsonObject.optBoolean("hasSensitiveWords", false);
                EventChat event = new EventChat();
                event.setRequestCode(requestCode);
                if (isSensitive) {
                    event.setChatType(9998);
                } else if (requestCode == -1) {//消息发送失败
                    event.setChatType(667);
                } else {
                    if ("SendOverLimit".equals(jsonObject.optString("result"))) {//发送过快被冻结类型
                        int freeze = jsonObject.optInt("freeze");
                        // optInt yields 0 when "freeze" is absent, so the freeze time is set only
                        // for a positive value: {"result":"SendOverLimit","freeze":30} posts 668
                        // with freeze time 30.
                        if (freeze > 0) {
                            event.setFreezeTime(freeze);
                        }
                        event.setChatType(668);
                    } else if (jsonObject.has("msgId")) {
                        String msgId = jsonObject.getString("msgId");
                        event.setChatType(9527);
                        event.setMsgId(msgId);
                    }
                }
                EventBus.getDefault().post(event);

            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged, and no event is posted.
                Log.d("chat&push", "chat requestCallback：" + e.getMessage());
            }
        }
    }
}
