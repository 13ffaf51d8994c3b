/*
 * String keys for display flags, chat cache and the user token, plus a share page URL ending in
 * "?" so query parameters can follow.
 */
package com.cmcc.union.miguworldcupsdk.util;

public class AppContact {
    public static final String COMPERE_IS_SHOW = "COMPERE_IS_SHOW";
    public static final String CHAT_FRAGMENT_IS_SHOW = "chat_fragment_is_show";
    public static final String CHAT_CACHE = "CHAT_CACHE";

    //用户Token
    public static final String KEY_USER_TOKEN = "key_user_token";

    public static final String SHARE_LIVE_URL = "https://share.video-service.example/activity/wcplay/wcplay.html?"; //用于分享直播
}
