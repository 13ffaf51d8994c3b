/*
 * Two calls about moving a WeChat-linked account. loadData sends a signed GET to /login/ismoved
 * for userId, and loadMoveData streams caller-set body and queryParams to /login/moveweixin. Each
 * tags its request with its own code. The replies go to the inherited BaseObject handling, since
 * onSuccess is not overridden here.
 */
package com.cmcc.valrerex.foundation.login.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.RSA;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WechatMoveModel extends BaseObject {
    public static final int WHAT_WECHAT_ISMOVED = 1;
    public static final int WHAT_WECHAT_MOVE = 2;

    public String userToken;
    public String userId;
    public byte[] body;
    public Map<String, String> queryParams;
    public static String clientId = "YOUR_CLIENT_ID";


    public WechatMoveModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", clientId);
        Map<String, Object> body = new HashMap<>();
        // Set userId before calling; it goes out as useridNew.
        body.put("useridNew", userId);
        body.put("timestamp", System.currentTimeMillis() / 1000L);
        String bodyJson = new Gson().toJson(body);
        params.put("request", bodyJson);
        String sign = null;
        try {
            // Signed the same way as TokenModel.tpTokenData: RSA.encrypt of the MD5 of bodyJson,
            // with a null sign sent if that throws.
            sign = RSA.encrypt(MD5Util.getStringMD5(bodyJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Puts clientId again with the same value, so the map still holds one clientId entry.
        params.put("clientId", clientId);
        params.put("sign", sign);
        params.put("signType", "RSA");
        get("/login/ismoved", params, WHAT_WECHAT_ISMOVED);
    }

    public void loadMoveData() {
        // body and queryParams are sent as the caller set them.
        stream("/login/moveweixin?clientId=" + clientId, body, queryParams, WHAT_WECHAT_MOVE);
    }
}
