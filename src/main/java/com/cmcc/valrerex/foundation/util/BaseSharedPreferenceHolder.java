/*
 * Holds only string constants, nested by subject, that name entries in the preference store;
 * nothing here keeps state or runs code.
 */
package com.cmcc.valrerex.foundation.util;

/**
 * Names of the keys kept through SharedPreferencesHelper, grouped by subject. A key's value is
 * its own name in lower case, except the login keys, which other code also reads under their
 * literal names. Renaming a key loses values already stored under it.
 */
public abstract class BaseSharedPreferenceHolder {

    /**
     * App declares no keys; it only groups app-wide names.
     */
    public static class App {
    }

    /**
     * Keys for the signed-in user's id, token, stored user info, sign, mobile number and user
     * number.
     */
    public static class UserKey {
        public static final String KEY_USER_ID = "key_user_id";
        public static final String KEY_USER_TOKEN = "key_user_token";
        public static final String KEY_USER_USERINFO = "key_user_userinfo";
        public static final String KEY_USER_SIGN = "key_user_sign";
        public static final String KEY_USER_MOBILE = "key_user_mobile";
        public static final String KEY_USER_NUM = "key_user_num";
    }

    public static class LoginKey {
        /**
         * KEY_MIGU_LOGIN_NAME holds the same string as PlayerKey.MIGU_LOGIN_NAME, so both
         * constants address one stored entry; changing one of them alone splits that entry in two.
         */
        public static final String KEY_MIGU_LOGIN_NAME = "miguloginname";
        public static final String KEY_MIGU_LOGIN_TYPE = "migulogintype";
        public static final String KEY_MIGU_PASS_ID = "migupassid";
        public static final String KEY_MIGU_USER_NUM = "miguusernum";
        /**
         * Unlike the other login keys, this one keeps the lower-case-name form.
         */
        public static final String KEY_UID_OPENID = "key_uid_openid";
    }

    public static class UserSetKey {
        public static final String KEY_USER_SETTING_HIDE_MATCH_SCORE = "key_user_setting_hide_match_score";
    }

    public static class PlayerKey {
        public static final String CUR_PLAY_VIDEO_TYPE = "cur_play_video_type";
        public static final String CUR_PLAY_VIDEO_ASSERTID = "cur_play_video_assertid";
        public static final String CUR_PLAY_VIDEO_SNO = "cur_play_video_sno";
        public static final String CUR_PLAY_GK_VIDEO_AUTHOR = "cur_play_gk_video_author";
        public static final String CUR_FAVORITE_VIDEO_ID = "cur_favorite_video_id";
        public static final String CUR_FAVORITE_VIDEO_TYPE = "cur_favorite_video_type";
        public static final String CUR_FAVORITE_VIDEO_ASSERTID = "cur_favorite_video_assertid";
        public static final String CUR_FAVORITE_VIDEO_EPSASSETID = "cur_favorite_video_epsassetid";
        public static final String CUR_TV_IS_PLAYING = "cur_tv_is_playing";
        public static final String CUR_VIEW_IS_BASETVCONTROLVIEW = "cur_view_is_basetvcontrolview";
        public static final String FIRST_BIND_DEVICE_SUCCESS = "first_bind_device_success";
        public static final String BIND_DEVICE_SUCCESS_FIRST_INTO_NUMBER_CONTROL = "bind_device_success_first_into_number_control";
        /**
         * Shares its string with LoginKey.KEY_MIGU_LOGIN_NAME, so a player-side read sees the
         * login name stored under that key.
         */
        public static final String MIGU_LOGIN_NAME = "miguloginname";
    }

    public static class GGuestKey {
        public static final String KEY_GK_CLICK_READ_POINT = "key_gk_click_read_point";
    }

    public static class PermissionUtils {
        public static final String KEY_PERMISSION_SHOW = "key_permission_show";
    }
}
