package com.ixvevik.player.misc;

/**
 * Format of one track, as taken by PlayerTrackInfo.snapshot().
 */
public interface TrackFormat {
}
