/*
 * Fills in the BaseAuthRequest hooks for a request of type "LT" with action "query" sent to the
 * lifetime URL. Its parameters are the btid and sqn that SsoManager looks up for the stored id. It
 * logs the app id, its first six characters, the request parameters and only the response's result
 * code, then passes the response to handleResultCode.
 */
package app.login;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class LtQueryRequest extends BaseAuthRequest {
    /**
     * Id used as the lookup key for both parameters and for track-point data.
     */
    private String btId;

    public LtQueryRequest(Context context, String btId, String appId) {
        super(context, "LT", PassportUrls.getLifeTimeUrl(), "query", appId, false);
        this.btId = btId;
    }

    @Override
    protected Boolean verifyResponse(String appId, String domain, long ctime, String nonce, long sequence, String code, String resultCode) {
        return false;
    }

    @Override
    protected void buildParams() {
        params.put("btid", SsoManager.getBtidByPassid(context, btId));
        // The long from getLongConfig is sent as a decimal string, e.g. 42 becomes "42".
        params.put("sqn", "" + SsoManager.getLongConfig(context, btId));
        TrackPointLogger.getInstance(context).initTrackData(requestType, PassportUrls.getLifeTimeUrl(), btId);
    }

    @Override
    protected void recordExchange(String appId, Map<String, String> params, Map<String, String> response) {
        try {
            jsonLog.put("appid", appId);
            // substring(0, 6) keeps the first six characters, e.g. "123456789" gives "123456". An
            // app id shorter than six throws, and the catch leaves the later log keys unset.
            jsonLog.put("sourceid", appId.substring(0, 6));
            // record request parameters
            jsonLog.put("request", params.toString());

            Map<String, String> logResponseMap = new HashMap<>();
            // Only resultCode is copied into the log; if the response lacks it, the logged value
            // is null.
            logResponseMap.put("resultCode", response.get("resultCode"));

            jsonLog.put("response", logResponseMap.toString());
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }

    }

    @Override
    protected void processResponse(Map<String, String> response) {
        handleResultCode(response);
    }
}
