package com.cmcc.union.miguworldcupsdk.controller;

import android.content.Context;

import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.util.AppUtils;
import com.cmcc.union.miguworldcupsdk.util.ChannelUtil;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.DeviceUuidFactory;
import com.zendarel.sdk.PushClientCallback;
import com.zendarel.sdk.PushClientSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app's push connection (PushClientSdk): init registers the device and the user with the
 * push server, connect registers again with the last server and callback. The calls that reach the
 * network block, so they are made off the main thread.
 */
public class ChatPushManager {
    private static volatile ChatPushManager instance;

    private PushClientSdk pushsdk = new PushClientSdk();
    private String host;
    private PushClientCallback callback;

    protected ChatPushManager() {
    }

    public static ChatPushManager getInstance() {
        if (instance == null) {
            synchronized (ChatPushManager.class) {
                if (instance == null) {
                    instance = new ChatPushManager();
                }
            }
        }
        return instance;
    }

    public PushClientSdk getPushsdk() {
        return pushsdk;
    }

    /**
     * Registers with the push server at host as the given user (the signed-in one when null);
     * returns the PushClientSdk result code.
     */
    public int init(Context context, String host, PushClientCallback callback, UserInfo userInfo) {
        this.host = host;
        this.callback = callback;
        int code = pushsdk.initilize(host, callback, null);
        if (pushsdk.IsErrorCode(code)) {
            return code;
        }
        return register(context, userInfo, "0");
    }

    /**
     * Registers again with the server and callback of the last init, as the signed-in user.
     * optType tells the server why (the callers send "6" for a reconnect).
     */
    public int connect(Context context, String optType) {
        if (host == null) {
            return pushsdk.initilize(null, callback, null);
        }
        int code = pushsdk.initilize(host, callback, null);
        if (pushsdk.IsErrorCode(code)) {
            return code;
        }
        return register(context, null, optType);
    }

    /** The token of the current push connection, sent with a chat room entry. */
    public String getToken(Context context) {
        return pushsdk.getToken();
    }

    /**
     * Closes the current connection: later calls get a new, unconnected PushClientSdk. Returns
     * whether there was a connection.
     */
    public boolean closeCoonnect() {
        boolean connected = pushsdk.IsConnected();
        pushsdk.closeWsConnect();
        pushsdk = new PushClientSdk();
        return connected;
    }

    private int register(Context context, UserInfo userInfo, String optType) {
        Context appContext = context.getApplicationContext();
        if (userInfo == null) {
            userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(appContext);
        }
        String udid = new DeviceUuidFactory(appContext).getDeviceUuid().toString();
        String token = userInfo == null ? null : userInfo.getToken();
        String uid = userInfo == null ? null : userInfo.getUid();
        return pushsdk.initWsConnect(udid, token, uid, udid, phoneInfo(appContext, optType));
    }

    private static String phoneInfo(Context context, String optType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", DeviceUtils.getIPAddress());
            jsonObject.put("imei", DeviceUtils.getIEMI(context));
            jsonObject.put("channel", ChannelUtil.getChannelFromApk(context));
            jsonObject.put("version", AppUtils.getVersionName(context));
            jsonObject.put("plat", "a");
            jsonObject.put("optType", optType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
