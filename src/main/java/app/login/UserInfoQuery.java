/*
 * Queries a user's account details by email and reports them through the request callback.
 * handleResponse checks the reply header's resultcode, reads the body, stores the activation state
 * under the user's passid and passes the fields on in a Bundle. Every failure path instead reports
 * a single numeric code through callbackResult.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 查询用户信息
 */
public final class UserInfoQuery extends ApiRequest {

    private String sourceId;
    private String email;
    private String locale;
    private JSONObject requestMessage;
    private JSONObject header;
    private JSONObject body;
    private SimpleDateFormat dateFormat;

    public UserInfoQuery(@NonNull Context context, String email, String locale, String appid) {
        super(PassportUrls.getPassportInfoUrl());
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        this.context = context;
        this.email = email.toLowerCase();
        this.sourceId = appid;
        this.locale = locale;
    }

    @Override
    public JSONObject buildRequest() {
        try {
            body = new JSONObject();
            body.put("email", email);
            body.put("locale", locale);
            header = new JSONObject();
            header.put("apptype", "7");
            header.put("msgid", UUID.randomUUID().toString());
            // sourceid is the first six characters of appid. A shorter appid throws, the catch
            // logs it, and the returned message is the previous one, which is null on a first
            // call.
            header.put("sourceid", this.sourceId.substring(0, 6));
            Date systemTime = new Date();
            header.put("systemtime", this.dateFormat.format(systemTime));
            header.put("userip", SsoManager.getLocalIpAddress());
            header.put("version", "1.0");
            header.put("locale", this.locale);

            requestMessage = new JSONObject();
            requestMessage.put("header", header);
            requestMessage.put("body", body);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(),e);
        }
        SsoLog.info("mRequestMessage:" + requestMessage);
        return requestMessage;
    }

    @Override
    public void handleResponse(String response) {
        try {
            JSONObject resultMessage = new JSONObject(response);
            // optString yields an empty string for a missing key, so an absent header or body
            // falls into the empty checks below instead of throwing.
            String header = resultMessage.optString("header");
            String body = resultMessage.optString("body");
            if (!TextUtils.isEmpty(header)) {
                JSONObject responseHeader = new JSONObject(header);
                String resultCode = responseHeader.optString("resultcode");

                if (TextUtils.isEmpty(resultCode)) {
                    //响应结果异常
                    callbackResult(102222);
                    SsoLog.error("queryUserInfoResponse = " + response);
                    return;
                }
                SsoLog.info("resultCode=" + resultCode);
                // Any code other than 104000 is forwarded unchanged before the body is checked, so
                // an error reply with an empty body still reports its own code. A non-numeric
                // resultcode throws and ends as 102222 in the catch.
                if (104000 != Integer.parseInt(resultCode)) {
                    callbackResult(Integer.parseInt(resultCode));
                    SsoLog.error("queryUserInfoResponse = " + response);
                    return;
                }

                if (TextUtils.isEmpty(body)) {
                    //body为空，返回异常
                    callbackResult(102220);
                    SsoLog.error("queryUserInfoResponse = " + response);
                    return;
                }
                JSONObject bodyInfo = new JSONObject(body);
                String email = bodyInfo.optString("email");
                String nickName = bodyInfo.optString("nickname");
                String currentstate = bodyInfo.optString("currentstate");
                String activationstate = bodyInfo.optString("activationstate");
                String passid = bodyInfo.optString("passid");
                // When the reply carries no passid, it is looked up from the request's lowercased
                // email, not from the email in the reply.
                if (TextUtils.isEmpty(passid)) {
                    passid = SsoManager.getPassidByUsername(context, this.email);
                }
                // The activation state is saved through saveEncryptedConfig under the key ACTIVE_
                // joined to the passid.
                SsoManager.saveEncryptedConfig(this.context, "ACTIVE_" + passid, activationstate);
                // Past the earlier check, resultCode can only be 104000, so the Bundle always
                // reports 104000 alongside the profile fields. With no callback set, the data is
                // only stored.
                int resultCodeInt = Integer.parseInt(resultCode);
                if (this.callback != null) {
                    Bundle sendData = new Bundle();
                    sendData.putInt("resultCode", resultCodeInt);
                    sendData.putString("email", email);
                    sendData.putString("nickname", nickName);
                    sendData.putString("currentstate", currentstate);
                    sendData.putString("activationstate", activationstate);
                    this.callback.onResult(sendData);
                }
            } else {
                // An empty or missing header reports 102220, the same code as an empty body.
                callbackResult(102220);
                SsoLog.error("queryUserInfoResponse = " + response);
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(),e);
            //响应结果异常
            callbackResult(102222);
        }
    }
}
