package cn.valrerex.sdk.promotion.net;

import android.app.Activity;

/**
 * One promotion request: posts the JSON params to the URL in a PromotionHttpTask and hands the
 * answer to the callback on the UI thread.
 */
public class PromotionHttpUtils {

    public enum HTTP_TYPE {
        GET,
        POST
    }

    public enum PROTOCOL_TYPE {
        HTTP,
        HTTPS
    }

    private final String url;
    private final String params;
    private final Activity activity;
    private final IPromotionHttpCallback callback;
    private PromotionHttpTask task;

    private PromotionHttpUtils(String url, String params, Activity activity, IPromotionHttpCallback callback) {
        this.url = url;
        this.params = params;
        this.activity = activity;
        this.callback = callback;
    }

    public static PromotionHttpUtils getHttpUtil(String url, String params, Activity activity, IPromotionHttpCallback callback) {
        return new PromotionHttpUtils(url, params, activity, callback);
    }

    public void httpPost() {
        PROTOCOL_TYPE protocol = url.startsWith("https") ? PROTOCOL_TYPE.HTTPS : PROTOCOL_TYPE.HTTP;
        task = new PromotionHttpTask(activity, callback, HTTP_TYPE.POST, protocol, params);
        task.execute(url);
    }

    /** Stops a request still under way; its callback is not called. */
    public void disConnect() {
        if (task != null) {
            task.cancel(true);
            if (task.httpUrlCon != null) {
                task.httpUrlCon.disconnect();
            }
        }
    }
}
