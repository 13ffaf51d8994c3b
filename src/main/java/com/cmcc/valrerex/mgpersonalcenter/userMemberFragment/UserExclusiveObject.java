/*
 * Data object for the exclusive section whose loadData does nothing, so that section renders only
 * its own JSON.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class UserExclusiveObject extends SectionObject {
    public UserExclusiveObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // 本地数据不用请求网络
    }
}
