/*
 * Turns remote-control requests (key control, search, voice command and ending playback) into JSON
 * strings and sends them over a shared MsWebSocket. Each public method first checks that the
 * socket is started, then validates its argument, builds the body with a private helper and sends
 * it. Every body gets a "cg":"00" member spliced in at the front of the object.
 */
package com.elvilio.client.wsc;

import android.text.TextUtils;

import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.tool.MsWebSocket;

import org.json.JSONObject;

public class MsManager {

    private MsWebSocket mMsWebSocket;

    public MsManager(MsWebSocket pMsWebSocket){
        mMsWebSocket = pMsWebSocket;
    }

    /**
     * The started check comes first, so a disconnected socket reports that error even for a
     * negative controlType; zero is accepted.
     */
    public void control(int controlType) throws Exception {
        if(!mMsWebSocket.isStart()) throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        if (controlType < 0) throw new Exception("按键控制值不能小于0 !!!");
        String requestBody = getControlRequestBody(controlType);
        mMsWebSocket.sendWSSMessage(requestBody);
    }

    public void search(String keywords) throws Exception {
        if(!mMsWebSocket.isStart()) throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(keywords)) throw new Exception("语音搜索消息不能为空 !!!");
        String requestBody = getSearchRequestBody(keywords);
        mMsWebSocket.sendWSSMessage(requestBody);
    }

    public void voiceControl(VoiceControlCommondInfo vcCommondInfo) throws Exception {
        if(!mMsWebSocket.isStart()) throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        if (vcCommondInfo == null) throw new Exception("语音控制不能为空!!!");
        String requestBody = getVoiceControlRequestBody(vcCommondInfo);
        mMsWebSocket.sendWSSMessage(requestBody);
    }

    public void endVideoPlay() throws Exception {
        if(!mMsWebSocket.isStart()) throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        String requestBody = getEndVideoRequestBody();
        mMsWebSocket.sendWSSMessage(requestBody);
    }

    private String getControlRequestBody(int controlType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "control");
            jsonObject.put("action", controlType);
            String tempString = jsonObject.toString();
            // Drops the opening brace of the serialized object and prepends {"cg":"00", so the
            // extra member comes first. For action 3 the body becomes
            // {"cg":"00","command":"control","action":3}.
            return "{\"cg\":\"00\"," + tempString.substring(tempString.indexOf("{") + 1);
        } catch (Exception e) {
            // On a JSON error the helper returns an empty string, and the public caller sends that
            // string unchanged.
            return "";
        }
    }

    private String getEndVideoRequestBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "endVideoPlay");
            String tempString = jsonObject.toString();
            return "{\"cg\":\"00\"," + tempString.substring(tempString.indexOf("{") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    private String getSearchRequestBody(String word) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "search");
            JSONObject dataObject = new JSONObject();
            // The keywords are nested under a "data" object, giving
            // {"cg":"00","command":"search","data":{"text":...}}.
            dataObject.put("text", word);
            jsonObject.put("data", dataObject);
            String tempString = jsonObject.toString();
            return "{\"cg\":\"00\"," + tempString.substring(tempString.indexOf("{") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    private String getVoiceControlRequestBody(VoiceControlCommondInfo vcCommondInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("command", "voiceControl");
            // All six fields of the command info are copied flat into the top-level object beside
            // "command".
            jsonObject.put("voiceText", vcCommondInfo.getVoiceText());
            jsonObject.put("voiceCommondType", vcCommondInfo.getVoiceCommondType());
            jsonObject.put("searchKeyWord", vcCommondInfo.getSearchKeyWord());
            jsonObject.put("quickForwardTime", vcCommondInfo.getQuickForwardTime());
            jsonObject.put("backForwardTime", vcCommondInfo.getBackForwardTime());
            jsonObject.put("voiceLevel", vcCommondInfo.getVoiceLevel());

            String tempString = jsonObject.toString();
            return "{\"cg\":\"00\"," + tempString.substring(tempString.indexOf("{") + 1);
        } catch (Exception e) {
            return "";
        }
    }
}
