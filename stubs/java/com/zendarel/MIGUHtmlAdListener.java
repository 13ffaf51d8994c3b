// Stand-in for the ad SDK's HTML ad callback (not in the tree; the ad service is not rebuilt): the
// answer to MIGUHtmlAd.loadAd (the ad's HTML), on the main thread.
package com.zendarel;

public interface MIGUHtmlAdListener {
    void onAdLoaded(String html);

    void onAdFailed(MIGUAdError error);
}
