/*
 * Section data object that loads by calling postSyn once on the world-cup bet-by-user path,
 * passing null parameters and 0.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class MyGuessObject extends SectionObject {
    public MyGuessObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        postSyn("/promactivity/v2/wc/getBetByUserId", null, 0);
    }
}
