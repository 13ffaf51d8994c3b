/*
 * Serializable holder of four image addresses that cross low and high resolution with horizontal
 * and vertical orientation, each reachable both as a public field and through a getter and setter
 * pair.
 */
package com.valrerex.foundation.data;

import java.io.Serializable;

/**
 * 画像组件
 */
public class PicsData implements Serializable {

    /**
     * 低分辨率横版图片地址
     */
    public String lowResolutionH;
    /**
     * 低分辨率竖版图片地址
     */
    public String lowResolutionV;

    /**
     * 高分辨率横版图片地址
     */
    public String highResolutionH;
    /**
     * 高分辨率竖版图片地址
     */
    public String highResolutionV;

    /**
     * Accessors read and write the same public fields directly, so assigning a field and calling
     * its setter have the same effect.
     */
    public String getLowResolutionH() {
        return lowResolutionH;
    }

    public void setLowResolutionH(String lowResolutionH) {
        this.lowResolutionH = lowResolutionH;
    }

    public String getLowResolutionV() {
        return lowResolutionV;
    }

    public void setLowResolutionV(String lowResolutionV) {
        this.lowResolutionV = lowResolutionV;
    }

    public String getHighResolutionH() {
        return highResolutionH;
    }

    public void setHighResolutionH(String highResolutionH) {
        this.highResolutionH = highResolutionH;
    }

    public String getHighResolutionV() {
        return highResolutionV;
    }

    public void setHighResolutionV(String highResolutionV) {
        this.highResolutionV = highResolutionV;
    }

}
