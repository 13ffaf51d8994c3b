/*
 * Requests a session id for an email address. buildRequest sends the email, business id, base URL,
 * pass id and verifytype 2 under the shared header fields. The override of handleResponse treats
 * only a header resultcode of 104000 as success: it reads body.sessionid and delivers it together
 * with code 103000. Any other numeric code passes through unchanged. Every exception, including a
 * non-numeric code or an unparsable reply, falls through to the session-id check and reports
 * 104199, not the base class's 102222.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class BusinessSessionRequest extends ApiRequest {
    /**
     * Each request owns its own formatter, which yields a 17-digit timestamp down to milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private String email;
    private JSONObject headerJson;
    private String locale;
    private JSONObject bodyJson;
    private String businessId;

    private JSONObject requestMessage;
    private String passId;
    private String sourceId;

    public BusinessSessionRequest(Context context, String email, String businessId, String passId, String locale, String sourceId) {
        super(PassportUrls.getEmailValidationUrl());
        this.context = context;
        // Lower-cased once here with the default locale. A null email throws before any request
        // exists.
        this.email = email.toLowerCase();
        this.businessId = businessId;
        this.passId = passId;
        this.locale = locale;
        this.sourceId = sourceId;
    }

    @Override
    public final JSONObject buildRequest() {
        try {
            bodyJson = new JSONObject();
            bodyJson.put("email", this.email);
            bodyJson.put("businessid", this.businessId);
            bodyJson.put("baseurl", PassportUrls.getBaseUrl());
            bodyJson.put("passid", this.passId);
            bodyJson.put("verifytype", "2");
            headerJson = new JSONObject();
            headerJson.put("apptype", "7");
            headerJson.put("msgid", UUID.randomUUID().toString());
            // Only the first six characters are sent. A shorter sourceId makes substring throw,
            // which the catch only logs, leaving requestMessage unassigned on a first call.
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
        // The whole message is logged, including the email and pass id.
        SsoLog.info("mRequestMessage:" + requestMessage);

        return requestMessage;
    }

    @Override
    public final void handleResponse(String string) {
        String sessionid = null;
        try {
            JSONObject jsonObject = new JSONObject(string);
            String header = jsonObject.optString("header");
            JSONObject object = new JSONObject(header);
            String resultcode = object.optString("resultcode");
            if (TextUtils.isEmpty(resultcode)){
                callbackResult(102222);
                return;
            } else {
                // Any code other than 104000 ends here as an integer, without the body being read.
                if (!resultcode.equals("104000")) {
                    callbackResult(Integer.parseInt(resultcode));
                    return;
                } else {
                    String body = jsonObject.optString("body");
                    JSONObject bodyJson = new JSONObject(body);
                    sessionid = bodyJson.optString("sessionid");
                }
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }

        // Reached on success or after an exception. A missing body throws, leaving sessionid null.
        // A body without sessionid gives "". Both cases yield 104199.
        if (TextUtils.isEmpty(sessionid)){
            callbackResult(104199);
        } else {
            // Built by hand rather than through callbackResult because it carries the extra
            // sessionid. The server's 104000 reaches the callback as 103000.
            Bundle bundle = new Bundle();
            bundle.putInt("resultCode", 103000);
            bundle.putString("sessionid", sessionid);
            // the callback is cleared once the timeout has already been reported
            if (this.callback != null) {
                this.callback.onResult(bundle);
            }
        }

    }
}
