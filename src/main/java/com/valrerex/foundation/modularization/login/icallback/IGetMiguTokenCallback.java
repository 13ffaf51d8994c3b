package com.valrerex.foundation.modularization.login.icallback;

/**
 * Delivers the fetched token string together with its numeric return code.
 */
public interface IGetMiguTokenCallback {
    /**
     * 获取token,回调此处
     *
     * @param code  返回码
     */
    void onGotToken(String token, int code);
}
