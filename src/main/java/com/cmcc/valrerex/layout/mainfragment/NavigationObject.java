/*
 * Data holder that fetches nothing: loadData only schedules a change notification with argument 0.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class NavigationObject extends SectionObject {

    public NavigationObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        asyncNotifyDataObjectChanged(0);
    }
}
