/*
 * Reports MIGU_VIDEO as the platform and the fixed ad list "0" and "1" to the SDK, while the
 * channel id comes unchanged from the default.
 */
package com.cmcc.valrerex.worldcup;

import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml.AppInfoDefaultInterfaceIml;

public class AppInfoInterfaceImpl extends AppInfoDefaultInterfaceIml{

  @Override
  public AppInfoInterface.PlatformEnum getAppPlatform() {
    return AppInfoInterface.PlatformEnum.MIGU_VIDEO;
  }


  @Override
  public String getAppChannelId() {
    return super.getAppChannelId();
  }

  @Override
  public String[] getAds() {
    return new String[]{"0","1"};
  }
}
