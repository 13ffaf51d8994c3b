// Stand-in for the ad SDK's ad size (not in the tree; the ad service is not rebuilt): width and
// height of a view ad, in pixels of the ad's material.
package com.zendarel;

public class MIGUAdSize {
    public static final MIGUAdSize INTERSTITIAL = new MIGUAdSize(600, 500);

    private final int width;
    private final int height;

    public MIGUAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
