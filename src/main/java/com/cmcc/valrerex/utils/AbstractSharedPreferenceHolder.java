/*
 * Extends the base holder's App key group with constant keys for first initialization and the
 * recorded version code.
 */
package com.cmcc.valrerex.utils;

import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;

public abstract class AbstractSharedPreferenceHolder extends BaseSharedPreferenceHolder {

    public static class MiguApp extends BaseSharedPreferenceHolder.App{
        /*首次初始化*/
        public static final String KEY_FIRST_INIT = "key_first_init";
        /*记录版本升级*/
        public static final String KEY_VERSION_CODE = "key_version_code";


    }

}
