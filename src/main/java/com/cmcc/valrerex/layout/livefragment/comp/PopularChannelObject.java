/*
 * A data object that makes no request of its own: loadData only raises a data-changed notification
 * with message 0, and hasMoreData always returns false, so no further page is ever requested.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class PopularChannelObject extends SectionObject {
    private JSONObject mSection;

    public PopularChannelObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        mSection = section;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void loadData() {
        asyncNotifyDataObjectChanged(0);
    }
}
