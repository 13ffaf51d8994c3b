/*
 * Section data holder whose loadData override is empty, so calling it fetches nothing.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class SlideImageObject extends SectionObject {

    public SlideImageObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
