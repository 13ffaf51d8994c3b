// Stand-in for the ad SDK's boot-screen ad callback (not in the tree; the ad service is not
// rebuilt): the answer to MIGUBootScreenAd.loadAd, on the main thread.
package com.zendarel;

public interface MIGUBootScreenAdListener {
    void onAdLoaded(MIGUBootScreenAdDataRef ad);

    void onAdFailed(MIGUAdError error);
}
