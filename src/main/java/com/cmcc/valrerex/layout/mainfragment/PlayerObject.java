/*
 * HotLineObject for the player, built from a page with null as the third argument. setData only
 * passes through, and loadData fetches nothing.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public class PlayerObject extends HotLineObject {

    public PlayerObject(NetworkManager networkManager, JSONObject page) {
        super(networkManager, page, null);
    }

    @Override
    public void setData(JSONObject data) {
        super.setData(data);
    }

    @Override
    public void loadData() {
    }
}
