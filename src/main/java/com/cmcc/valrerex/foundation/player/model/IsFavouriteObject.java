/*
 * Asks the server whether id is among the current user's favorites and answers from the stored
 * reply. loadData packs the request into JSON with Gson, URL-encodes it as UTF-8 and sends it as a
 * single request query parameter through BaseObject's get. isFavourite then reads body.data[id]
 * from the response. The constructor sets the userId header when the current user has one.
 */
package com.cmcc.valrerex.foundation.player.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IsFavouriteObject extends BaseObject {

    public String id;
    public String type;

    public IsFavouriteObject(NetworkManager manager, String id, String type) {
        super(manager);
        this.id = id;
        this.type = type;
        AuthUserBean authUserBean= ApplicationContext.getAuthUserBean();
        if(!TextUtils.isEmpty(authUserBean.userId)) {
            networkManager.addCommonHeader("userId", authUserBean.userId);
        }
    }

    @Override
    public void loadData() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("type", "1");
        requestParams.put("platform", "0022");
        // id is split on commas, and Gson writes the String[] as a JSON array, so "a,b" becomes
        // mIds ["a","b"]; key order in a HashMap's output is not fixed.
        requestParams.put("mIds", id.split(","));
        Gson gson = new Gson();
        String request = gson.toJson(requestParams);
        String encodeRequest = null;
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run; if it
            // did, the query would carry the text null.
            encodeRequest = URLEncoder.encode(request, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        get("private/uic_new/favorites/isCollect/?request=" + encodeRequest, null, 0);
    }

    /**
     * Wraps a request string under the key request after FormatUtils.formatEncode; loadData builds
     * its query by hand and does not call this method.
     */
    public HashMap<String, String> toParams(String request) {
        HashMap<String, String> requestParams = new HashMap<>(1);
        requestParams.put("request", FormatUtils.formatEncode(request));
        return requestParams;
    }

    public class RequestParams {
        String[] mIds;
        String type;
        String platform;
    }


    public boolean isFavourite() {
        if (data != null && data.optInt("code") == 200) {
            JSONObject body = data.optJSONObject("body");
            if (body != null) {
                JSONObject jsonObject = body.optJSONObject("data");
                if (jsonObject != null) {
                    // optBoolean returns false for a missing key or for a value that is not a
                    // boolean, and the key looked up is id exactly as it was passed in.
                    if (jsonObject.optBoolean(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
