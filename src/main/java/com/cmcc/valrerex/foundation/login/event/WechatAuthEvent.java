/*
 * Event carrying a WeChat SDK response and its result code. WechatLoginImple treats 0 as success,
 * -2 as cancel and any other value as failure.
 */
package com.cmcc.valrerex.foundation.login.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WechatAuthEvent {
    public WechatAuthEvent() {

    }

    public WechatAuthEvent(int code, BaseResp mResp) {
        this.code = code;
        this.mResp = mResp;
    }

    public int code;
    public BaseResp mResp;
}
