/*
 * Loads the fan contribution ranking for one mgdbID and reports the result to a listener. Unlike
 * CropsCallObject, onSuccess does not parse the text itself: it reads the inherited data
 * JSONObject after calling super.onSuccess, and passes the raw ranking JSONArray on.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import org.json.JSONArray;

/**
 * 球迷贡献资料加载
 */

public class CropsDevotedObject extends BaseObject {

    private String url = "/likeminded/v1/staticcache/user/fansContribution/list/";
    public String mgdbID;

    private CropsDevotedListener listener;
    public CropsDevotedObject(NetworkManager networkManager, String mgdbID, CropsDevotedListener listener) {
        super(networkManager);
        this.mgdbID = mgdbID;
        this.listener = listener;
    }

    @Override
    public void loadData() {
        get(url + mgdbID, null, 0x00);
    }

    @Override
    public void onSuccess(NetworkManager nm, NetworkSession session, int what, String url) {
        super.onSuccess(nm, session, what, url);
        try {
            // optString turns a numeric code into text, so both 200 and "200" pass this check.
            if (data != null && "200".equals(data.optString("code"))) {
                // This needs a body object that holds a non-empty ranking array; a missing body, a
                // missing array or an empty array goes to onFail.
                if (data.optJSONObject("body") != null && data.optJSONObject("body").optJSONArray("ranking") != null && data.optJSONObject("body").optJSONArray("ranking").length() > 0) {
                    listener.onSuccess(data.optJSONObject("body").optJSONArray("ranking"));
                } else {
                    listener.onFail();
                }
            } else {
                listener.onFail();
            }
        } catch (Exception e) {
            // Any exception while reading the reply also ends in onFail.
            listener.onFail();
        }
    }

    @Override
    public void onFailure(NetworkManager nm, NetworkSession session, int what, String url) {
        super.onFailure(nm, session, what, url);
        // Network failures end in onFail too, so each failure path shown here notifies the
        // listener.
        listener.onFail();
    }

    public interface CropsDevotedListener{
        void onSuccess(JSONArray jsonArray);
        void onFail();
    }
}
