/*
 * Declares a splicer whose start takes a segment list and returns a boolean.
 */
package com.zendarel.mgvideo.movie;

import java.util.List;

interface IMovieSplicer {
    boolean start(List<MGMovieSplicer.MGMovieSplicerSegment> videos);
}
