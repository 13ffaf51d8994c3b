/*
 * Sends an in-app web page's data request to the server named in its action. The constructor
 * parses the action's URL once, building a host string from its scheme and authority to pick a
 * network manager and keeping the path. loadData then issues a GET or a POST to that path,
 * depending on the action type.
 */
package com.cmcc.valrerex.layout.web.model;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

/**
 * H5应用内请求
 */
public class H5DataObject extends BaseObject {
    private ActionBean actionBean;
    private String path;

    public H5DataObject(ActionBean actionBean) {
        this.actionBean = actionBean;
        // With an empty URL, both the network manager and the path are left unset.
        if (!TextUtils.isEmpty(actionBean.params.url)) {
            Uri uri = Uri.parse(actionBean.params.url);
            String host = uri.getScheme() + ":\\\\" + uri.getAuthority();
            this.networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application, host);
            this.path = uri.getPath();
        }
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = actionBean.params.extra;
        if ("H5_GET_DATA".equals(actionBean.type)) {
            get(path, params, 1);
        } else if ("H5_POST_DATA".equals(actionBean.type)) {
            // The POST call takes an Object-valued map, so the string extras are copied entry by
            // entry into a map of the same size.
            Map<String, Object> maps = new HashMap<>(actionBean.params.extra.size());
            for (String key : params.keySet()) {
                maps.put(key, params.get(key));
            }
            // Any action type other than the two checked sends nothing.
            post(path, maps, 0);
        }
    }

}
