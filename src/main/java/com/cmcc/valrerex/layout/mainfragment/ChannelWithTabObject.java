/*
 * Holds the data for the tabbed channel section. The constructor keeps the section JSON as the tab
 * bar data and its "id" as the page id, and loadData requests the comps data for that id.
 * parseResult stores the response, then parseJson extracts the tab menus, styling strings and
 * channel list, and an asynchronous change of index 0 is signalled. ChannelSectionWithTab reads
 * the package-private fields and chains getChannelDataIndex into getSingleChannelDataById to turn
 * a tab into its channel data.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道 带有 tab的
 */

public class ChannelWithTabObject extends ChannelObject {
    /**
     * The "menus" array, with one entry per tab in display order.
     */
    JSONArray tabBarLayout;
    JSONObject tabBarData;
    String outerBackgroundPic;
    String fontColorDefault;
    String backgroundPicActive;
    private String backgroundPicDefault;
    String fontColorActive;
    private String outerFontColor;
    /**
     * Request tag that links the get call in loadData to the branch in parseResult.
     */
    private static final int WHAT_CHANNEL_NOTIFY = 1;
    private JSONObject channelData;
    private JSONArray channelJsonArray;

    @Override
    public void loadData() {
        // With no page id, nothing is requested and the tabs never get data.
        if (TextUtils.isEmpty(channelPageId))
            return;
        get(String.format("display/v2/data/comps/%s", channelPageId), null, WHAT_CHANNEL_NOTIFY);
    }

    private String channelPageId;

    private void parseJson() {
        // The section JSON must contain "extraData". Missing string keys become empty through
        // optString.
        tabBarLayout = tabBarData.optJSONObject("extraData").optJSONArray("menus");
        JSONObject extraData = tabBarData.optJSONObject("extraData");
        outerBackgroundPic = extraData.optString("outerBackgroundPic");
        fontColorDefault = extraData.optString("fontColorDefault");
        backgroundPicActive = extraData.optString("backgroundPicActive");
        backgroundPicDefault = extraData.optString("backgroundPicDefault");
        fontColorActive = extraData.optString("fontColorActive");
        outerFontColor = extraData.optString("outerFontColor");
        JSONObject body = channelData.optJSONObject("body");
        // Stays null when the response has no body, in which case getSingleChannelDataById returns
        // null.
        channelJsonArray = body == null ? null : body.optJSONArray("data");
    }


    @Override
    public JSONObject parseResult(int id, JSONObject jsonObject) {
        if (id == WHAT_CHANNEL_NOTIFY) {
            channelData = jsonObject;
            if (tabBarData != null) {
                parseJson();
                asyncNotifyDataObjectChanged(0);
            }
        }
        return super.parseResult(id, jsonObject);
    }

    /**
     * Reads action.params.extra.index of the given tab as an integer, for example "2" gives 2. Any
     * missing level or non-numeric value throws, is logged, and yields -1.
     */
    int getChannelDataIndex(int index) {
        try {
            return Integer.valueOf(tabBarLayout.optJSONObject(index).optJSONObject("action").optJSONObject("params").optJSONObject("extra").optString("index"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    JSONObject getSingleChannelDataById(int id) {
        if (channelJsonArray == null)
            return null;
        // An index outside the array returns null.
        return channelJsonArray.optJSONObject(id);
    }

    public ChannelWithTabObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager, section);
        tabBarData = section;
        channelPageId = section.optString("id");
    }


}
