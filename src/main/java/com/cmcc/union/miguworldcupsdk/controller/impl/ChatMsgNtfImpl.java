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

/**
 * Turns chat SDK callbacks into EventChat posts on the default EventBus. Subscribers branch on the
 * chat type number, so the type set here must match the value they test.
 */
public class ChatMsgNtfImpl extends ChatroomMessageNtf {
    @Override
    public void requestExceptionCallBack(String s, int i) {
        Log.d("chat&push", "chat  request exception: result = " + s);
        // An event is posted only when a result string is present and the code is -1. Any other
        // code is only logged.
        if (s != null && i == -1) {
            EventChat event = new EventChat();
            event.setChatType(666);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void createRoomCallBack(String s, String s1, int i) {
        Log.d("chat&push", "chat  create room: result = " + s);
        if (s != null) {
            EventChat event = new EventChat();
            event.setChatType(0);
            event.setRoomNo(s);
            event.setChatResponse(s1);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void enterRoomCallBack(String s, int i) {
        Log.d("chat&push", "chat  enterRoomCallBack = " + s);
        if (s != null) {
            EventChat event = new EventChat();
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Entry counts as successful only when "ret" is exactly "SUCC". A missing or
                // different value records failure and posts type 4396 without the response body.
                if (jsonObject.has("ret") && "SUCC".equals(jsonObject.getString("ret"))) {
                    ChatRoomManager.getInstance().chatroomState = "ENTROOM SUCC";
                    event.setChatType(7);
                    event.setChatResponse(s);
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
    public void enterReviewRoomCallBack(String s, int i, String s1) {
        Log.d("chat&push", "chat  enterReviewRoomCallBack = " + s);
        if (s != null) {
            EventChat event = new EventChat();
            event.setChatType(4);
            event.setChatResponse(s);
            event.setReviewNo(s1);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void forbiddenCallBack(String s, int i) {
        Log.d("chat&push", "chat  forbiddenCallBack");
        ChatRoomManager.getInstance().chatroomState = "forbiddenCallBack";
    }

    @Override
    public void initChatroomCallBack(String s, String s1) {
        // This runs before the null check, so a null client id is still recorded, as
        // "initChatroomCallBack" followed by "null".
        ChatRoomManager.getInstance().chatroomState = "initChatroomCallBack" + s;
        Log.d("chat&push", "chat  initChatroomCallBack: clientId = " + s);
        if (s != null) {
            EventChat event = new EventChat();
            event.setChatType(2);
            event.setClientId(s);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void audienceListCallBack(String s, int i) {
        Log.d("chat&push", "chat  audienceListCallBack:" + s);
        if (s != null) {
            EventChat event = new EventChat();
            event.setChatType(6);
            event.setExtra(s);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void audienceInfoCallback(String s, int i) {

    }

    @Override
    public boolean selfSendHttp() {
        return false;
    }

    @Override
    public String sendHttpMsg(String s, String s1, String s2) throws Exception {
        return null;
    }

    @Override
    public void requestCallback(String result, int requestCode) {
        Log.d("chat&push", "chat jsonObject  返回数据：" + result);
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // The checks run in priority order: sensitive words, then requestCode -1, then
                // freeze, then msgId. If none match, the event is still posted, carrying only the
                // request code and no chat type set here.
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
                        // A missing or non-positive freeze leaves the freeze time unset, and the
                        // type is still 668.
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
                // Malformed JSON is only logged and no event is posted.
                Log.d("chat&push", "chat requestCallback：" + e.getMessage());
            }
        }
    }
}
