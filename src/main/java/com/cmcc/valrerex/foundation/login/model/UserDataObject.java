/*
 * Reads and updates the current user's profile. loadData issues a GET and putUserNickName a PUT on
 * the same user-info path, each with this object as the callback. Request codes 901 and 904 tell
 * the two replies apart.
 */
package com.cmcc.valrerex.foundation.login.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class UserDataObject extends BaseObject {

    public UserDataObject(NetworkManager networkManager) {
        super(networkManager);
    }


    @Override
    public void loadData() {
        loadAsynData();
    }

    public void loadAsynData() {
        HashMap<String, String> params = new HashMap<>(16);
        // Sends an empty parameter map.
        networkManager.get("user/v1/user-info/", params, 901, this);
    }

    public void putUserNickName(String sname) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("sname", sname);
        networkManager.put("user/v1/user-info/", params, 904, this);
    }
}
