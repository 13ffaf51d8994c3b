package com.cmcc.valrerex.foundation.util;

/**
 * Share and login targets. ThirdPartContext maps each one to its IShare (or ILogin) implementation.
 */
public enum Platform {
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
    QQZONE,
    TWITTER,
    FACEBOOK,
    GOOGLEPLUS
}
