package com.valrerex.capability.mgkit.util;

/**
 * Share targets. ordinal() follows this order, so keep the order if any caller stores or compares
 * ordinals.
 */
public enum  Platform {
    /**
     * 新浪微博
     */
    SINA,
    /**
     * 微信好友
     */
    WECHAT,
    /**
     * 微信朋友圈
     */
    WECHARTCIRCLE,

    /**
     * QQ
     */
    QQ,
    /**
     * QQ空间
     */
    QQZONE

}
