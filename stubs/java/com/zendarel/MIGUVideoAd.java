// Stand-in for the ad SDK's video ad request (not in the tree; the ad service is not rebuilt):
// asks the local content server for the unit's video ads with the parameters the app set, and
// hands them to the listener on the main thread through the SDK's VideoAdHandler.
package com.zendarel;

import android.content.Context;

import com.zendarel.bussiness.videoad.VideoAdHandler;
import com.zendarel.core.AdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MIGUVideoAd {
    private final String adUnitId;
    private final VideoAdHandler handler = new VideoAdHandler();
    private final Map<String, String> params = new LinkedHashMap<>();

    public MIGUVideoAd(Context context, String adUnitId, MIGUVideoAdListener listener) {
        AdSdk.init(context);
        this.adUnitId = adUnitId;
        handler.setListener(listener);
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /** Size of the player the ads are for. */
    public void setAdSize(int width, int height) {
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
    }

    public void startRequestAd(int count) {
        AdSdk.request(adUnitId, count, new LinkedHashMap<>(params), 5000, new AdSdk.Callback() {
            @Override
            public void onAds(JSONArray ads) {
                ArrayList<MIGUVideoAdDataRef> refs = new ArrayList<>();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.optJSONObject(i);
                    if (ad != null) {
                        refs.add(new MIGUVideoAdDataRef(adUnitId, ad));
                    }
                }
                handler.sendWhatWithData(VideoAdHandler.WHAT_AD_LOADED, refs);
            }

            @Override
            public void onError(MIGUAdError error) {
                handler.sendWhatWithData(VideoAdHandler.WHAT_AD_FAILED, error);
            }
        });
    }
}
