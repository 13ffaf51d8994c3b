/*
 * Loads the data group for one content id through the shared SectionObject request path.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class PlayerWithBgObject extends SectionObject {
    public JSONObject mSection;
    public String mContentId = null;
    public PlayerWithBgObject(NetworkManager networkManager, JSONObject sectionJson, String ContentId) {
        super(networkManager);
        // A null sectionJson leaves mContentId null, so loadData then sends no request.
        if(sectionJson==null){
            return;
        }
        mContentId = ContentId;
        mSection = sectionJson;

    }

    @Override
    public void loadData() {
        // An empty or null id skips the request entirely. Otherwise the path is the groups
        // endpoint with the id appended.
        if (!TextUtils.isEmpty(mContentId)) {
            get("display/v1/data/groups/" + mContentId, null, 0);
        }
    }

}
