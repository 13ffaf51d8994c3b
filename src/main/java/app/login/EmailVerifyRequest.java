/*
 * Builds the JSON message for an e-mail verification. The body carries the address, session id,
 * validation code and verify type "2". The header carries a fresh message id, a source id, a
 * timestamp, the local IP and the locale. The constructor fixes the URL and the inputs, and
 * buildRequest rebuilds all three JSON objects on every call. It returns the outer object, which
 * holds "header" and "body" keys.
 */
package app.login;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Request that verifies an e-mail address with a validation code.
 */
public final class EmailVerifyRequest extends ApiRequest {
	 private JSONObject headerJson;

	    private JSONObject bodyJson;

	    private JSONObject requestMessage;

	    private String sessionId;

	    private String email;

	    private String validCode;

	    private String locale;

	    private String appId;

	    /**
	     * Gives a 17-digit local timestamp, year through milliseconds. One formatter instance is
	     * reused on each build.
	     */
	    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public EmailVerifyRequest(Context context, String sessionId, String email, String validCode,
    		String locale, String appId) {
        super(PassportUrls.getEmailActivationUrl());

        this.context = context;
        this.sessionId = sessionId;
        this.email = email.toLowerCase();
        this.validCode = validCode;
        this.locale = locale;
        this.appId = appId;
    }

    /**
     * @see ApiRequest#buildRequest()
     */
	@Override
	public final JSONObject buildRequest() {
		try {
            this.bodyJson = new JSONObject();
            this.bodyJson.put("email", this.email);
            this.bodyJson.put("sessionid", this.sessionId);
            this.bodyJson.put("validcode", this.validCode);
            this.bodyJson.put("verifytype", "2");

            this.headerJson = new JSONObject();
            this.headerJson.put("apptype", "7");
            // A new random UUID is used on every build, so a repeated call sends a different
            // msgid.
            this.headerJson.put("msgid", UUID.randomUUID().toString());
            // The source id is the first six characters of the app id. A shorter id throws, and
            // the catch below only logs the exception.
            this.headerJson.put("sourceid", this.appId.substring(0, 6));
            Date date = new Date();
            this.headerJson.put("systemtime", this.timeFormat.format(date));
            this.headerJson.put("userip", SsoManager.getLocalIpAddress());
            this.headerJson.put("version", "1.0");
            this.headerJson.put("locale", this.locale);

            this.requestMessage = new JSONObject();
            this.requestMessage.put("header", this.headerJson);
            this.requestMessage.put("body", this.bodyJson);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }

        SsoLog.info("mRequestMessage header:" + this.headerJson);

        return this.requestMessage;
    }

}
