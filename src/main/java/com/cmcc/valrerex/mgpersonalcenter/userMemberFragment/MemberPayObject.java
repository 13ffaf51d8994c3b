/*
 * Data object for the pay sections; loadData is empty, so the sections bind from their extraData
 * JSON only.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class MemberPayObject extends SectionObject {
    public MemberPayObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
