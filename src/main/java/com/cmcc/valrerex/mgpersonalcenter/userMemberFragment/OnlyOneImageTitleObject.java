/*
 * Data object for the single-image banner section; loadData does nothing, so the section binds
 * from its extraData JSON alone.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class OnlyOneImageTitleObject extends SectionObject {
    public OnlyOneImageTitleObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }

}
