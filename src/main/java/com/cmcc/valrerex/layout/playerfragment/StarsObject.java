/*
 * Wraps a section's JSON as ready-made data: the constructor stores it directly and loadData makes
 * no request.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

/**
 * Section Object
 */
public class StarsObject extends SectionObject {

    public StarsObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        data = section;
    }

    @Override
    public void loadData() {
    }
}
