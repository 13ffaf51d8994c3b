package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * Data object of the World Cup score banner. The matches come with the section's extraData, so
 * loadData issues no request.
 */
public class WorldCupScoreObject extends SectionObject {

    public WorldCupScoreObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
