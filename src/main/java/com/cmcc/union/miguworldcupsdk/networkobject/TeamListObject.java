/*
 * Fetches a group list for one mgdbid, putting the ID both in the static-cache path and in the
 * query map, under request code 0x7d0.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class TeamListObject extends BaseObject {
    private String mgdbid;

    public TeamListObject(NetworkManager networkManager, String mgdbID) {
        super(networkManager);
        mgdbid = mgdbID;
    }

    @Override
    public void loadData() {
        Map params = new HashMap();
        params.put("mgdbid", mgdbid);
        get("/likeminded/v1/staticcache/group/list/" + mgdbid, params, 0x7d0);
    }


}
