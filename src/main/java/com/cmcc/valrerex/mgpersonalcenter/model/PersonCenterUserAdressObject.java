/*
 * Declares a BaseObject subclass built from a NetworkManager, which it hands straight to the
 * superclass, with its own loadData override.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class PersonCenterUserAdressObject extends BaseObject {

    public PersonCenterUserAdressObject( NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
