package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * Data of a World Cup programme list. Subclasses make the request; the answer is kept as it came,
 * with the programmes under its "data" array. The list has a single page.
 */
public class WorldCupMatchListObject extends SectionObject {

    public WorldCupMatchListObject(NetworkManager networkManager) {
        super(networkManager);
        hasMoreData = false;
    }

    @Override
    public void loadData() {

    }
}
