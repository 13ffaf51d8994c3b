/*
 * Requests a view list for one mgdbID and period as a GET, with both values as query parameters,
 * under request code 0x3e9.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class MatchInfoObject extends BaseObject{

    private int mPeriod;
    private String mgdbId;
    public MatchInfoObject(NetworkManager networkManager,String mgdbId,int period) {
        super(networkManager);
        this.mgdbId = mgdbId;
        this.mPeriod = period;
    }
    @Override
    public void loadData() {
        Map param = new HashMap();
        param.put("mgdbID",mgdbId);
        // The int period is sent as its decimal text, so period 3 becomes "3".
        param.put("period",""+mPeriod);

        get("/vms-worldcup/basicData/orderViewList",param,0x3e9);
    }

}
