// Stand-in for the ad SDK's native ad controller (not in the tree; the ad service is not
// rebuilt): asks the local content server for the unit's ads with the parameters the app set,
// and hands the data refs (or the error) to the listener on the main thread.
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.core.AdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeAdController {
    private final String adUnitId;
    private final Map<String, String> params = new LinkedHashMap<>();
    private int timeoutMillis = 5000;
    /** Null when the app gave no listener. */
    public final ListenerWrapper listenerWrapper;

    public NativeAdController(Context context, String adUnitId, MIGUNativeAdListener listener) {
        this.adUnitId = adUnitId;
        this.listenerWrapper = listener == null ? null : new ListenerWrapper(listener);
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

    public void removeParameter(String key) {
        params.remove(key);
    }

    public void setTimeOut(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void loadAd(int count) {
        AdSdk.request(adUnitId, count, new LinkedHashMap<>(params), timeoutMillis, new AdSdk.Callback() {
            @Override
            public void onAds(JSONArray ads) {
                List<MIGUNativeAdDataRef> refs = new ArrayList<>();
                for (int i = 0; i < ads.length(); i++) {
                    MIGUNativeAdDataRef ref = toRef(ads.optJSONObject(i));
                    if (ref != null) {
                        refs.add(ref);
                    }
                }
                if (listenerWrapper == null) {
                    return;
                }
                if (refs.isEmpty()) {
                    listenerWrapper.notifyError(0, new MIGUAdError(204));
                } else {
                    listenerWrapper.notifyLoaded(refs);
                }
            }

            @Override
            public void onError(MIGUAdError error) {
                if (listenerWrapper != null) {
                    listenerWrapper.notifyError(0, error);
                }
            }
        });
    }

    /** The data ref for the ad's material style; null for a style the SDK does not show. */
    private MIGUNativeAdDataRef toRef(JSONObject ad) {
        if (ad == null) {
            return null;
        }
        switch (ad.optInt("materialStyle")) {
            case 0:
                return new MIGUNativeDefaultImgDataRef(adUnitId, ad);
            case 4:
                return new MIGUNativeSmallImgDataRef(adUnitId, ad);
            case 5:
                return new MIGUNativeBigImgDataRef(adUnitId, ad);
            case 6:
                return new MIGUNativeThreeImgDataRef(adUnitId, ad);
            case 7:
                return new MIGUNativeVideoAdDataRef(adUnitId, ad);
            default:
                return null;
        }
    }

    /** Passes answers to the app's listener on the main thread. */
    public static final class ListenerWrapper {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final MIGUNativeAdListener listener;

        ListenerWrapper(MIGUNativeAdListener listener) {
            this.listener = listener;
        }

        void notifyLoaded(final List<MIGUNativeAdDataRef> refs) {
            main.post(() -> listener.onAdLoaded(refs));
        }

        /**
         * Reports a failure; error is a MIGUAdError or, for a failure with only a message, that
         * message (reported as an unknown error).
         */
        public void notifyError(int source, Object error) {
            final MIGUAdError adError = error instanceof MIGUAdError ? (MIGUAdError) error : new MIGUAdError(70000);
            Log.w("MIGUAd", "native ad error " + adError.getErrorCode() + " (" + source + "): " + error);
            main.post(() -> listener.onAdFailed(adError));
        }
    }
}
