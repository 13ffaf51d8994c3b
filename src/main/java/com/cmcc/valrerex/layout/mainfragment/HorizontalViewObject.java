/*
 * Section data object for a horizontal view whose loadData does nothing, so it fetches no data
 * itself.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class HorizontalViewObject extends SectionObject {
    public HorizontalViewObject(NetworkManager networkManager) {
        super(networkManager);

    }

    @Override
    public void loadData() {
    }
}
