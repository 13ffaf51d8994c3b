/*
 * Holds six picture strings: low and high resolution, each in H and V form, plus two gkResolution
 * values.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class PicsBean {
    public String lowResolutionH;
    public String lowResolutionV;
    public String highResolutionH;
    public String highResolutionV;
    /**
     * These two fields have no getters or setters, so callers read and write them directly.
     */
    public String gkResolution1;
    public String gkResolution2;

    /**
     * The fields are public too, so these accessors add no checks and give the same result as
     * direct field access.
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
