// Stand-in for the Meishe SDK's NvsRational: a ratio num/den (frame rate, pixel aspect, scale).
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
