/*
 * Requests the feedback question categories. loadData sets the os and clientType headers on the
 * NetworkManager, then sends a GET to private/nps/feedbacks with an empty parameter map and the
 * constant 1506.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class FeedBackQueCateObject extends BaseObject {

    public FeedBackQueCateObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

        networkManager.addCommonHeader("os", "Android");
        networkManager.addCommonHeader("clientType", "MIGUC");
        Map<String, String> params = new HashMap<>();
        get("private/nps/feedbacks", params, 1506);
    }

}
