/*
 * Data object for the feature-business section: it keeps the section JSON and turns caching off,
 * and its loadData does nothing, so items come only from that JSON.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class CharacteristicBusinessObject extends SectionObject {

    private JSONObject mSection;

    public CharacteristicBusinessObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        this.setNeedCache(false);
        mSection = section;
    }

    @Override
    public void loadData() {

    }
}
