/*
 * Loads one page of the active user's entries for a fixed event, ten per page, under request code
 * 10000. The start offset is read from the map given at construction.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;

import java.util.HashMap;
import java.util.Map;

public class GKPersonCenterObject extends BaseObject {

    private Map<String, String> map = null;

    public GKPersonCenterObject(NetworkManager networkManager, Map<String, String> map) {
        super(networkManager);
        this.map = new HashMap<String, String>();
        // The caller's map itself is kept, so changes the caller makes to its start entry before
        // loadData are used in the request.
        this.map = map;

    }

    @Override
    public void loadData() {

        // This reads the active account on every load, so the user id always matches the current
        // login.
        String userId = UserService.getInstance(MGRuntimeInfoHelper.getApplicationContext()).getActiveAccountInfo().getUid();
        String eventId = "10001";
        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("userId", userId);
        valueMap.put("appId", "MIGUC");
        valueMap.put("eventId", eventId);
        valueMap.put("start", map.get("start"));
        valueMap.put("limit", "10");
        get("/sugc/queryDataForEventByUserId", valueMap,10000);
    }

}
