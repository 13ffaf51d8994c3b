package com.ixvevik.player;

/**
 * One segment to play, from beginInMs to endInMs of the media; a list of them is played in order
 * by seekToDotInfo.
 */
public class MGPlayerDotInfo {
    public long beginInMs;
    public long endInMs;

    public MGPlayerDotInfo() {
    }

    public MGPlayerDotInfo(long beginInMs, long endInMs) {
        this.beginInMs = beginInMs;
        this.endInMs = endInMs;
    }
}
