/*
 * Callbacks for playback events: preloading done, stop, end of timeline, and the current timeline
 * position.
 */
package com.zendarel.mgvideo.listener;

public interface MGPlaybackListener {
    void onPlaybackPreloadingCompletion();

    void onPlaybackStopped();

    void onPlaybackEOF();

    void onPlaybackTimelinePosition(long position);
}
