/*
 * Fetches tab data for one ID and hands the outcome to a listener: loadData requests the tab path
 * with the ID appended, and the network callbacks turn each reply into an onSuccess or onFail call
 * on that listener.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import org.json.JSONObject;

public class DetailViewsObject extends BaseObject {
    public static final int TAG_GET_TAB_INFO = 100001;
    private String url = "/vms-match/v3/staticcache/basic/tab/";
    public String mgdbID;

    private DetailViewsListener listener;


    public DetailViewsObject(NetworkManager manager, String mgbdID, DetailViewsListener listener) {
        super(manager);
        this.mgdbID = mgbdID;
        this.listener = listener;
    }

    @Override
    public void loadData() {
        // With a null or empty ID no request is made, so neither listener method is ever called.
        if (StringUtils.isNotEmpty(mgdbID)) {
            get(url + mgdbID, null, 0);
        }
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int what, String url) {
        super.onSuccess(manager, session, what, url);
        try {
            // Success needs code to be the string "200"; the listener then gets the body object,
            // which is null when body is absent.
            if (data != null && "200".equals(data.optString("code"))) {
                listener.onSuccess(data.optJSONObject("body"));

            } else {
                listener.onFail();
            }
        } catch (Exception e) {
            listener.onFail();
        }
    }

    @Override
    public void onFailure(NetworkManager manager, NetworkSession session, int what, String url) {
        super.onFailure(manager, session, what, url);
        listener.onFail();
    }



    public interface DetailViewsListener {

        void onSuccess(JSONObject jsonObject);

        void onFail();
    }
}
