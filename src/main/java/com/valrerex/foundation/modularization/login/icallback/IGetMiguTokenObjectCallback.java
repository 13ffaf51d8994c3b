package com.valrerex.foundation.modularization.login.icallback;

import org.json.JSONObject;

/**
 * Title:返回token包含errorCode和tips
 */
public interface IGetMiguTokenObjectCallback {
    /**
     * 返回token包含errorCode和tips
     */
    void onGotToken(JSONObject jsonObject);
}
