package com.ixvevik.player.view;

import com.ixvevik.player.playerConfig.MGSequenceConfig;

/**
 * A banner logo: shown over the video for as long as it plays.
 */
public class BannerLogoSequence extends SequenceOverlay {

    public BannerLogoSequence(MGSequenceConfig.SeqInfo info) {
        super(info);
    }

    @Override
    void onAttach(MGBaseVideoView videoView) {
        show(videoView);
    }
}
