package com.zendarel.mgvideo.utils.Nvs;

/**
 * A ratio num/den, such as a frame rate or a playback rate.
 */
public class MGRational {
    public int num;
    public int den;

    public MGRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
