/*
 * WeChat share that sends to the Moments timeline instead of a chat by overriding the scene, and
 * reports platform code 1.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 描述  ：分享到微信朋友圈
 */
public class WechatCircleShareImpl extends WechatShareImpl {
    public WechatCircleShareImpl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public int getWechatType() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    public int getPlatformCode() {
        return 1;
    }
}
