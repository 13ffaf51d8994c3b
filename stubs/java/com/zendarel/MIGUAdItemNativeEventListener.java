// Stand-in for the ad SDK's ad item events (not in the tree; the ad service is not rebuilt): what
// the SDK answers to the reports the app makes on an image ad (exposure, click; download progress
// is never reported since downloads are not rebuilt).
package com.zendarel;

public interface MIGUAdItemNativeEventListener {
    void onAdClick(String adType, MIGUClickReturnDataRef clickData);

    void onAdDownloadPrecent(int percent);

    void onAdExposure(MIGUAdError error);
}
