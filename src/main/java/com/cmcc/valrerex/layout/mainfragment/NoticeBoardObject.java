/*
 * Data holder whose loadData is empty, so the method itself neither loads nor notifies.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class NoticeBoardObject extends SectionObject {

    public NoticeBoardObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
