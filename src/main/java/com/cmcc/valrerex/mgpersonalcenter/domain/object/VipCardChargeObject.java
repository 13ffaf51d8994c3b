/*
 * Charges a membership card by posting its card password under cardPass to the member charge path.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class VipCardChargeObject extends BaseObject{

    /**
     * The empty default is replaced by whatever the constructor receives, null included.
     */
    private String cardPass = "";

    public VipCardChargeObject(NetworkManager networkManager,  String cardPass) {
        super(networkManager);
        this.cardPass = cardPass;
    }

    @Override
    public void loadData() {
        Map<String, Object> object = new HashMap<>();
        object.put("cardPass", cardPass);
        post("account/v1/card/memberCharge", object, 1505);
    }
}
