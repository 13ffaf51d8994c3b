/*
 * Keeps server addresses and other named settings in encrypted preferences through SecurePrefs,
 * using the application context held in SdkConfig. saveConfig writes a value. getConfig maps each
 * known key to a readConfig call and passes a built-in default literal, so callers get a usable
 * value before any config has been saved. Every value is a string, including numbers and flags,
 * and callers must parse them.
 */
package com.zalritix.videoplus.client.migusdk.util;

import com.zalritix.videoplus.client.migusdk.SdkConfig;

public class ServerConfig {

    private static ServerConfig sInstance;

    /**
     * Creates one shared instance on the first call; the instance has no fields of its own, so all
     * state lives in the preferences.
     */
    public static ServerConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ServerConfig();
        }
        return sInstance;
    }

    /**
     * 保存配置数据
     *
     * @param key
     * @param value
     */
    public void saveConfig(String key, String value) {
        // Writes through SdkConfig.appContext; a later getConfig for the same key reads the value
        // back through SecurePrefs.getDecrypted.
        SecurePrefs.getInstance().putEncrypted(SdkConfig.appContext, key, value);
    }

    /**
     * 获取配置信息
     *
     * @param key
     * @return
     */
    public String readConfig(String key, String value) {
        // value is handed to SecurePrefs as the second argument; getConfig always passes its
        // per-key default literal here.
        return SecurePrefs.getInstance().getDecrypted(SdkConfig.appContext, key, value);
    }

    /**
     * getConfig does not read this field; each key carries its own fallback instead.
     */
    public static String defaultValue = "0";

    /**
     * 获取配置表配置数据
     *
     * @param key
     * @return
     */
    public String getConfig(String key) {
        // Stays empty for any key that is not listed, so an unknown or misspelled key returns an
        // empty string instead of failing.
        String value = "";
        // A switch on a String compares with equals, so keys match case-sensitively; a null key
        // throws NullPointerException before any case is tested.
        switch (key) {
            case "BIMS_HOT_VIDEO_PRODUCT":
                value = readConfig("BIMS_HOT_VIDEO_PRODUCT", "http://203.0.113.10:3183/hv-ms/");
                break;
            case "BIMS_HOT_VIDEO_SHARE_SERVICE":
                value = readConfig("BIMS_HOT_VIDEO_SHARE_SERVICE", "http://203.0.113.10:1380/share-facade/");
                break;
            case "BIMS_MOBILE_DMS":
                value = readConfig("BIMS_MOBILE_DMS", "http://203.0.113.10:3183/mdms-api/");
                break;
            case "BIMS_SEARCH_COS_PROGRAMSERIES":
                value = readConfig("BIMS_SEARCH_COS_PROGRAMSERIES", "https://test.secure.example:8099/epg/");
                break;
            case "BIMS_EPGVIPER":
                value = readConfig("BIMS_EPGVIPER", "http://cosepg.operator.example:8084/epg/");
                break;
            case "BIMS_MOBILE_EPG_GROUPID":
                value = readConfig("BIMS_MOBILE_EPG_GROUPID", "51000159");
                break;
            case "BIMS_FILTER_LIBRARY_URL":
                value = readConfig("BIMS_FILTER_LIBRARY_URL", "http://files.cdn.example/upgrade/wordfilter.txt.zip");
                break;
            case "STBext":
                // The fallback is a JSON object string with device group 88889, no user groups, an
                // empty district code, ability 4K-0 and dType 1; callers must parse it.
                value = readConfig("STBext", "{\"deviceGroupIds\":[\"88889\"],\"userGroupIds\":[],\"districtCode\":\"\",\"abilities\":[\"4K-0\"],\"dType\":\"1\"}");
                break;
            // BIMS_SEEN and BIMS_UIC fall back to an empty string, which callers cannot tell apart
            // from the result for an unknown key.
            case "BIMS_SEEN":
                value = readConfig("BIMS_SEEN", "");
                break;
            case "BIMS_UIC":
                value = readConfig("BIMS_UIC", "");
                break;
            case "BIMS_DOMAIN":
                value = readConfig("BIMS_DOMAIN", "888888_1");
                break;
            // BIMS_MULTISCREEN and BIMS_MOBILE_MSG share the same fallback address, so both point
            // to one service unless they are saved separately.
            case "BIMS_MULTISCREEN":
                value = readConfig("BIMS_MULTISCREEN", "http://mc.operator.example:8090/ms-facade/");
                break;
            case "BIMS_SOCIAL_ADDR":
                value = readConfig("BIMS_SOCIAL_ADDR", "http://seen.operator.example/socialservice/");
                break;
            case "BIMS_SEARCH":
                value = readConfig("BIMS_SEARCH", "http://vipersearch.operator.example:8080/viper-search/");
                break;
            case "BIMS_LIVE_TEMPLATEID":
                // The live template and live look group fallbacks reuse 88889, the device group id
                // in the STBext fallback.
                value = readConfig("BIMS_LIVE_TEMPLATEID", "88889");
                break;
            case "BIMS_FACADE":
                value = readConfig("BIMS_FACADE", "http://cas.operator.example:8080/ord-api/");
                break;
            case "BIMS_LIVE_EPG":
                value = readConfig("BIMS_LIVE_EPG", "http://phoneepg.media.example:8080/lvoms-epg/");
                break;
            case "BIMS_MOBILE_LIVE_LOOK_GROUPID":
                value = readConfig("BIMS_MOBILE_LIVE_LOOK_GROUPID", "88889");
                break;
            case "BIMS_LIVE_DELAY_SECOND":
                // A count of seconds kept as text; it defaults to 30 and callers must convert it
                // to a number.
                value = readConfig("BIMS_LIVE_DELAY_SECOND", "30");
                break;
            case "BIMS_MYLOOK_NEW":
                value = readConfig("BIMS_MYLOOK_NEW", "http://myepg.operator.example:8080/ppl-api/");
                break;
            case "BIMS_XMPP_REGION":
                value = readConfig("BIMS_XMPP_REGION", "http://msg.operator.example");
                break;
            case "BIMS_BIGDATA_LOGGER":
                value = readConfig("BIMS_BIGDATA_LOGGER", "http://log.operator.example:8080/logger/");
                break;
            case "BIMS_LIVE_OPEN_FLAG":
                // A flag kept as text that defaults to 1; nothing here interprets it.
                value = readConfig("BIMS_LIVE_OPEN_FLAG", "1");
                break;
            case "BIMS_PHONEAPK":
                value = readConfig("BIMS_PHONEAPK", "https://beta.bugly.qq.com/APP_ID");
                break;
            case "BIMS_VIDEO_SHARE_SERVICE":
                value = readConfig("BIMS_VIDEO_SHARE_SERVICE", "http://videoshare.operator.example/");
                break;
            case "BIMS_CLOUD_SERVICE":
                value = readConfig("BIMS_CLOUD_SERVICE", "http://cloud.operator.example");
                break;
            case "BIMS_MOBILE_MSG":
                value = readConfig("BIMS_MOBILE_MSG", "http://mc.operator.example:8090/ms-facade/");
                break;
            case "BIMS_MOBILE_LOADING":
                value = readConfig("BIMS_MOBILE_LOADING", "http://images.media.example/images/vendor/images/PANEL_image/icon/mbh/loading.png");
                break;
            case "BIMS_MOBILE_RECOMMEND":
                value = readConfig("BIMS_MOBILE_RECOMMEND", "http://images.media.example:8080/images/vendor/images/phone_application/recommendlist.xml");
                break;
            case "BIMS_ZALRITIX_PAY":
                value = readConfig("BIMS_ZALRITIX_PAY", "http://pms.operator.example:8118/pms-api/");
                break;
            case "BIMS_CLOUD_ALBUMS":
                value = readConfig("BIMS_CLOUD_ALBUMS", "http://cas.operator.example:8080/cas-api/");
                break;
            case "BIMS_CLOUD_ALBUMS_UPLOAD_URL":
                value = readConfig("BIMS_CLOUD_ALBUMS_UPLOAD_URL", "http://v0.api.upyun.com/");
                break;
            case "BIMS_THUMB_SUFFIX":
                // A suffix rather than an address; the fallback starts with an exclamation mark.
                value = readConfig("BIMS_THUMB_SUFFIX", "!thum");
                break;
            case "BIMS_MOBILE_MYLOOKCENTER":
                value = readConfig("BIMS_MOBILE_MYLOOKCENTER", "http://lkp.api.demo.media.example/");
                break;
            case "BIMS_UPDATE_SOFT_CODE":
                value = readConfig("BIMS_UPDATE_SOFT_CODE", "shijia_mobile_gw");
                break;
            case "BIMS_APK_UPDATE":
                value = readConfig("BIMS_APK_UPDATE", "http://bimsboot.operator.example:8081/bims-facade/");
                break;
            case "BIMS_BSS_USER_URL":
                value = readConfig("BIMS_BSS_USER_URL", "https://bss.secure.example:8120/lbss-api/");
                break;
            case "BIMS_SHARE_UPLOAD_URL":
                // BIMS_SHARE_UPLOAD_URL and BIMS_DISABLE_MOUDLE also fall back to empty strings.
                value = readConfig("BIMS_SHARE_UPLOAD_URL", "");
                break;
            case "BIMS_DISABLE_MOUDLE":
                value =readConfig("BIMS_DISABLE_MOUDLE","");
                break;
            case "BIMS_CHANNEL":
                value = readConfig("BIMS_CHANNEL", "http://channel.site.example/edu/index.php/Home/Index/");
                break;
            case "BIMS_EPG_CHANNEL":
                // The fallback is a single space, so a caller that tests for emptiness treats this
                // key as set even when nothing was saved.
                value = readConfig("BIMS_EPG_CHANNEL", " ");
                break;

            // Unlisted keys skip readConfig entirely and never touch the preferences.
            default:
                break;
        }
        return value;
    }
}
