// Stand-in for the ad SDK's native ad callback (not in the tree; the ad service is not rebuilt):
// the answer to MIGUNativeAd.loadAd, on the main thread.
package com.zendarel;

import java.util.List;

public interface MIGUNativeAdListener {
    void onAdLoaded(List<MIGUNativeAdDataRef> ads);

    void onAdFailed(MIGUAdError error);
}
