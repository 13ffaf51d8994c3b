package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common;

public interface AppInfoInterface {
    /**
     * 获取分配给当前所属应用的渠道ID
     *
     * @return {@link String} 渠道ID
     */
    String getAppChannelId();

    /**
     * Which host platform the SDK runs in. MIGU_OTHER covers anything not listed.
     */
    PlatformEnum getAppPlatform();

    /**
     * ads 预直播上的广告
     */
    String[] getAds();

    /**
     * @desc: PlatformEnum 平台枚举类
     **/
    enum PlatformEnum {
        MIGU_LIVE,
        MIGU_VIDEO,
        /**
         * 其他平台
         **/
        MIGU_OTHER,
        ;
    }
}
