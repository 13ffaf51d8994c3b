package com.cmcc.valrerex.search;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;

/**
 * The URLs are chosen once, when the class is first loaded, from the stored environment setting.
 * Later changes take effect only in a new process.
 */
public class SearchConstants {

    //推荐接口
    public static String SEARCH_RECOMMEND_URL;
    //搜索纠错接口
    public static String SEARCH_FEEDBACK_URL;

    private static final String RECOMMEND_RELEASE_URL = "http://search-api.example:9219";
    private static final String FEEDBACK_RELEASE_URL = "http://search-api.example:9119";

    private static final String SEARCH_PRERELEASE_URL = "http://203.0.113.73:8080";


    static {
        String dataTestInfo = SharedPreferencesHelper.getInstance(ApplicationContext.application).
                getValue("key_environment_config");
        // An empty value or this marker selects the release hosts. The pre-release marker points both
        // URLs at one host, and the custom environment at its zdy_url_http address. Any other value
        // falls back to release.
        if(TextUtils.isEmpty(dataTestInfo) || "*#rs#*".equals(dataTestInfo)){
            SEARCH_RECOMMEND_URL = RECOMMEND_RELEASE_URL;
            SEARCH_FEEDBACK_URL = FEEDBACK_RELEASE_URL;
        }else if(!TextUtils.isEmpty(dataTestInfo) && "*#prs#*".equals(dataTestInfo)) {
            SEARCH_RECOMMEND_URL = SEARCH_PRERELEASE_URL;
            SEARCH_FEEDBACK_URL = SEARCH_PRERELEASE_URL;
        }else if(Constants.KEYWORK_MUSTER[0].equals(dataTestInfo)) {
            SEARCH_RECOMMEND_URL = SEARCH_FEEDBACK_URL = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("zdy_url_http");
    }else{
            SEARCH_RECOMMEND_URL = RECOMMEND_RELEASE_URL;
            SEARCH_FEEDBACK_URL = FEEDBACK_RELEASE_URL;
        }
    }

}
