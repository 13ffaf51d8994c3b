/*
 * Requests balance information for one account type with a GET to account/v1/balance-info/ under
 * request code 1502, sending the type as the accountTypes parameter. When the request fails, it
 * shows the failure message to the user.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.UiUtil;

import java.util.HashMap;

public class FussBallBalanceInfoObject extends BaseObject {
    /**
     * Account type fixed at construction; it is the only value sent with the request.
     */
    private String mAccountType;
    private final String GET_ACCOUNT_TYPE_PRAM = "accountTypes";


    public FussBallBalanceInfoObject(NetworkManager networkManager, String accountType) {
        super(networkManager);
        mAccountType = accountType;
    }

    @Override
    public void loadData() {

        HashMap<String, String> params = new HashMap<>(16);
        params.put(GET_ACCOUNT_TYPE_PRAM, mAccountType);
        get("account/v1/balance-info/", params, 1502);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int requestCode, String result) {
        super.onSuccess(networkManager, session, requestCode, result);
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int requestCode, String errorMsg) {
        super.onFailure(networkManager, session, requestCode, errorMsg);
        // Shows errorMsg exactly as received, after the base class has handled the failure.
        UiUtil.showMessage(errorMsg);
    }


}
