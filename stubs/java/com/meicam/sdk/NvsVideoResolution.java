// Stand-in for the Meishe SDK's NvsVideoResolution: a timeline's picture size and pixel aspect.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
