package com.ixvevik.player.view;

import com.ixvevik.player.playerConfig.MGSequenceConfig;

/**
 * An opening logo: shown before the video for its duration; the controller plays the video when it finishes.
 */
public class OpeningLogoSequence extends SequenceOverlay {

    public OpeningLogoSequence(MGSequenceConfig.SeqInfo info) {
        super(info);
    }

    @Override
    void onAttach(MGBaseVideoView videoView) {
        show(videoView);
        startCountdown();
    }
}
