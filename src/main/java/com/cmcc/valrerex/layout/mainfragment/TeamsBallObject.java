/*
 * Keeps the section JSON given at construction. loadData sends no request, and contentId is never
 * assigned in this class.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class TeamsBallObject extends SectionObject {

    private JSONObject section;
    public String contentId;

    public TeamsBallObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        this.section = section;
    }


    @Override
    public void loadData() {

    }
}
