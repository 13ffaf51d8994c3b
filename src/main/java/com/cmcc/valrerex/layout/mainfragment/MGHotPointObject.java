/*
 * Section data object whose loadData is empty, so asking it to load starts no request of its own.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class MGHotPointObject extends SectionObject {

    public MGHotPointObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
