/*
 * Requests a replay view list for one mgdbID and period, sending both as GET query parameters
 * under request code 1002.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class ReviewMatchInfoObject extends BaseObject {

    private int stage;

    private String mgdbId;

    public ReviewMatchInfoObject(NetworkManager networkManager, String mgdId, int period) {
        super(networkManager);
        this.mgdbId = mgdId;
        // The period argument is kept in the field stage and sent as decimal text, so 2 becomes
        // "2".
        this.stage = period;
    }

    @Override
    public void loadData() {
        Map param = new HashMap();
        param.put("mgdbID", mgdbId);
        param.put("period", "" + stage);
        get("vms-worldcup/basicData/replayViewList", param, 1002);
    }
}
