/*
 * Asks the passport info inquiry URL about an email address by sending only the lower-cased
 * address in the body, under the same header fields as the other requests. The inherited
 * handleResponse reduces the reply to its header resultcode.
 */
package app.login;

import android.content.Context;
import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class EmailVerifyRequest2 extends ApiRequest {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private String email;
    private JSONObject headerJson;
    private String locale;
    private JSONObject bodyJson;
    private JSONObject requestMessage;
    private String sourceId;

    /**
     * Context goes into the base field here because execute needs it for the network check and the
     * secure post.
     */
    public EmailVerifyRequest2(@NonNull Context context, String email, String locale, String sourceId) {
        super(PassportUrls.getPassportInfoInquireUrl());
        this.context = context;
        this.email = email.toLowerCase();
        this.sourceId = sourceId;
        this.locale = locale;
    }

    @Override
    public final JSONObject buildRequest() {
        try {
            bodyJson = new JSONObject();
            bodyJson.put("email", email);
            headerJson = new JSONObject();
            headerJson.put("apptype", "7");
            headerJson.put("msgid", UUID.randomUUID().toString());
            // The same six-character truncation as in the other requests. A shorter sourceId
            // throws inside the try and is only logged.
            headerJson.put("sourceid", sourceId.substring(0, 6));
            Date date = new Date();
            headerJson.put("systemtime", dateFormat.format(date));
            headerJson.put("userip", SsoManager.getLocalIpAddress());
            headerJson.put("version", "1.0");
            headerJson.put("locale", locale);
            requestMessage = new JSONObject();
            requestMessage.put("header", headerJson);
            requestMessage.put("body", bodyJson);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
        // Unlike EmailChangeRequest, the full message is logged, including the email.
        SsoLog.info("mRequestMessage:" + requestMessage);

        return requestMessage;
    }
}
