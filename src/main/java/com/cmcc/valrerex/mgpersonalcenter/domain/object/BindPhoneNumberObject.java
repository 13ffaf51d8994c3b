/*
 * BaseObject subclass that hands its NetworkManager to the BaseObject constructor and overrides
 * loadData with an empty body.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class BindPhoneNumberObject extends BaseObject {
    public BindPhoneNumberObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
