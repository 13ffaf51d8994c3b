/*
 * Builds the email-change message. The body carries the current and new addresses, the session id,
 * the validation code and verifytype 2, and the header carries the same fields as the other
 * requests. Response handling is the inherited parse of the header alone, so the caller receives
 * only the integer resultcode, or 102222 when none can be read.
 */
package app.login;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class EmailChangeRequest extends ApiRequest {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private String email;
    private JSONObject headerJson;
    private String locale;
    private JSONObject bodyJson;

    private String newEmail;
    private JSONObject requestMessage;
    private String sessionId;
    private String validCode;
    private String sourceId;

    public EmailChangeRequest(Context context, String sessionId, String email, String validCode, String newEmail, String locale, String sourceId) {
        super(PassportUrls.getEmailChangeUrl());
        this.context = context;
        this.sessionId = sessionId;
        this.email = email.toLowerCase();
        this.validCode = validCode;
        // Both addresses are lower-cased with the default locale. A null for either throws in the
        // constructor.
        this.newEmail = newEmail.toLowerCase();
        this.locale = locale;
        this.sourceId = sourceId;
    }

    @Override
    public final JSONObject buildRequest() {
        try {
            bodyJson = new JSONObject();
            bodyJson.put("email", this.email);
            bodyJson.put("sessionid", this.sessionId);
            bodyJson.put("validcode", this.validCode);
            bodyJson.put("newemail", this.newEmail);
            bodyJson.put("verifytype", "2");
            headerJson = new JSONObject();
            headerJson.put("apptype", "7");
            headerJson.put("msgid", UUID.randomUUID().toString());
            // Truncated to six characters. A shorter value throws StringIndexOutOfBoundsException,
            // which the catch below only logs.
            headerJson.put("sourceid", this.sourceId.substring(0, 6));
            Date date = new Date();
            headerJson.put("systemtime", dateFormat.format(date));
            headerJson.put("userip", SsoManager.getLocalIpAddress());
            headerJson.put("version", "1.0");
            headerJson.put("locale", this.locale);
            requestMessage = new JSONObject();
            requestMessage.put("header", headerJson);
            requestMessage.put("body", bodyJson);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
        // the body carries the session id and verification code, so only the header is logged
        SsoLog.info("mRequestMessage:" + headerJson);

        // Each call rebuilds the message with a fresh msgid and systemtime.
        return requestMessage;
    }
}
