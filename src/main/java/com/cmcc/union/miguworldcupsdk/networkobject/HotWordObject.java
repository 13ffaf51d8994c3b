/*
 * Fetches hot words for one mgdbID from a static-cache path and carries an integer status for
 * callers.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 热词汇总对象
 */

public class HotWordObject extends BaseObject {
    private String mgdbID;

    /**
     * Starts at 0; only setStatus changes it, and nothing in this class reads it.
     */
    private int status;

    public HotWordObject(NetworkManager networkManager, String mgdbID) {
        super(networkManager);
        this.mgdbID = mgdbID;
        status = 0;
    }

    @Override
    public void loadData() {
        get("interaction-room/v1/staticcache/hotwords/" + mgdbID, null, 0x7d1);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
