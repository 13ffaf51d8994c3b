// Stand-in for the ad SDK's video ad callback (not in the tree; the ad service is not rebuilt): the
// answer to MIGUVideoAd.startRequestAd, on the main thread.
package com.zendarel;

import java.util.ArrayList;

public interface MIGUVideoAdListener {
    void onAdLoaded(ArrayList<MIGUVideoAdDataRef> ads);

    void onAdFailed(MIGUAdError error);
}
