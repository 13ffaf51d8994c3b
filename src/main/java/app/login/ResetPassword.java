/*
 * Builds the JSON message for a password reset, proving the user with a session id and a
 * verification code. The constructor encrypts the new password once. buildRequest then creates a
 * new header and body on each call, with a fresh message id and timestamp.
 */
package app.login;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class ResetPassword extends ApiRequest {
    private String sourceId;
    private String sessionId;
    private String validCode;
    private String newPassword;
    private String locale;
    private JSONObject requestMessage;
    private JSONObject header;
    private JSONObject body;
    private SimpleDateFormat dateFormat;

    public ResetPassword(Context context, String sessionId, String validCode, String newPassword, String locale, String appid) {
        super(PassportUrls.getResetPasswordUrl());
        // Header timestamps are 17 digits: year, then month, day, hour, minute, second and three
        // digits of milliseconds.
        this.dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        this.sourceId = appid;
        this.context = context;
        this.sessionId = sessionId;
        this.validCode = validCode;
        this.newPassword = RsaHelper.getInstance(context).encrypt(newPassword);
        this.validCode = validCode;
        this.locale = locale;
    }

    @Override
    public JSONObject buildRequest() {
        try {
            body = new JSONObject();
            body.put("sessionid", this.sessionId);
            body.put("validtype", "1");
            body.put("validcode", this.validCode);
            body.put("newpassword", this.newPassword);
            body.put("algorithm", "1");
            header = new JSONObject();
            header.put("apptype", "7");
            header.put("msgid", UUID.randomUUID().toString());
            // sourceid takes the first six characters of appid. A shorter or null appid throws, is
            // logged, and the method returns the previous requestMessage, which is null on a first
            // call.
            header.put("sourceid", this.sourceId.substring(0, 6));
            Date systemtime = new Date();
            header.put("systemtime", this.dateFormat.format(systemtime));
            header.put("userip", SsoManager.getLocalIpAddress());
            header.put("version", "1.0");
            header.put("locale", this.locale);
            requestMessage = new JSONObject();
            requestMessage.put("header", header);
            requestMessage.put("body", body);
            SsoLog.info("requestmessage header:" + header);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(),e);
        }
        return requestMessage;
    }
}
