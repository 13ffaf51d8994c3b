// Stand-in for the ad SDK's video native ad (material style 7; not in the tree, the ad service
// is not rebuilt), as the local content server lists it.
package com.zendarel.bussiness.nativead;

import android.view.View;

import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;

import org.json.JSONObject;

public class MIGUNativeVideoAdDataRef extends MIGUNativeAdDataRef {

    public MIGUNativeVideoAdDataRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public String getTitle() {
        return text("title");
    }

    public String getSubTitle() {
        return text("subTitle");
    }

    public String getVideoUrl() {
        return text("videoUrl");
    }

    public void onEventListener(MIGUVideoAdItemEventListener listener) {
        videoListener = listener;
    }

    public void onDownload(View view) {
        reportClick("download");
    }

    public void onStart() {
        reportPlay("start");
    }

    public void onOver() {
        reportPlay("over");
    }
}
