package com.cmcc.valrerex.web.model;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class H5DataObject extends BaseObject {
    private ActionBean actionBean;
    private String path;

    public H5DataObject(ActionBean actionBean) {
        this.actionBean = actionBean;

        // With an empty url, networkManager and path keep their defaults, so loadData then runs
        // with a null path.
        if (!TextUtils.isEmpty(actionBean.params.url)) {
            Uri uri = Uri.parse(actionBean.params.url);
            String baseUrl = uri.getScheme() + ":\\\\" + uri.getAuthority();
            this.networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application, baseUrl);
            this.path = uri.getPath();
        }
    }

    @Override
    public void loadData() {
        HashMap<String, String> extra = actionBean.params.extra;

        // Only these two action types send anything. Any other type makes loadData do nothing.
        if ("H5_GET_DATA".equals(actionBean.type)) {
            // Get请求
            get(path, extra, 1);
        } else if ("H5_POST_DATA".equals(actionBean.type)) {
            // Post请求
            Map<String, Object> map = new HashMap<>(actionBean.params.extra.size());
            // The String values are copied into a Map<String, Object> because post takes object
            // values and get takes the String map as it is.
            for (String key : extra.keySet()) {
                map.put(key, extra.get(key));
            }
            post(path, map, 0);
        }
    }
}
