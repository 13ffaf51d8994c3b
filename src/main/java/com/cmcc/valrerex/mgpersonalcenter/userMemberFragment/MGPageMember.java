/*
 * Parses a member-center response into MGGroupMember groups. parseResult first unregisters and
 * drops the old groups, then reads body.groups. For the MEMBER_CENTER page, it records in
 * initParams which diamond card styles appear, and it does this before the groups are built, so
 * their sections receive it. Only groups that produced at least one section are kept, and
 * redirectUrl and hasActivity are then read from body.extraData. unregisterSections is also called
 * by the hosting fragment when it replaces or destroys this page.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MGPageMember extends MGPage {
    /**
     * Comes from body.extraData.redirectUrl; it is an empty string when the key is missing, and it
     * is left untouched when extraData is absent.
     */
    public String redirectUrl;
    public boolean hasActivity;
    public MGPageMember(NetworkManager networkManager, String id, JSONObject initParam) {
        super(networkManager, id, initParam);
    }

    @Override
    public JSONObject parseResult(int bmresult, JSONObject results) {
        // Must run before the clear, because unregisterSections walks groupList; clearing first
        // would leave the old sections registered.
        unregisterSections();
        groupList.clear();
        JSONObject pageBody = results.optJSONObject("body");
        if (pageBody == null) {
            // A body or groups missing here returns null with the old groups already cleared, so
            // the page ends empty.
            return null;
        }
        JSONArray groups = pageBody.optJSONArray("groups");
        if (groups == null) {
            return null;
        }

        if (TextUtils.equals("MEMBER_CENTER", pageBody.optString("id"))) {
            // Styles are collected in the order found, and duplicates are kept.
            List<String> member_comp_styles = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                try {
                    JSONArray components = groups.getJSONObject(i).optJSONArray("components");
                    if (components != null) {
                        for (int j = 0; j < components.length(); j++) {
                            JSONObject object = components.getJSONObject(j);
                            if (TextUtils.equals("MEMBER_CENTER_DIAMOND", object.optString("compStyle"))
                                    || TextUtils.equals("MEMBER_CENTER_DIAMOND_MIGUC", object.optString("compStyle"))) {
                                member_comp_styles.add(object.optString("compStyle"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed group or component ends the scan of that group only; later
                    // groups are still scanned.
                    e.printStackTrace();
                }
            }
            //保存当前权益类权益表或者权益卡或者权益表加权益卡
            if (member_comp_styles.size() > 0) {
                if (initParams != null) {
                    try {
                        // Stored as text through Arrays.toString, for example
                        // "[MEMBER_CENTER_DIAMOND, MEMBER_CENTER_DIAMOND_MIGUC]". The same
                        // initParams object is handed to every group built below.
                        initParams.put("member_comp_styles", Arrays.toString(Objects.requireNonNull(((List) member_comp_styles).toArray())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        for (int i = 0; i < groups.length(); i++) {
            MGGroup group = new MGGroupMember(networkManager, groups.optJSONObject(i), initParams, this);
            // Groups whose components matched no section are dropped.
            if (group.getSections().size() != 0) {
                groupList.add(group);
            }
        }

        JSONObject extraData = pageBody.optJSONObject("extraData");
        if (null == extraData) {
            // Without extraData, redirectUrl and hasActivity keep the values from an earlier
            // parse.
            return results;
        }
        redirectUrl = extraData.optString("redirectUrl");
        // optBoolean gives false when hasActivity is missing.
        this.hasActivity = extraData.optBoolean("hasActivity");
        return results;
    }

    /**
     * The pay sections register with EventBus as they are built; they leave it with their groups,
     * when a parse replaces them, a new page replaces this one, or the page's fragment is destroyed.
     */
    public void unregisterSections() {
        for (MGGroup group : groupList) {
            for (MGSection section : group.getSections()) {
                // Only sections that actually registered are removed, which lets this method run
                // any number of times.
                if (EventBus.getDefault().isRegistered(section)) {
                    EventBus.getDefault().unregister(section);
                }
            }
        }
    }
}
