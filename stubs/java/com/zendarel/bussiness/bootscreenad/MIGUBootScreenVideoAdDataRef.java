// Stand-in for the ad SDK's video boot-screen ad (material style 9; not in the tree, the ad
// service is not rebuilt), as the local content server lists it.
package com.zendarel.bussiness.bootscreenad;

import android.view.View;

import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUVideoAdItemEventListener;

import org.json.JSONObject;

public class MIGUBootScreenVideoAdDataRef extends MIGUBootScreenAdDataItemRef {

    public MIGUBootScreenVideoAdDataRef(String adUnitId, JSONObject json) {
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

    public void onStart() {
        reportPlay("start");
    }

    public void onOver() {
        reportPlay("over");
    }
}
