/*
 * POSTs a description and a field value to gk/v1/gk with the constant 1708. The constructor takes
 * the description first and the field second.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GGuestRapidRegisterObject extends BaseObject {
    private final String GET_DESCRIPTION_PRAM = "description";
    private final String GET_FIELD_PRAM = "field";
    private String mField;
    private String mDescription;

    public GGuestRapidRegisterObject(NetworkManager networkManager, String descriptiont, String field) {
        super(networkManager);
        mField = field;
        mDescription = descriptiont;

    }

    @Override
    public void loadData() {
        // Built fresh on each loadData call, and both values are put as given, including null.
        Map<String,Object> params=new HashMap<>(16);
        params.put(GET_DESCRIPTION_PRAM,mDescription);
        params.put(GET_FIELD_PRAM,mField);
        post("gk/v1/gk", params, 1708);
    }
}
