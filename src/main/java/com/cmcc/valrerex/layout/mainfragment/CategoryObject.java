/*
 * Loads recommendation data from the bundled recommand-data.txt file and notifies listeners
 * asynchronously with request type 0.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class CategoryObject extends SectionObject {

    public CategoryObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        data = loadJSONFile("recommand-data.txt");
        asyncNotifyDataObjectChanged(0);
    }

}
