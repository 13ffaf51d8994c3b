/*
 * Fetches live play history for WatchHistoryRecSection with the same request as
 * WatchHistoryObject: no caching, no further pages, and a single GET with message 0 for up to 10
 * LIVE entries filtered by GlobalParam.PRD_INFO_IDS.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class WatchHistoryRecObject extends SectionObject {

    private JSONObject mSection;

    public WatchHistoryRecObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        setNeedCache(false);
        mSection = section;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void loadData() {
        mSection.optString("id");
        String url = "/uic/v1/play-history/video-type?" +
                "&limit=10" +
                "&prdInfoIds=" + GlobalParam.PRD_INFO_IDS +
                "&videoType=LIVE" +
                "&platform=0005";
        get(url, null, 0);
    }
}
