/*
 * Creates an order by posting an empty parameter map to /promactivity/v2/wc/order with request
 * code 1. It goes through the RetrofitNetworkManager instance for Constants.ACT_URL, which
 * replaces the constructor's manager, and shows the raw error message when the request fails.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;

import java.util.HashMap;

public class FussBallOrderObejct extends BaseObject {
    public FussBallOrderObejct(NetworkManager networkManager) {
        super(networkManager);
        this.networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), Constants.ACT_URL);
    }

    @Override
    public void loadData() {
        postSyn("/promactivity/v2/wc/order", new HashMap<>(), 1);
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int requestCode, String errorMsg) {
        super.onFailure(networkManager, session, requestCode, errorMsg);
        // Shows errorMsg exactly as the network layer passed it, after the base class handling.
        UiUtil.showMessage(errorMsg);
    }

}
