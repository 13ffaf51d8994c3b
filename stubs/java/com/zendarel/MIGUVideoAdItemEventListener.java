// Stand-in for the ad SDK's video ad item events (not in the tree; the ad service is not rebuilt):
// what the SDK answers to the reports the app makes on a video ad (click, start, middle, over). The
// other events belong to players that report them.
package com.zendarel;

public interface MIGUVideoAdItemEventListener {
    void onAdClick(String adType, MIGUClickReturnDataRef clickData);

    void onAdDownloadPrecent(int percent);

    void onMute();

    void onUnMute();

    void onFullScreen();

    void onExitFullScreen();

    void onOver();

    void onSkip();

    void onRewind();

    void onStart();

    void onPoint(int point);

    void onFirstQuartile();

    void onMiddle();

    void onThirdQuartile();

    void onResume();

    void onPause();
}
