package com.zendarel.mgvideo.utils.Nvs;

/**
 * A caption color: red, green, blue and alpha, each from 0 to 1.
 */
public class MGColor {
    public float r;
    public float g;
    public float b;
    public float a;
}
