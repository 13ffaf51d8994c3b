// Stand-in for the ad SDK's build configuration (com.zendarel.core, not in the tree): the
// flavour this copy of the SDK was built as; this build is the plain one.
package com.zendarel.core;

public final class SdkConfig {
    public static final String FLAVOR_MSJ = "msj";
    public static final String FLAVOR_MST = "mst";
    public static final String sdkFlavor = "";

    private SdkConfig() {
    }
}
