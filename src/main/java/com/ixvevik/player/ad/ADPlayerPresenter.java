package com.ixvevik.player.ad;

import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.AdPlayer;
import com.ixvevik.player.view.MGBaseVideoView;
import com.ixvevik.player.view.MGVideoView;

/**
 * Plays ads before the main video of a view: the ads are drawn in their own view, laid over the
 * main one, by an AdPlayer.
 */
public class ADPlayerPresenter {
    private final AdPlayer adPlayer;

    /**
     * @param adView    the view the ads are drawn in
     * @param videoView the view of the main video
     */
    public ADPlayerPresenter(MGBaseVideoView adView, MGBaseVideoView videoView) {
        adPlayer = new AdPlayer(videoView.getContext(), videoView, adView);
    }

    /** Prepares the ad players and the ad view; a listener given here hears the ads' events. */
    public void initAd(IMGPlayerListener listener) {
        if (listener != null) {
            adPlayer.setAdListener(listener);
        }
        adPlayer.initAd();
    }

    public void registerAdListener(IMGPlayerListener listener) {
        adPlayer.setAdListener(listener);
    }

    public void setAd(String url, MGPlayerConfig config) {
        adPlayer.setAd(url, config);
    }

    public void start() {
        adPlayer.start();
    }

    public void skipAd() {
        adPlayer.skipAd();
    }

    public void setVolume(float volume) {
        adPlayer.setVolume(volume);
    }

    /** true while an ad is being prepared or played. */
    public boolean isActive() {
        return adPlayer.isAdBusy();
    }

    public int getCurAdIndex() {
        return adPlayer.getCurAdNum();
    }

    public void setAspectRatio(int aspectRatio) {
        adPlayer.setAspectRatio(aspectRatio);
    }

    public void setVideoRotation(int degree) {
        adPlayer.setVideoRotation(degree);
    }

    public void setVideoRenderType(MGVideoView.MGRenderMode renderMode) {
        adPlayer.setRenderMode(renderMode);
    }
}
