// Stand-in for the ad SDK's image boot-screen ad (material style 0; not in the tree, the ad
// service is not rebuilt), as the local content server lists it.
package com.zendarel.bussiness.bootscreenad;

import android.view.View;

import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUBootScreenAdDataItemRef;

import org.json.JSONObject;

public class MIGUBootScreenDefaultImgDataRef extends MIGUBootScreenAdDataItemRef {

    public MIGUBootScreenDefaultImgDataRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public String getAdType() {
        return text("adType");
    }

    public String getImage() {
        return text("image");
    }

    public void onEventListener(MIGUAdItemNativeEventListener listener) {
        itemListener = listener;
    }

    public void onExposured(View view) {
        reportExposure();
    }

    public void onClicked(int downX, int downY, int upX, int upY, View view) {
        reportClick("click");
    }
}
