/*
 * Sends a "CK" query for one app id and reports the returned sign details to the listener. The
 * base class's execute calls buildParams, wraps the params in a "query" header, signs and sends
 * it, and then passes the response headers to recordExchange and to processResponse, in that
 * order. processResponse reads the "Query-Result" header into four strings and delivers them in
 * one Bundle. Any failure reaches the listener as a Bundle holding only a result code.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Performs the app sign query ("CK") request and delivers the results to the listener.
 */
public final class AppSignQueryRequest extends BaseAuthRequest {
    private String appId = null;

    /**
     * The app id is also the base class's default app id. With usesHttps false, an https URL is
     * fetched through fetchHeadersSecure rather than the whitelisted client.
     */
    public AppSignQueryRequest(Context context, String appId) {
        super(context, "CK", PassportUrls.getCkRequestUrl(), "query", appId, false);

        this.appId = appId;
    }

    /**
     * Returns false. processResponse here never calls handleKsResponse, so this result is not
     * consulted on the CK path.
     */
    @Override
    protected final Boolean verifyResponse(String passid, String nonce, long kslifetime, String btid,
            long sqn, String wwwAuthenticate, String mac) {
        return false;
    }

    @Override
    protected final void buildParams() {
        // Putting "appid" here means execute's fallback to the default app id is skipped. Both
        // values are the same string in any case.
        this.params.put("appid", this.appId);

        TrackPointLogger.getInstance(this.context).initTrackData(this.requestType, PassportUrls.getCkRequestUrl(),
                                                                 this.username);
    }

    @Override
    protected final void recordExchange(String appid, Map<String, String> postMap,
            Map<String, String> responseMap) {
        try {
            this.jsonLog.put("appid", appid);
            // An app id shorter than six characters throws here. The catch below logs it, and
            // jsonLog keeps only the "appid" entry.
            this.jsonLog.put("sourceid", appid.substring(0, 6));
            this.jsonLog.put("request", postMap.toString());

            // Only the result code and the query result are logged, not the full response header
            // map.
            Map<String, String> responseMapRefined = new HashMap<String, String>();
            responseMapRefined.put("resultCode", responseMap.get("resultCode"));
            responseMapRefined.put("Query-Result", responseMap.get("Query-Result"));
            this.jsonLog.put("response", responseMapRefined.toString());
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
    }

    @Override
    protected final void processResponse(Map<String, String> responseMap) {
        // A response without "resultCode" is reported as 102222, and no sign details are
        // delivered.
        if (!responseMap.containsKey("resultCode")) {
            this.notifyResult(102222);
            return;
        } else {
            String resultCodeString = responseMap.get("resultCode");
            int resultCode = Integer.parseInt(resultCodeString);

            SsoLog.info("resultCode=" + resultCode);

            if (103000 != resultCode) {
                this.notifyResult(resultCode);
                return;
            }

            // The header is parsed like an auth header: the text up to the first space is dropped,
            // the rest is split on commas, and each key="value" part becomes an entry. For
            // example, `Q sourceId="123456",isSipApp="0"` gives sourceId=123456 and isSipApp=0.
            String wwwAuthenticate = responseMap.get("Query-Result");
            Map<String, String> wwwAuthenticateMap = BaseAuthRequest.parseAuthHeader(wwwAuthenticate);

            // Empty-string defaults mean that keys missing from the header reach the Bundle as ""
            // rather than null.
            String sourceId = "";
            String isSipApp = "";
            String epackage = "";
            String esign = "";

            Iterator<Map.Entry<String, String>> entryIterator = wwwAuthenticateMap.entrySet().iterator();

            while ((entryIterator != null) && (entryIterator.hasNext())) {
                Map.Entry<String, String> entry = entryIterator.next();
                String name = entry.getKey();
                String value = entry.getValue();

                SsoLog.info("name :" + value);

                if ("sourceId".equals(name)) {
                    sourceId = value;
                } else if ("isSipApp".equals(name)) {
                    isSipApp = value;
                } else if ("epackage".equals(name)) {
                    epackage = value;
                } else if ("esign".equals(name)) {
                    esign = value;
                }
            }

            // When the server sends no isSipApp, or an empty one, the listener receives "1".
            if (TextUtils.isEmpty(isSipApp)) {
                isSipApp = "1";
            }

            SsoLog.info("procAppSignCheck, resultCode = " + resultCode + ", sourceId = " + sourceId + ", isSipApp = "
                    + isSipApp + ", epackage = " + epackage + ", esign = " + esign);

            // The listener may already be null, for example after RequestTimeoutTask has cleared
            // it, and then the result is dropped.
            if (this.listener != null) {

                Bundle args = new Bundle();
                args.putInt("resultCode", 103000);
                args.putString("sourceid", sourceId);
                args.putString("issipapp", isSipApp);
                args.putString("epackage", epackage);
                args.putString("esign", esign);

                this.listener.onResult(args);
            }
        }
    }
}
