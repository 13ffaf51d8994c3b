/*
 * Data object for the personal profile section; its loadData is empty, so calling it requests
 * nothing.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class PersonalProfileObject extends SectionObject {
    public PersonalProfileObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() { }
}
