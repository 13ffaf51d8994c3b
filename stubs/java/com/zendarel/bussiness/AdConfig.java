// Stand-in for the ad SDK's configuration (not in the tree): the kinds of view ad.
package com.zendarel.bussiness;

public final class AdConfig {

    private AdConfig() {
    }

    public enum AdType {
        BANNER,
        FULLSCREEN,
        INTERSTITIAL
    }
}
