/*
 * Holds one goods entry, made of a type, an id and a string-keyed property map, and builds a
 * display name from the map's productName entry.
 */
package com.cmcc.valrerex.foundation.network.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;

import java.util.Map;

/**
 * 商品信息bean
 */
public class GoodsInfoBean {

    public String type;
    public String id;
    public Map<String, String> properties;

    public String getFormatName() {
        if (properties == null || properties.size() < 1) {
            return "";
        }
        if (TextUtils.isEmpty(properties.get("productName"))) {
            return "";
        }
        // A null or empty map, or a missing or empty productName, gives "". Otherwise every
        // occurrence of a fixed resource string is removed from the name, which needs
        // ApplicationContext.application to be set.
        return properties.get("productName").replace(ApplicationContext.application.getString(R.string.foundation_migu_video), "");
    }
}
