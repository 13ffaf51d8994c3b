// Stand-in for the ad SDK's core (com.zendarel.core, not in the tree; the ad service is not
// rebuilt). Ads are listed by the local content server: GET <app server>ad/v1/ads with the ad
// unit id, the count and the parameters the app set; the answer's body.ads is the list of ad
// items (JSON objects), which the SDK's controllers turn into data refs.
package com.zendarel.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.cmcc.valrerex.foundation.util.Constants;
import com.zendarel.MIGUAdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdSdk {
    private static final String TAG = "MIGUAd";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ad-sdk");
        t.setDaemon(true);
        return t;
    });

    private static volatile Context appContext;
    private static volatile String userAgent;

    private AdSdk() {
    }

    /** The answer to one ad request; called on a worker thread. */
    public interface Callback {
        void onAds(JSONArray ads);

        void onError(MIGUAdError error);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The User-Agent sent with ad requests: the platform's HTTP agent. */
    public static void initUserAgent(Context context) {
        init(context);
        userAgent = System.getProperty("http.agent");
    }

    /**
     * Asks the server for up to count ads of the unit. An answer with no ads is error 70204, a
     * failed or refused request 70500.
     */
    public static void request(final String adUnitId, final int count, final Map<String, String> params,
                               final long timeoutMillis, final Callback callback) {
        EXECUTOR.execute(() -> {
            JSONArray ads;
            try {
                ads = fetch(adUnitId, count, params, timeoutMillis);
            } catch (IOException | JSONException e) {
                Log.w(TAG, "ad request for " + adUnitId + " failed: " + e);
                callback.onError(new MIGUAdError(500));
                return;
            }
            Log.i(TAG, "ad request for " + adUnitId + ": " + ads.length() + " ad(s)");
            if (ads.length() == 0) {
                callback.onError(new MIGUAdError(204));
            } else {
                callback.onAds(ads);
            }
        });
    }

    private static JSONArray fetch(String adUnitId, int count, Map<String, String> params, long timeoutMillis)
            throws IOException, JSONException {
        Uri.Builder query = new Uri.Builder().appendQueryParameter("adUnitId", adUnitId)
                .appendQueryParameter("count", String.valueOf(count));
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.appendQueryParameter(e.getKey(), e.getValue());
        }
        URL url = new URL(new URL(Constants.NETWORK_BASE_URL), "ad/v1/ads" + query.build().toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int timeout = (int) Math.max(1, Math.min(Integer.MAX_VALUE, timeoutMillis));
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                answer = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
            JSONObject body = answer.optJSONObject("body");
            JSONArray ads = body == null ? null : body.optJSONArray("ads");
            return ads == null ? new JSONArray() : ads;
        } finally {
            connection.disconnect();
        }
    }
}
