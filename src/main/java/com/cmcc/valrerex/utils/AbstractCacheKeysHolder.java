/*
 * Groups key strings for app config data and for user id and token. The fields are static but not
 * final, so other code can reassign them.
 */
package com.cmcc.valrerex.utils;

public abstract class AbstractCacheKeysHolder {

    public static class App{
        public static String KEY_CONFIG_DATA = "key_config_data";

    }

    public static class UserKey {
        public static String KEY_USER_ID = "key_user_id";
        public static String KEY_USER_TOKEN = "key_user_token";
    }

}
