// Stand-in for the ad SDK's boot-screen ad controller (not in the tree; the ad service is not
// rebuilt): asks the local content server for the unit's boot-screen ads and hands them (image,
// style 0, or video, style 9) to the listener on the main thread. The activity named by
// setClassName and its bundle are the screen the app opens after the ad; they go with the request.
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUBootScreenAdDataRef;
import com.zendarel.MIGUBootScreenAdListener;
import com.zendarel.core.AdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BootScreenAdController {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MIGUBootScreenAdListener listener;
    private final Map<String, String> params = new LinkedHashMap<>();
    private long timeoutMillis = 5000;

    public BootScreenAdController(Context context, String adUnitId, MIGUBootScreenAdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setClassName(String className) {
        params.put("className", className);
    }

    public void setActBundle(Bundle bundle) {
        if (bundle == null) {
            params.remove("actBundle");
            return;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, String.valueOf(bundle.get(key)));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        params.put("actBundle", json.toString());
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void setParameter(String key, int... values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        params.put(key, sb.toString());
    }

    public void setParameter(String key, String... values) {
        params.put(key, TextUtils.join(",", Arrays.asList(values)));
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void loadAd(int count) {
        AdSdk.request(adUnitId, count, new LinkedHashMap<>(params), timeoutMillis, new AdSdk.Callback() {
            @Override
            public void onAds(JSONArray ads) {
                List<MIGUBootScreenAdDataItemRef> items = new ArrayList<>();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.optJSONObject(i);
                    int style = ad == null ? -1 : ad.optInt("materialStyle");
                    if (style == 0) {
                        items.add(new MIGUBootScreenDefaultImgDataRef(adUnitId, ad));
                    } else if (style == 9) {
                        items.add(new MIGUBootScreenVideoAdDataRef(adUnitId, ad));
                    }
                }
                if (listener == null) {
                    return;
                }
                if (items.isEmpty()) {
                    main.post(() -> listener.onAdFailed(new MIGUAdError(204)));
                } else {
                    final MIGUBootScreenAdDataRef ref = new MIGUBootScreenAdDataRef(items);
                    main.post(() -> listener.onAdLoaded(ref));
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
