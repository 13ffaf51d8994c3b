/*
 * Sends a JSON request and turns the reply into an integer result. The execute method checks
 * connectivity, gets the message from the subclass's buildRequest, and posts it, using the secure
 * variant for https URLs. Any response text goes to handleResponse, which passes the header's
 * resultcode to the stored callback in a Bundle under "resultCode". A TimeoutTask on the timer may
 * fire during the post; it reports its own code and nulls the callback, after which callbackResult
 * delivers nothing. Subclasses set the protected context before execute, because the network
 * check, the secure post and the track-point logger all read it.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Timer;

import org.json.JSONObject;

/**
 * api接口请求基类
 */
public abstract class ApiRequest {

    /**
     * Set by execute and nulled by TimeoutTask, so every delivery checks it for null first.
     */
    protected ResultCallback2 callback;
    protected Context context;
    /**
     * execute cancels this timer on every path, after the post and also when the network check
     * fails.
     */
    private Timer timer = new Timer();
    private String url;

    public ApiRequest(String url) {
        this.url = url;
    }

    /**
     * execute calls toString on the returned message for the track-point log.
     */
    abstract JSONObject buildRequest();

    /**
     * The code is the only Bundle entry. Nothing is delivered once the timeout has cleared the
     * callback.
     */
    protected final void callbackResult(int resultCode) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("resultCode", resultCode);
            this.callback.onResult(bundle);
        }
    }

    /**
     * Expects a JSON object whose "header" field holds a JSON object with "resultcode". An empty
     * code or unparsable input reports 102222.
     */
    public void handleResponse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String header = jsonObject.optString("header");
            // The header is re-parsed from its string form, so a missing header ("" from
            // optString) throws and lands in the catch.
            JSONObject object = new JSONObject(header);
            String resultcode = object.optString("resultcode");
            if (TextUtils.isEmpty(resultcode)){
                callbackResult(102222);
            } else {
                // A non-numeric code makes parseInt throw, which also ends in the catch.
                callbackResult(Integer.parseInt(resultcode));
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
            callbackResult(102222);
        }

    }

    public final void execute(ResultCallback2 callback) {
        this.callback = callback;
        int resultCode;
        // Offline, no post is attempted: the timer is cancelled and 102101 goes straight to
        // callbackResult.
        if (!SsoManager.isNetworkAvailable(context)) {
            this.timer.cancel();
            resultCode = 102101;
        } else {
            JSONObject requestMessage;
            String response;
            try {
                requestMessage = buildRequest();
                // report a timeout if no response arrives within 20 seconds
                timer.schedule(new TimeoutTask(this), 20000L);
                // The URL scheme picks the transport, and only the secure variant also receives
                // the context.
                if (this.url.startsWith("https")) {
                    response = HttpClient.postJsonSecure(context, url, requestMessage);
                } else {
                    response = HttpClient.postJson(url, requestMessage);
                }
            } finally {
                // Cancelling in finally stops the timeout even when the post throws.
                try {
                    this.timer.cancel();
                } catch (Exception e2) {
                }
            }
            // Logs the request and the raw response joined by ';'. A null response appears as the
            // text null.
            TrackPointLogger.getInstance(context).setLocation(requestMessage.toString() + ";" + response);

            // Any non-null response, even an error body, goes to handleResponse. Only a null
            // response maps to 102220.
            if (null != response) {
                handleResponse(response);
                return;
            }
            resultCode = 102220;
        }

        callbackResult(resultCode);
    }
}
