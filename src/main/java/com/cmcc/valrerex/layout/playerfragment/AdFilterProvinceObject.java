/*
 * Data object for the province ad section; its loadData does nothing, so all content comes from
 * the section's own JSON.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class AdFilterProvinceObject extends SectionObject {

    public AdFilterProvinceObject(NetworkManager pNetworkManager) {
        super(pNetworkManager);
    }

    @Override
    public void loadData() {
    }
}
