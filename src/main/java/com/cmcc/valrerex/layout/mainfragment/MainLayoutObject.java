/*
 * Page-level BaseObject on the shared NetworkManager whose loadData is empty, so loading it
 * fetches nothing by itself.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class MainLayoutObject extends BaseObject {

    public MainLayoutObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

}
