// Stand-in for the ad SDK's native ad data (not in the tree; the ad service is not rebuilt): one
// native ad as the local content server lists it; its material style tells which subclass it is (0
// image, 4 small, 5 big, 6 three images, 7 video).
package com.zendarel;

import android.view.View;

import com.zendarel.core.AdItem;

import org.json.JSONObject;

public abstract class MIGUNativeAdDataRef extends AdItem {

    protected MIGUNativeAdDataRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public int getMaterialStyle() {
        return style();
    }

    public String getAdType() {
        return text("adType");
    }

    public String getImage() {
        return text("image");
    }

    public String getIcon() {
        return text("icon");
    }

    public String getDuration() {
        return text("duration");
    }

    public void onEventListener(MIGUAdItemNativeEventListener listener) {
        itemListener = listener;
    }

    public void onExposured(View view) {
        reportExposure();
    }

    /** Registers the view: each tap on it is reported as a click then. */
    public void onClick(View view) {
        if (view != null) {
            view.setOnClickListener(v -> reportClick("click"));
        }
    }

    public void onClicked(int downX, int downY, int upX, int upY, View view) {
        reportClick("click");
    }
}
