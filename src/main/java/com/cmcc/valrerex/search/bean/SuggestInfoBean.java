/*
 * Submits user feedback. The constructor stores five feedback strings. loadData puts them in a
 * parameter map together with a login id, the OS name and the app version, then posts the map to
 * the feedback endpoint.
 */
package com.cmcc.valrerex.search.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.search.SearchConstants;

import java.util.HashMap;
import java.util.Map;

public class SuggestInfoBean extends BaseObject {

    public SuggestInfoBean(NetworkManager networkManager, String message, String desc,
                           String contact, String keywords, String result) {
        super(networkManager);

        this.message = message;
        this.desc = desc;
        this.contact = contact;
        this.keywords = keywords;
        this.result = result;
    }

    /**
     * Set only by the constructor; there are no setters, so each instance always sends the same
     * five values.
     */
    private String message;
    private String desc;
    private String contact;
    private String keywords;
    private String result;


    @Override
    public void loadData() {
        // The active account may be null, which the check below handles.
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        // Falls back to "anonymous" when there is no active account or its user name is empty.
        if (user != null && !TextUtils.isEmpty(user.getUname())) {
            params.put("loginid", user.getUname());
        } else {
            params.put("loginid", "anonymous");
        }
        params.put("os", "Android");

        // Version id comes from ChannelUtil, so it matches the installed build.
        params.put("version", ChannelUtil.getVersionId());
        params.put("message", message);
        params.put("desc", desc);
        params.put("contact", contact);
        params.put("keywords", keywords);
        params.put("result", result);

        // Sends the parameter map through the inherited post method to the feedback base URL plus
        // this path.
        post(SearchConstants.SEARCH_FEEDBACK_URL + "/feedback/submit", params, 0);
    }
}
