/*
 * A data object for the live programme listing whose loadData is empty, so it does no fetching of
 * its own.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * 直播节目单
 */
public class LiveShowProgrammeInfoObject extends SectionObject {

    public LiveShowProgrammeInfoObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
