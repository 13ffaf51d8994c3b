/*
 * A hot-line data object for the large player section: it passes the section JSON to HotLineObject
 * with null as the third argument and adds no behaviour of its own.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public class LargerPlayerObject extends HotLineObject {

    public LargerPlayerObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager, section, null);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void setData(JSONObject data) {
        super.setData(data);
    }
}
