// Stand-in for the ad SDK's click answer (not in the tree; the ad service is not rebuilt): where a
// tapped ad leads (landing page, deep link) and its texts, from the ad item the local content
// server listed.
package com.zendarel;

import org.json.JSONObject;

public class MIGUClickReturnDataRef {
    private final JSONObject json;

    public MIGUClickReturnDataRef(JSONObject json) {
        this.json = json;
    }

    public String getLandingUrl() {
        return json.optString("landingUrl", "");
    }

    public String getDeeplink() {
        return json.optString("deeplink", "");
    }

    public String getTitle() {
        return json.optString("title", "");
    }

    public String getSubTitle() {
        return json.optString("subTitle", "");
    }

    public String getIcon() {
        return json.optString("icon", "");
    }
}
