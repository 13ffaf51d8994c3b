// Stand-in for the ad SDK's HTML ad controller (not in the tree; the ad service is not rebuilt):
// asks the local content server for one ad of the unit and hands its "html" to the listener on
// the main thread; an ad without HTML is error 70204.
package com.zendarel.bussiness.htmlad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUHtmlAdListener;
import com.zendarel.core.AdSdk;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class HtmlAdController {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MIGUHtmlAdListener listener;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HtmlAdController(Context context, String adUnitId, MIGUHtmlAdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void loadAd() {
        AdSdk.request(adUnitId, 1, new LinkedHashMap<>(params), 5000, new AdSdk.Callback() {
            @Override
            public void onAds(JSONArray ads) {
                final String html = ads.optJSONObject(0) == null ? "" : ads.optJSONObject(0).optString("html");
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(html)) {
                    main.post(() -> listener.onAdFailed(new MIGUAdError(204)));
                } else {
                    main.post(() -> listener.onAdLoaded(html));
                }
            }

            @Override
            public void onError(MIGUAdError error) {
                if (listener != null) {
                    main.post(() -> listener.onAdFailed(error));
                }
            }
        });
    }
}
