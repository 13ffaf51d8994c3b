/*
 * Turns chat room SDK callbacks into Message objects on the Handler given to the constructor, and
 * each kind of event gets its own what code. Most callbacks forward their result string in a
 * Bundle and send nothing when that string is null. enterRoomCallBack and requestCallback first
 * parse the JSON reply and choose the code from its fields. Exception and request callbacks also
 * branch on whether the request code equals ChatFragment.talksussage.
 */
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

public class ChatroomMsgNtfImpl extends ChatroomMessageNtf  implements CommonInterface {
    private Handler mHandler;

    public ChatroomMsgNtfImpl(Handler handler){
        mHandler = handler;
    }
    @Override
    public void createRoomCallBack(String result, String roomId, int opt) {
        // The result string itself is sent under the key roomNo, and roomId is not used.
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
    public void requestExceptionCallBack(String result, int requestCode) {
        if (result != null) {
            Log.d("chat&push","chat  request exception: result = " + result);
            LogUtil.LOGD("聊天室异常：result = " + result);
            // A failure reaches the handler only when its request code equals
            // ChatFragment.talksussage, as an empty message with what 666. All other failures are
            // only logged.
            if(requestCode == ChatFragment.talksussage){
                Message message = Message.obtain();
                message.what = 666;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void forbiddenCallBack(String result, int opt) {
        Log.d("chat&push","chat  forbiddenCallBack");
    }

    @Override
    public void enterRoomCallBack(String result, int opt) {
        if (result != null) {
            Log.d("chat&push","chat  enterRoomCallBack");
            Log.d("chat&push","chat  enter review result = " + result);
            LogUtil.LOGD("进入聊天室回调：httpRsp = " + result);

            // Only "ret":"SUCC" sends what 7 with the raw JSON. A different ret, a missing ret or
            // text that cannot be parsed all send the empty message 4396, so the receiver gets one
            // failure code for all three cases.
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("ret")) {
                    String ret = jsonObject.getString("ret");
                    if ("SUCC".equals(ret)){
                        Message message = Message.obtain();
                        message.what = 7;
                        Bundle bundle = new Bundle();
                        bundle.putString("result",result);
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
    public void enterReviewRoomCallBack(String result, int opt, String reviewRoomNo) {
        if (result != null) {
            Log.d("chat&push","chat  enter review result = " + result);
            Message message = Message.obtain();
            message.what = 4;
            Bundle bundle = new Bundle();
            bundle.putString("result",result);
            bundle.putString("reviewRoomNo",reviewRoomNo);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void initChatroomCallBack(String clientId, String result) {
        // Success is judged by clientId alone, and result is never read.
        if (clientId != null) {
            Log.d("chat&push","chat  init chatroom SDK: clientId = " + clientId);
            LogUtil.LOGD("chatSdk初始化成功");
            Message message = Message.obtain();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("clientId",clientId);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void postMsg(String msg) {
        // Unlike the other callbacks, this one forwards msg even when it is null.
        Message message = Message.obtain();
        message.what = 9999;
        Bundle bundle = new Bundle();
        bundle.putString("extra",msg);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public void audienceInfoCallback(String result, int opt) {
    }

    @Override
    public void audienceListCallBack(String result, int opt) {
        if(result != null){
            Log.d("chat&push","chat  audienceListCallBack:" + result);
            Message message = Message.obtain();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("extra",result);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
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
    public void requestCallback(String response, int requestCode) {
        Log.d("chat&push","chat jsonObject" + "  返回数据：" + response);
        // Null or empty responses are dropped without a message.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The checks run in this order: sensitive words first, then the talksussage
                // request code, then the send limit, then a msgId. A response that matches none of
                // them sends nothing.
                boolean hasSensitiveWords = jsonObject.optBoolean("hasSensitiveWords", false);
                if (hasSensitiveWords) {
                    Message message = Message.obtain();
                    message.what = 9998;
                    Bundle bundle = new Bundle();
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }else {
                    if(requestCode == ChatFragment.talksussage){
                        Message message = Message.obtain();
                        message.what = 667;
                        mHandler.sendMessage(message);
                    }else{
                        String result = jsonObject.optString("result");
                        if("SendOverLimit".equals(result)){
                            int freeze = jsonObject.optInt("freeze");
                            Message message = Message.obtain();
                            // Message.obtain gives a message with arg1 set to 0, so a missing or
                            // non-positive freeze arrives as 0. For example,
                            // {"result":"SendOverLimit","freeze":30} sends what 668 with arg1 30.
                            if(freeze > 0){
                                message.arg1 = freeze;
                            }
                            message.what = 668;
                            mHandler.sendMessage(message);
                        }else {
                            // A reply that carries msgId has its id passed on with what 9527.
                            boolean has = jsonObject.has("msgId");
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
                // Parse errors are only printed, and no handler message is sent.
                e.printStackTrace();
            }
        }
    }
}
