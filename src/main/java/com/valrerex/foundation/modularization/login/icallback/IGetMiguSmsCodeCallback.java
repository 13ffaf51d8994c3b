package com.valrerex.foundation.modularization.login.icallback;

/**
 * Title:获取SmsCode的回调
 */
public interface IGetMiguSmsCodeCallback {
    /**
     * 获取smsCode,回调此处
     */
    void onGetSmsCode();
}
