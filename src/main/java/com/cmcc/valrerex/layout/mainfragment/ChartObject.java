/*
 * Makes a section object whose data is the section JSON itself and whose loadData does nothing, so
 * there is no network load.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class ChartObject extends SectionObject{
    public ChartObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        data = section;
    }

    @Override
    public void loadData() {

    }
}
