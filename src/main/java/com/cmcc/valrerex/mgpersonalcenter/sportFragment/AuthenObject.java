/*
 * Sends an authentication GET whose query carries the JSON of queryParam, a signature over it and
 * a client id. loadData serialises queryParam with Gson and URL-encodes it. It then hashes the
 * result with MD5 and encrypts the hash with RSA to form sign. Finally it builds the query string
 * by hand and issues it with api id 0. The map is read only when loadData runs, so setQueryParam
 * must come first.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.RSA;
import com.cmcc.valrerex.layout.SectionObject;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 鉴权接口
 *
 */
public class AuthenObject extends SectionObject {

    Map<String, Object> queryParam = new HashMap<>();

    public AuthenObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        Gson gson = new Gson();
        Map<String,Object> tmpParams = new HashMap<>();
        String request = URLEncoder.encode(gson.toJson(queryParam));
        String clientId = "YOUR_CLIENT_ID";
        String sign = null;
        try {
            // requireNonNull turns a null MD5 into an exception; any exception here is printed,
            // sign stays null, and the URL below then carries the text null as its sign.
            sign = RSA.encrypt(Objects.requireNonNull(MD5Util.getStringMD5(request)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tmpParams.put("request", request);
        tmpParams.put("clientId", clientId);
        tmpParams.put("sign", sign);

        // The already encoded request goes into the path as is, so get receives no separate
        // parameter map.
        String api = "authen/auth?request=" + request + "&clientId=" + clientId + "&sign="+sign;

        get(api, null, 0);

    }

    public Map<String, Object> getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(Map<String, Object> param) {
        this.queryParam = param;
    }
}
