// Stand-in for the ad SDK's image ad data (not in the tree; the ad service is not rebuilt): the
// common part of the image native ads (styles 0, 4, 5, 6).
package com.zendarel.bussiness.nativead;

import android.view.View;

import com.zendarel.MIGUNativeAdDataRef;

import org.json.JSONObject;

public abstract class NativeImgData extends MIGUNativeAdDataRef {

    protected NativeImgData(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public void onDownloaded(int downX, int downY, int upX, int upY, View view) {
        reportClick("download");
    }
}
