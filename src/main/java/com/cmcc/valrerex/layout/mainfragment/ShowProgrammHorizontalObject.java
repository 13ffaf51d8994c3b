/*
 * Data object whose loadData is empty, so it sends no request; it only passes the network manager
 * to SectionObject.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class ShowProgrammHorizontalObject extends SectionObject {

    public ShowProgrammHorizontalObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
