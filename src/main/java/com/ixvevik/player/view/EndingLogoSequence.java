package com.ixvevik.player.view;

import com.ixvevik.player.playerConfig.MGSequenceConfig;

/**
 * An ending logo: shown after the video for its duration; the controller completes playback when it finishes.
 */
public class EndingLogoSequence extends SequenceOverlay {

    public EndingLogoSequence(MGSequenceConfig.SeqInfo info) {
        super(info);
    }

    @Override
    void onAttach(MGBaseVideoView videoView) {
        show(videoView);
        startCountdown();
    }
}
