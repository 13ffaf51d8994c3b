/*
 * Requests and parses login tokens. loadData, refreshTokenData and thirdLoginData stream the
 * caller-supplied body and queryParams to different login paths, while tpTokenData builds its own
 * signed query from the stored user's mobile. All four tag the request with WHAT_CHECK_TOKEN, so
 * onSuccess tells the replies apart only by resultCode. It fills userInfoTokenBean on a login or
 * refresh reply and tpToken on a SUCCESS reply, then notifies observers.
 */
package com.cmcc.valrerex.foundation.login.model;

import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.bean.UserInfoTokenBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.RSA;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenModel extends BaseObject {
    public static final String RESULT_CODE_LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String RESULT_CODE_REFRESH_TOKEN_SUCCESS = "REFRESH_TOKEN_SUCCESS";
    public static final String RESULT_CODE_TP_TOKEN_SUCCESS = "SUCCESS";
    public static final int WHAT_CHECK_TOKEN = 10;
    /**
     * Static and mutable, so one assignment changes the clientId sent by every instance.
     */
    public static String clientId = "YOUR_CLIENT_ID";
    public UserInfoTokenBean userInfoTokenBean;
    /**
     * tpToken 三方token
     */
    public String tpToken;
    //返回
    public String resultDesc;
    public String resultCode;
    public String loginType;

    /**
     * Read by loadData, refreshTokenData and thirdLoginData at call time, so set them before
     * calling.
     */
    public Map<String, String> queryParams;
    public byte[] body;
    public static final String USER_URL = Constants.USER_URL;

    public TokenModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        stream("/login/migutokenforall?clientId=" + clientId, body, queryParams, WHAT_CHECK_TOKEN);
    }

    public void refreshTokenData() {
        stream("/login/token_refresh_forall?clientId=" + clientId, body, queryParams, WHAT_CHECK_TOKEN);
    }

    public void thirdLoginData() {
        // loginType becomes a path segment: "abc" gives /login/abc?clientId=..., and a null
        // loginType puts the text null in the path.
        stream("/login/" + loginType + "?clientId=" + clientId, body, queryParams, WHAT_CHECK_TOKEN);
    }

    public void tpTokenData() {
        // Expects a stored AuthUserBean, since its mobile is read directly.
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        Map<String, String> params = new HashMap<>(4);
        Map<String, Object> body = new HashMap<>();
        body.put("phoneNumber", authUserBean.mobile);
        // Timestamp in whole seconds: 12345678 ms becomes 12345.
        body.put("timestamp", System.currentTimeMillis() / 1000L);
        String bodyJson = new Gson().toJson(body);
        params.put("request", bodyJson);
        String sign = null;
        try {
            // The signature is RSA.encrypt over the MD5 of the same bodyJson string that is sent
            // as request. If signing throws, sign stays null and is still put into the query.
            sign = RSA.encrypt(MD5Util.getStringMD5(bodyJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("clientId", clientId);
        params.put("sign", sign);
        params.put("signType", "RSA");
        get("/login/tpToken", params, WHAT_CHECK_TOKEN);
    }


    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String resultJson) {
        try {
            JSONObject resultObj = new JSONObject(resultJson);
            if (what == WHAT_CHECK_TOKEN) {
                resultDesc = resultObj.optString("resultDesc");
                resultCode = resultObj.optString("resultCode");
                // Login and token-refresh replies map the whole object onto UserInfoTokenBean with
                // Gson.
                if (RESULT_CODE_LOGIN_SUCCESS.equals(resultCode) || RESULT_CODE_REFRESH_TOKEN_SUCCESS.equals(resultCode)) {
                    Gson gson = new Gson();
                    userInfoTokenBean = gson.fromJson(resultObj.toString(), UserInfoTokenBean.class);
                } else if (RESULT_CODE_TP_TOKEN_SUCCESS.equals(resultCode)) {
                    tpToken = resultObj.optString("tpToken");
                }
            } else {
                // Other request codes fall back to the inherited parseResult, whose result is
                // stored in data.
                data = parseResult(what, resultObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a JSONException, so observers hear of every reply.
        notifyDataObjectChanged(what);
    }
}
