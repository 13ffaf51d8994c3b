/*
 * Returns the SDK version string, picking a suffix by comparing SdkConfig.sdkFlavor with the MSJ
 * and MST flavor constants, otherwise the plain string.
 */
package com.zendarel;

import com.zendarel.core.SdkConfig;

public class MIGUVersion {
    public static String getVersion() {
        // equals is called on sdkFlavor itself, so it must be non-null here.
        if (SdkConfig.sdkFlavor.equals(SdkConfig.FLAVOR_MSJ)) {
            return "5.0.0_MIGU_SDK_MSJ";
        } else if (SdkConfig.sdkFlavor.equals(SdkConfig.FLAVOR_MST)) {
            return "5.0.0_MIGU_SDK_MST";
        } else {
            return "5.0.0_MIGU_SDK";
        }
    }
}
