// Stand-in for the ad SDK's view ad callback (not in the tree; the ad service is not rebuilt): what
// a banner, full-screen or interstitial ad reports, on the main thread.
package com.zendarel;

public interface MIGUAdListener {
    void onAdLoaded();

    void onAdFailed(MIGUAdError error);

    void onAdClick(MIGUClickReturnDataRef clickData);

    void onAdClose();
}
