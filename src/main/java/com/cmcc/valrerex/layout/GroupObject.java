/*
 * Fetches one display group by id through the inherited cached get, tagging the request with the
 * caller's what code. Before any reply arrives, an empty JSON object can stand in as its data.
 */
package com.cmcc.valrerex.layout;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public class GroupObject extends CachedObject {
    private String id;
    private int mWhat;

    public GroupObject(NetworkManager networkManager, String id, int what) {
        super(networkManager);
        this.id = id;
        mWhat = what;
    }

    @Override
    public void loadData() {
        get(String.format("display/v1/data/groups/%s", id), null, mWhat);
    }

    public void generatePlaceHolder() {
        data = new JSONObject();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
