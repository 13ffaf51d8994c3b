// Stand-in for the ad SDK's boot-screen ad item (not in the tree; the ad service is not rebuilt):
// one boot-screen ad; material style 0 is an image (MIGUBootScreenDefaultImgDataRef), 9 a video
// (MIGUBootScreenVideoAdDataRef).
package com.zendarel;

import com.zendarel.core.AdItem;

import org.json.JSONObject;

public abstract class MIGUBootScreenAdDataItemRef extends AdItem {

    protected MIGUBootScreenAdDataItemRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public int getMaterialStyle() {
        return style();
    }
}
