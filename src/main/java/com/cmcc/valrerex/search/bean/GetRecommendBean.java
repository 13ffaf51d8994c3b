/*
 * Requests related-video recommendations. The constructor keeps a caller's JSON parameter object.
 * loadData adds user identity, client and paging fields to that object, then posts it as the JSON
 * request body to the recommendation endpoint, with this object as the callback target.
 */
package com.cmcc.valrerex.search.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.search.SearchConstants;

import org.json.JSONObject;

public class GetRecommendBean extends BaseObject {

    /**
     * Holds the caller's own JSONObject, so loadData's puts change that object in place.
     */
    private JSONObject requestparams;
    private String keyword;

    public GetRecommendBean(NetworkManager networkManager, JSONObject requestParams, String keyword) {
        super(networkManager);
        requestparams = requestParams;
        this.keyword = keyword;
    }

    @Override
    public void loadData() {
        // A null from the constructor becomes an empty object, so the puts below always have a
        // target.
        if (requestparams == null) {
            requestparams = new JSONObject();
        }

        UserService userService = UserService.getInstance(ApplicationContext.application);
        User account = userService.getActiveAccountInfo();
        // Uses the active account's mobile number first; if that is empty, it falls back to the
        // device's IP address.
        String msisdn = account.getMobile();
        if (TextUtils.isEmpty(msisdn)) {
            msisdn = NetworkUtil.getIPAddress(ApplicationContext.application);
        }
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        // Default user id, used when there is no auth user bean.
        String userId = "VedioUsr";
        if (authUserBean != null){
            userId = authUserBean.userId;
        }

        try {
            // If both the mobile number and the IP address are empty, an empty string is sent
            // instead.
            requestparams.put("msisdn", TextUtils.isEmpty(msisdn) ? "" : msisdn);
            // put replaces any value the caller gave for the same key; keys not set here pass
            // through unchanged.
            requestparams.put("ct", "501");
            requestparams.put("appId", "cinema");
            // Always asks for the first page, with 10 results per page.
            requestparams.put("pageNum", "1");
            requestparams.put("perPageSize", "10");
            requestparams.put("userId", userId);
            requestparams.put("sid", SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("sid"));
        } catch (Exception e) {
        }

        // Sends the recommendation base URL plus this path, with the JSON text of requestparams as
        // the body.
        networkManager.postBody(SearchConstants.SEARCH_RECOMMEND_URL + "/bcse_video/miguvideo/search/getRelationVideo", requestparams.toString(), 0, this);
    }
}
