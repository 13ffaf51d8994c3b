/*
 * A page with caching turned off that turns a response body's groups array into MGGroupEx groups
 * and collects overlays for components with a non-zero zIndex.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;

import org.json.JSONArray;
import org.json.JSONObject;

public class MGPageEx extends MGPage {
    public MGPageEx(NetworkManager networkManager, String pageId, JSONObject params) {
        super(networkManager, pageId, params);
        setNeedCache(false);
    }

    @Override
    public JSONObject parseResult(int what, JSONObject result) {
        // Cleared first so a new result replaces the groups instead of appending; when body or
        // groups is missing the page is left with no groups and null is returned.
        groupList.clear();

        JSONObject body = result.optJSONObject("body");
        if (body == null) {
            return null;
        }

        JSONArray jsonArray = body.optJSONArray("groups");
        if (jsonArray == null) {
            return null;
        }

        for (int x = 0; x < jsonArray.length(); x++) {
            JSONObject groupObject = jsonArray.optJSONObject(x);
            MGGroupEx MGGroupEx = new MGGroupEx(networkManager, groupObject, this,initParams);
            // Groups without sections are dropped, but their components are still scanned for
            // overlays.
            if (MGGroupEx.getSections().size() != 0) {
                groupList.add(MGGroupEx);
            }

            JSONArray components = groupObject.optJSONArray("components");
            if (components != null) {
                for (int y = 0; y < components.length(); y++) {
                    JSONObject component = components.optJSONObject(y);
                    // A missing zIndex counts as 0, so only components with an explicit non-zero
                    // value become overlays.
                    int zIndex = component.optInt("zIndex", 0);
                    if (zIndex != 0) {
                        MGOverlay overlay = overlayFromSection(component);
                        overlays.add(overlay);
                    }
                }
            }
        }
        return result;
    }

    public JSONObject getParams() {
        return initParams;
    }
}
