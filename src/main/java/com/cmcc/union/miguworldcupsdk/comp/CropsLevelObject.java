/*
 * Loads the current user's contribution level for a group, keyed by mgdbID and likemindedId, and
 * passes the reply's body object to the listener. The listener has only a success method, so error
 * codes, a missing body, exceptions and network failures produce no callback.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import org.json.JSONObject;

/**
 * 球迷当前用户等级加载
 */

public class CropsLevelObject extends BaseObject {

    private String url = "/likeminded/v1/user/contribution/";
    public String mgdbID;
    private String likemindedId;

    private CropsLevelListener listener;
    public CropsLevelObject(NetworkManager networkManager, String mgdbID, String likemindedId, CropsLevelListener listener) {
        super(networkManager);
        this.mgdbID = mgdbID;
        this.likemindedId = likemindedId;
        this.listener = listener;
    }

    /**
     * For example, mgdbID "m1" and likemindedId "g2" request
     * /likeminded/v1/user/contribution/m1/g2.
     */
    @Override
    public void loadData() {
        get(url + mgdbID + "/" + likemindedId, null, 0x00);
    }

    @Override
    public void onSuccess(NetworkManager nm, NetworkSession session, int what, String url) {
        super.onSuccess(nm, session, what, url);
        try {
            // optString makes a numeric 200 and a string "200" match alike.
            if (data != null && "200".equals(data.optString("code"))) {
                if (data.optJSONObject("body") != null) {
                    listener.onSuccess(data.optJSONObject("body"));
                }
            }
        } catch (Exception e) {
        }
    }

    public interface CropsLevelListener{
        void onSuccess(JSONObject jsonObject);
    }
}
