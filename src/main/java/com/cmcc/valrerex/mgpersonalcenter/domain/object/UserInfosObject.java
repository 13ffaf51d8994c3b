/*
 * Updates user info by sending the caller's map unchanged in a put request to the user-info path.
 * The map's keys decide which fields are sent.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class UserInfosObject extends BaseObject {

    private HashMap<String, String> mUserHashMap;

    public UserInfosObject(NetworkManager networkManager, HashMap<String, String> userHashMap) {
        super(networkManager);
        mUserHashMap = userHashMap;
    }

    @Override
    public void loadData() {
        put("user/v1/user-info/", mUserHashMap, 904);
    }
}
