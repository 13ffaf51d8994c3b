/*
 * Holds the id from a section's JSON and, on loadData, sends a GET for that id's competition data
 * through the inherited request helper.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

class RaceAreaObject extends SectionObject {

    private String mId;

    public RaceAreaObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        // A null section leaves mId null, so loadData later skips the request.
        if (section != null) {
            mId = section.optString("id");
        }
    }

    @Override
    public void loadData() {
        // Without an id there is no valid path, so no request goes out and no data arrives.
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        String url = "display/v1/data/comps/" + mId;
        get(url, null, 0);
    }
}
