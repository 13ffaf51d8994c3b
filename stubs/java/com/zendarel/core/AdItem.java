// Stand-in for the ad SDK's ad item (not in the tree; the ad service is not rebuilt): one ad as
// the local content server lists it, with the reports the app makes on it. Exposure, click and
// play reports are written to the log and answered to the item's event listener on the main
// thread; a click answers with the ad's landing data (MIGUClickReturnDataRef). Downloads are
// not rebuilt: a download tap is reported as a click.
package com.zendarel.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdItem {
    private static final String TAG = "MIGUAd";

    protected final String adUnitId;
    protected final JSONObject json;
    protected volatile MIGUAdItemNativeEventListener itemListener;
    protected volatile MIGUVideoAdItemEventListener videoListener;

    protected AdItem(String adUnitId, JSONObject json) {
        this.adUnitId = adUnitId;
        this.json = json;
    }

    /** A text field of the ad, "" when missing. */
    protected String text(String key) {
        return json.optString(key, "");
    }

    /** An array field of the ad, empty when missing. */
    protected JSONArray array(String key) {
        JSONArray a = json.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    protected int style() {
        return json.optInt("materialStyle");
    }

    protected void reportExposure() {
        Log.i(TAG, "exposure " + adUnitId + " " + text("title"));
        final MIGUAdItemNativeEventListener l = itemListener;
        if (l != null) {
            main().post(() -> l.onAdExposure(null));
        }
    }

    protected void reportClick(String how) {
        Log.i(TAG, how + " " + adUnitId + " " + text("title") + " -> " + text("landingUrl"));
        final String type = text("adType");
        final MIGUClickReturnDataRef ret = new MIGUClickReturnDataRef(json);
        final MIGUAdItemNativeEventListener l = itemListener;
        final MIGUVideoAdItemEventListener v = videoListener;
        main().post(() -> {
            if (l != null) {
                l.onAdClick(type, ret);
            }
            if (v != null) {
                v.onAdClick(type, ret);
            }
        });
    }

    /** A play report (start, middle, over), passed on to the video event listener. */
    protected void reportPlay(final String event) {
        Log.i(TAG, "play " + event + " " + adUnitId + " " + text("title"));
        final MIGUVideoAdItemEventListener v = videoListener;
        if (v == null) {
            return;
        }
        main().post(() -> {
            if ("start".equals(event)) {
                v.onStart();
            } else if ("middle".equals(event)) {
                v.onMiddle();
            } else if ("over".equals(event)) {
                v.onOver();
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
