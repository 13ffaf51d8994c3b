/*
 * A page data object that starts with an empty JSONObject and never fetches; loadData only clears
 * the loading flag and posts a change notification for index 0.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGPage;

import org.json.JSONObject;

/**
 * 世界杯详情页 载去数据的object
 */

public class WorldCupDetailObject extends MGPage {
    public WorldCupDetailObject(NetworkManager networkManager, String tag) {
        super(networkManager, tag, null);
        this.data = new JSONObject();
    }

    @Override public void loadData() {
        isLoading = false;
        asyncNotifyDataObjectChanged(0);
    }
}
