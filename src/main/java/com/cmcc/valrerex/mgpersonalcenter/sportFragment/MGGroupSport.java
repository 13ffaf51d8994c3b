/*
 * Turns each component JSON of a sport group into a section by matching compType and compStyle
 * together. Four pairs are recognised: LOGIN-01 builds the login header, MEMBER_INFO-01 a
 * SportServiceSection, MEMBER_RIGHTS-01 the privilege block and AD-03 the advertisement. Each new
 * section gets the group's network manager, its init params and the group itself.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;

import org.json.JSONObject;

/**
 * 功    能：主页GROUP
 */
public class MGGroupSport extends MGGroup {
    public MGGroupSport(NetworkManager networkManager, JSONObject data, JSONObject initParams, MGPage page) {
        super(networkManager, data, initParams, page);
    }

    @Override
    protected MGSection sectionFromComponent(JSONObject jo) {

        if ("LOGIN".equals(jo.optString("compType"))) {
            if ("LOGIN-01".equals(jo.optString("compStyle"))) {
                return new LoginMessageSection(getNetworkManager(), jo, initParams, this);
            }
        } else if ("MEMBER_INFO".equals(jo.optString("compType"))) {
            if ("MEMBER_INFO-01".equals(jo.optString("compStyle"))) {
                return new SportServiceSection(getNetworkManager(), jo, initParams, this);
            }
        } else if ("MEMBER_RIGHTS".equals(jo.optString("compType"))) {
            if ("MEMBER_RIGHTS-01".equals(jo.optString("compStyle"))) {
                return new SportPrivilegeSection(getNetworkManager(), jo, initParams, this);
            }
        } else if ("AD".equals(jo.optString("compType"))) {
            if ("AD-03".equals(jo.optString("compStyle"))) {
                return new SportAdSection(getNetworkManager(), jo, initParams, this);
            }
        }
        // Any other compType, or a known type with a different compStyle, falls through to null.
        return null;
    }
}
