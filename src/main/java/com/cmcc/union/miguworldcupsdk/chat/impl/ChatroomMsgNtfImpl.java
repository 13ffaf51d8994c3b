package com.cmcc.union.miguworldcupsdk.chat.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.chat.CommonInterface;
import com.cmcc.union.miguworldcupsdk.fragment.ChatFragment;
import com.zendarel.video.sdk.ChatroomMessageNtf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns chatroom SDK callbacks into handler messages. The what codes are 0 room created, 2 init, 4
 * review room, 6 audience list, 7 entered, 4396 enter failed, 666/667/668/9527/9998 send results,
 * and 9999 postMsg.
 */
public class ChatroomMsgNtfImpl extends ChatroomMessageNtf  implements CommonInterface {
    private Handler mHandler;

    public ChatroomMsgNtfImpl(Handler handler){
        mHandler = handler;
    }
    @Override
    public void createRoomCallBack(String result, String s1, int i) {
        if (result != null) {
            Log.d("chat&push","chat  create room: result = " + result);
            Message message = Message.obtain();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("roomNo",result);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void requestExceptionCallBack(String s, int i) {
        if (s != null) {
            Log.d("chat&push","chat  request exception: result = " + s);
            LogUtil.LOGD("聊天室异常：result = " + s);
            // Only exceptions for the ChatFragment.talksussage request type produce message 666.
            // Other request types are logged only.
            if(i == ChatFragment.talksussage){
                Message message = Message.obtain();
                message.what = 666;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void forbiddenCallBack(String s, int i) {
        Log.d("chat&push","chat  forbiddenCallBack");
    }

    @Override
    public void enterRoomCallBack(String s, int i) {
        if (s != null) {
            Log.d("chat&push","chat  enterRoomCallBack");
            Log.d("chat&push","chat  enter review result = " + s);
            LogUtil.LOGD("进入聊天室回调：httpRsp = " + s);

            // A null response sends nothing. Unparsable JSON, a missing "ret" or any ret other
            // than "SUCC" each send empty message 4396.
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("ret")) {
                    String ret = jsonObject.getString("ret");
                    if ("SUCC".equals(ret)){
                        Message message = Message.obtain();
                        message.what = 7;
                        Bundle bundle = new Bundle();
                        bundle.putString("result",s);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }else {
                        mHandler.sendEmptyMessage(4396);
                    }
                }else {
                    mHandler.sendEmptyMessage(4396);
                }
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(4396);
            }
        }
    }

    @Override
    public void enterReviewRoomCallBack(String s, int i, String s1) {
        if (s != null) {
            Log.d("chat&push","chat  enter review result = " + s);
            Message message = Message.obtain();
            message.what = 4;
            Bundle bundle = new Bundle();
            bundle.putString("result",s);
            bundle.putString("reviewRoomNo",s1);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void initChatroomCallBack(String s, String s1) {
        if (s != null) {
            Log.d("chat&push","chat  init chatroom SDK: clientId = " + s);
            LogUtil.LOGD("chatSdk初始化成功");
            Message message = Message.obtain();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("clientId",s);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void postMsg(String s) {
        Message message = Message.obtain();
        message.what = 9999;
        Bundle bundle = new Bundle();
        bundle.putString("extra",s);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public void audienceInfoCallback(String s, int i) {
    }

    @Override
    public void audienceListCallBack(String s, int i) {
        if(s != null){
            Log.d("chat&push","chat  audienceListCallBack:" + s);
            Message message = Message.obtain();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("extra",s);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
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
    public void requestCallback(String s, int i) {
        Log.d("chat&push","chat jsonObject" + "  返回数据：" + s);
        // Null or empty responses send nothing. A parse failure is only printed, and no message is
        // sent.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean hasSensitiveWords = jsonObject.optBoolean("hasSensitiveWords", false);
                // The sensitive-word flag is checked before every other field and wins over them.
                // Message 9998 carries an empty bundle.
                if (hasSensitiveWords) {
                    Message message = Message.obtain();
                    message.what = 9998;
                    Bundle bundle = new Bundle();
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }else {
                    // For talksussage requests, any response without sensitive words yields 667,
                    // whatever its "result" says.
                    if(i == ChatFragment.talksussage){
                        Message message = Message.obtain();
                        message.what = 667;
                        mHandler.sendMessage(message);
                    }else{
                        String result = jsonObject.optString("result");
                        if("SendOverLimit".equals(result)){
                            int freeze = jsonObject.optInt("freeze");
                            Message message = Message.obtain();
                            // arg1 stays 0 when "freeze" is missing or not positive, because
                            // optInt defaults to 0. For example, "freeze":30 gives arg1 = 30.
                            if(freeze > 0){
                                message.arg1 = freeze;
                            }
                            message.what = 668;
                            mHandler.sendMessage(message);
                        }else {
                            boolean has = jsonObject.has("msgId");
                            // A response with neither SendOverLimit nor "msgId" sends no message.
                            if (has) {
                                String msgId = jsonObject.getString("msgId");
                                Message message = new Message();
                                message.what = 9527;
                                Bundle bundle = new Bundle();
                                bundle.putString("msgId", msgId);
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
