/*
 * Page that rebuilds its groups and overlays from a response body. Each entry of body.groups
 * becomes an MGGroupEx2, and each component with a non-zero zIndex also becomes an overlay. The
 * base class then parses the same response. Caching is turned off in the constructor.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;

import org.json.JSONArray;
import org.json.JSONObject;

public class MGPageEx2 extends MGPage {
    private int type = 0;

    public MGPageEx2(NetworkManager networkManager, String pageID, JSONObject switchParams) {
        super(networkManager, pageID, switchParams);
        setNeedCache(false);
    }

    /**
     * Writes the value into initParams under MGPageEx2Type, and initParams is passed to each group
     * built in parseResult. Nothing happens when initParams is null, and a put failure is only
     * printed.
     */
    public void setType(int type) {
        if (initParams != null) {
            try {
                initParams.put("MGPageEx2Type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject parseResult(int resultCode, JSONObject resultJson) {
        // Both lists are cleared first, so parsing a response again replaces the groups and
        // overlays rather than adding to them.
        groupList.clear();
        overlays.clear();

        JSONObject bodyJson = resultJson.optJSONObject("body");
        // A missing body or groups array returns null with both lists left empty.
        if (bodyJson == null) {
            // ... This is an error.
            return null;
        }

        JSONArray groupsJson = bodyJson.optJSONArray("groups");
        if (groupsJson == null) {
            // ... This is an error.
            return null;
        }

        for (int index = 0; index < groupsJson.length(); index++) {
            JSONObject groupJson = groupsJson.optJSONObject(index);
            MGGroupEx2 group = new MGGroupEx2(networkManager, groupJson, initParams, this);
            // Groups with no sections are left out, but their components are still scanned for
            // overlays below.
            if (group.getSections().size() != 0) {
                groupList.add(group);
            }

            // Search for the overlay.
            JSONArray JsonSectionList = groupJson.optJSONArray("components");
            if (JsonSectionList != null) {
                for (int i = 0; i < JsonSectionList.length(); i++) {
                    JSONObject jsonSection = JsonSectionList.optJSONObject(i);
                    // A component with zIndex 2 becomes an overlay; a missing zIndex reads as 0
                    // and is skipped.
                    int zIndex = jsonSection.optInt("zIndex", 0);
                    // 配置了zIndex的当做overlay来显示
                    if (zIndex != 0) {
                        MGOverlay overlay = overlayFromSection(jsonSection);
                        overlays.add(overlay);
                    }
                }
            }
        }
        return super.parseResult(resultCode, resultJson);
    }
}
