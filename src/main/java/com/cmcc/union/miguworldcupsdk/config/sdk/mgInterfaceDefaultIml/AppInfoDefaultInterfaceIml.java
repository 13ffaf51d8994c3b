package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml;

import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.valrerex.foundation.util.ChannelUtil;

/**
 * The SDK's own AppInfoInterface: the app's channel, an unnamed platform and no ads.
 */
public class AppInfoDefaultInterfaceIml implements AppInfoInterface {

    @Override
    public String getAppChannelId() {
        return ChannelUtil.getChannelId();
    }

    @Override
    public PlatformEnum getAppPlatform() {
        return PlatformEnum.MIGU_OTHER;
    }

    @Override
    public String[] getAds() {
        return new String[0];
    }
}
