// Stand-in for the ad SDK's three-image native ad (material style 6; not in the tree, the ad service is
// not rebuilt), as the local content server lists it.
package com.zendarel.bussiness.nativead;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeThreeImgDataRef extends NativeImgData {

    public MIGUNativeThreeImgDataRef(String adUnitId, JSONObject json) {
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
