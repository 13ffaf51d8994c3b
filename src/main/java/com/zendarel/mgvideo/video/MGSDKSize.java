/*
 * Holds a mutable width and height in pixels; the public fields and the setters change the same
 * two values.
 */
package com.zendarel.mgvideo.video;

/**
 * A size in pixels.
 */
public class MGSDKSize {
    public int width;
    public int height;

    public MGSDKSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
