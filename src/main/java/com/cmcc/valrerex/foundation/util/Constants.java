package com.cmcc.valrerex.foundation.util;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;

/**
 * Server addresses and client ids. The addresses are chosen once, when the class loads, from the
 * environment marker stored under key_environment_config; a change takes effect in a new process.
 */
public class Constants {

    /**
     * Environment markers. Index 0 is the custom environment, whose addresses are stored under
     * zdy_url_http and zdy_url_https; 1 to 7 are the presets production, pre-production, static,
     * Foshan, Songjiang, Pengboshi and cloud.
     */
    public static final String[] KEYWORK_MUSTER = {"*#zdyrs#*", "*#rs#*", "*#prs#*", "*#srs#*", "*#fsrs#*", "*#sjrs#*", "*#pbsrs#*", "*#yrs#*"};

    /**
     * http and https base address of each preset, in KEYWORK_MUSTER order from index 1.
     */
    private static final String[][] PRESET_URLS = {
            {"http://v.video.example/", "https://v.video.example/"},
            {"http://203.0.113.101:8084/", "http://203.0.113.101:8084/"},
            {"http://203.0.113.16:28080/", "http://203.0.113.16:28080/"},
            {"http://fs.video.example/", "https://fs.video.example/"},
            {"http://sj.video.example/", "https://sj.video.example/"},
            {"http://pbs.video.example/", "https://pbs.video.example/"},
            {"http://y.video.example/", "https://y.video.example/"},
    };

    private static final String RELEASE_USER_URL = "https://passport.video.example/";

    public static String NETWORK_BASE_URL;
    public static String NETWORK_BASE_URL_HTTPS;
    /**
     * Base of the login token services (TokenModel).
     */
    public static String USER_URL;

    public static String PUSH_SDK_SERVER_HOST = "push-sdk.video.example";
    public static String CHAT_SDK_SERVER_HOST = "chat-sdk.video.example";
    /**
     * Base of the bullet-comment service (DanmakuObject); in the custom environment its http address.
     */
    public static String DANMAKU_URL = "http://203.0.113.10:8080";
    /**
     * Bases of the world cup activity service (orders, bets, guess records) and of its coin
     * balance; in the custom environment both are its https address.
     */
    public static String ACT_URL = "https://act.video.example/";
    public static String ACT_ACCOUNT_URL = "https://act.video-service.example/";
    /**
     * Bases of the cloud SDK (com.zendarel.miguserver): its https and http api and its image upload;
     * in the custom environment the custom https and http addresses.
     */
    public static String VOD_CLOUD_URL = "https://api.vodcloud.example";
    public static String VOD_CLOUD_HTTP_URL = "http://api.vodcloud.example";
    public static String VOD_IMAGE_URL = "http://www.vodcloud.example";

    /**
     * Set by MGApplication at start.
     */
    public static String clientId = "";
    public static String appid = "YOUR_APP_ID";
    public static String appkey = "YOUR_APP_KEY_16B";
    public static String sourceId = "YOUR_SOURCE_ID";

    static {
        // An empty or unknown marker, or no application yet, selects production. The custom
        // environment sends the login services to its https address as well.
        String marker = ApplicationContext.application == null ? ""
                : SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("key_environment_config");
        NETWORK_BASE_URL = PRESET_URLS[0][0];
        NETWORK_BASE_URL_HTTPS = PRESET_URLS[0][1];
        USER_URL = RELEASE_USER_URL;
        if (TextUtils.equals(KEYWORK_MUSTER[0], marker)) {
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
            NETWORK_BASE_URL = helper.getValue("zdy_url_http");
            NETWORK_BASE_URL_HTTPS = helper.getValue("zdy_url_https");
            USER_URL = NETWORK_BASE_URL_HTTPS;
            DANMAKU_URL = NETWORK_BASE_URL;
            ACT_URL = ACT_ACCOUNT_URL = VOD_CLOUD_URL = NETWORK_BASE_URL_HTTPS;
            VOD_CLOUD_HTTP_URL = VOD_IMAGE_URL = NETWORK_BASE_URL;
            // The chat and push servers, and the promotion service's way-id address, are at the
            // custom http address as well, without the trailing slash.
            if (NETWORK_BASE_URL != null) {
                String host = NETWORK_BASE_URL.replaceAll("/+$", "");
                CHAT_SDK_SERVER_HOST = PUSH_SDK_SERVER_HOST = host.startsWith("http") ? host : "http://" + host;
                cn.valrerex.sdk.promotion.PromotionSDK.url = CHAT_SDK_SERVER_HOST + "/public/promotionWay/distribute";
            }
        } else {
            for (int i = 1; i < KEYWORK_MUSTER.length; i++) {
                if (TextUtils.equals(KEYWORK_MUSTER[i], marker)) {
                    NETWORK_BASE_URL = PRESET_URLS[i - 1][0];
                    NETWORK_BASE_URL_HTTPS = PRESET_URLS[i - 1][1];
                }
            }
        }
    }
}
