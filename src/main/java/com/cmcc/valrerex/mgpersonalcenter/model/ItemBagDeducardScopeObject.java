/*
 * Requests card rules for a set of account scopes: loadData sends mScope under the scopes key to
 * getCardRules, with the code 1507.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class ItemBagDeducardScopeObject extends BaseObject {

    private final static String GET_ACCOUNT_SCOPE_PARAM = "scopes";//账户范围
    /**
     * Sent as given, with no check here for null or empty values.
     */
    private String mScope;//账户范围（账户数组）

    public ItemBagDeducardScopeObject(NetworkManager networkManager, String scope) {
        super(networkManager);
        mScope = scope;
    }

    @Override
    public void loadData() {
        getScopeData();
    }

    public void getScopeData() {
        Map<String, String> map = new HashMap<>(16);
        map.put(GET_ACCOUNT_SCOPE_PARAM, mScope);
        get("mta-service/getCardRules", map,
            1507);
    }
}
