/*
 * Fetches the comment count for one content id with a GET on the find-comment-count path, sending
 * clientType 9.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class PPSportCommentCountObject extends BaseObject {
    public String mgdbId = "";
    public boolean isLoaded = false;


    public PPSportCommentCountObject(NetworkManager networkManager, String mgdbId) {
        super(networkManager);
        this.mgdbId = mgdbId;
    }

    @Override
    public void loadData() {
        // Does nothing when already marked loaded or when no id was given.
        if (isLoaded || TextUtils.isEmpty(mgdbId)) {
            return;
        } else {
            // For id "123" the path becomes "interaction/v2/find-comment-count/123/40".
            String urlPath = "interaction/v2/find-comment-count/" + mgdbId + "/40";
            Map<String, String> map = new HashMap<>();
            map.put("clientType", "9");
            this.get(urlPath, map, 0);
        }

    }
}
