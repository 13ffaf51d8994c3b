package com.zendarel.mgvideo.movie;

/**
 * Joins videos one after another; IMovieSplicer takes its segments.
 */
public class MGMovieSplicer {

    /**
     * One video to be joined.
     */
    public static class MGMovieSplicerSegment {
    }
}
