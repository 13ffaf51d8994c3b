/*
 * Fetches one record by putting the id into the path, not the query, and calling getSyn with an
 * empty map and the constant 1701.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class GGuestUserInfoObject extends BaseObject {

    private final String GET_GKID_PRAM = "gkId";
    private String mGGuestId;

    public GGuestUserInfoObject(NetworkManager networkManager, String gGuestId) {
        super(networkManager);
        mGGuestId = gGuestId;
    }

    @Override
    public void loadData() {
        HashMap params = new HashMap<>(16);
        // This is plain concatenation: id "42" gives gk/v1/gk/42, and a null id gives
        // gk/v1/gk/null.
        getSyn("gk/v1/gk/" + mGGuestId, params, 1701);


    }
}
