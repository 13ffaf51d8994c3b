package com.ixvevik.player.misc;

import com.ixvevik.player.MediaMeta;

/**
 * TrackFormat of a stream, holding the stream's metadata.
 */
public class StreamTrackFormat implements TrackFormat {
    private final MediaMeta.TrackMeta trackMeta;

    public StreamTrackFormat(MediaMeta.TrackMeta trackMeta) {
        this.trackMeta = trackMeta;
    }
}
