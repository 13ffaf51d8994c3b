// Stand-in for the ad SDK's big-image native ad (material style 5; not in the tree, the ad service is
// not rebuilt), as the local content server lists it.
package com.zendarel.bussiness.nativead;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeBigImgDataRef extends NativeImgData {

    public MIGUNativeBigImgDataRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public String getTitle() {
        return text("title");
    }

    public String getSubTitle() {
        return text("subTitle");
    }

    public JSONArray getImages() {
        return array("images");
    }

    public String getAdMark() {
        return text("adMark");
    }
}
