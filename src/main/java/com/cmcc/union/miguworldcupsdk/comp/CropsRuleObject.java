/*
 * Loads group detail data for one mgdbID and passes the reply's body object to the listener. Only
 * a "200" code with a body reaches the listener; any other reply, an exception or a network
 * failure is dropped without a callback.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import org.json.JSONObject;

/**
 * 规则详情数据加载
 */

public class CropsRuleObject extends BaseObject {

    private String url = "/likeminded/v1/staticcache/group/detail/";
    public String mgdbID;

    private CropsRuleListener listener;
    public CropsRuleObject(NetworkManager networkManager, String mgdbID, CropsRuleListener listener) {
        super(networkManager);
        this.mgdbID = mgdbID;
        this.listener = listener;
    }

    /**
     * For example, mgdbID "m1" requests /likeminded/v1/staticcache/group/detail/m1.
     */
    @Override
    public void loadData() {
        get(url + mgdbID, null, 0x00);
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

    public interface CropsRuleListener{
        void onSuccess(JSONObject jsonObject);
    }

}
