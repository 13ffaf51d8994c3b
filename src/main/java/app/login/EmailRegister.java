/*
 * Builds the JSON message for an email registration request. The constructor lowercases the email
 * and encrypts the password once. buildRequest then assembles a new header and body on every call,
 * so each call gets a fresh message id and timestamp.
 */
package app.login;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class EmailRegister extends ApiRequest {
    private String sourceId;
    private String email;
    private String password;
    private String nickname;
    private String registerType;
    private String algorithm;
    private String locale;
    private JSONObject requestMessage;
    private JSONObject header;
    private JSONObject body;
    private SimpleDateFormat dateFormat;

    public EmailRegister(Context context, String email, String password, String nickname, String locale, String appid) {
        super(PassportUrls.getInternationalRegisterUrl());
        // Header timestamps are 17 digits: four for the year, two each for month, day, hour,
        // minute and second, and three for milliseconds.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        this.sourceId = appid;
        this.context = context;
        // Lowercasing means differently cased spellings of one address send the same value.
        this.email = email.toLowerCase();
        this.password = RsaHelper.getInstance(context).encrypt(password);
        this.nickname = nickname;
        this.registerType = "1";
        this.algorithm = "1";
        this.locale = locale;
    }

    @Override
    public JSONObject buildRequest() {
        try {
            body = new JSONObject();
            body.put("email", this.email);
            body.put("password", this.password);
            body.put("nickname", this.nickname);
            body.put("registertype", this.registerType);
            body.put("algorithm", this.algorithm);
            header = new JSONObject();
            header.put("apptype", "7");
            header.put("msgid", UUID.randomUUID().toString());
            // Only the first six characters of appid go out as sourceid. A shorter or null appid
            // throws, the catch logs it, and the method returns whatever requestMessage held
            // before, which is null on a first call.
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
