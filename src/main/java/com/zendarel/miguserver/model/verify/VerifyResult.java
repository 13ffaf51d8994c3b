/*
 * Only ret and msg are parsed here; callers compare ret with "0" themselves.
 */
package com.zendarel.miguserver.model.verify;

/**
 * 描述：token 校验、刷新和授权登录的返回，ret 为 "0" 时成功.
 */
public class VerifyResult {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
