// Stand-in for the ad SDK's video ad data (not in the tree; the ad service is not rebuilt): one
// video ad (pre-roll and the like) as the local content server lists it.
package com.zendarel;

import android.view.View;

import com.zendarel.core.AdItem;

import org.json.JSONObject;

public class MIGUVideoAdDataRef extends AdItem {

    public MIGUVideoAdDataRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public String getAdType() {
        return text("adType");
    }

    public String getImage() {
        return text("image");
    }

    public String getVideoUrl() {
        return text("videoUrl");
    }

    public String getDuration() {
        return text("duration");
    }

    public void onEventListener(MIGUVideoAdItemEventListener listener) {
        videoListener = listener;
    }

    public void onClicked(int downX, int downY, int upX, int upY, View view) {
        reportClick("click");
    }

    public void onDownloaded(int downX, int downY, int upX, int upY, View view) {
        reportClick("download");
    }

    public void onStart() {
        reportPlay("start");
    }

    public void onMiddle() {
        reportPlay("middle");
    }

    public void onOver() {
        reportPlay("over");
    }
}
