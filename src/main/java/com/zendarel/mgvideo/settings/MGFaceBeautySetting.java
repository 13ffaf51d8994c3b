/*
 * Plain holder for face beauty values: an on/off flag plus five numeric strengths, with getters
 * and setters and no range checks. A new instance starts disabled, with whitening at 0.5 and every
 * other value at 0. FilterPamera names the parameters that a caller passes, each with a float
 * value, to MGVideoRecorder.setBeautifyParam.
 */
package com.zendarel.mgvideo.settings;

public class MGFaceBeautySetting {
    public static final String BEAUTY = "Beauty";
    public static final String FACE_EFFECT = "Face Effect";

    private boolean enableBeauty = false;
    private double strength;
    private double whitening;
    private double reddening;
    private double shrinkFace;
    private double eyeEnlarging;
    public enum FilterPamera {
        STRENGTH,
        WHITENING,
        REDDENING,
        SHRINK_FACE,
        CHEEK_THINNING,
        EYE_ENLARGING,
    }

    /**
     * Sets the same values the field declarations already give, except whitening, which gets its
     * 0.5 only here.
     */
    public MGFaceBeautySetting () {
        enableBeauty = false;
        strength = 0.0;
        whitening = 0.5;
        reddening = 0.0;
        shrinkFace = 0.0;
        eyeEnlarging = 0.0;
    }

    public boolean getEnableBeauty() {
        return this.enableBeauty;
    }

    public void setEnableBeauty(boolean enable) {
        this.enableBeauty = enable;
    }

    public double getStrength() {
        return this.strength;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    public double getWhitening() {
        return this.whitening;
    }

    public void setWhitening(double whitening) {
        this.whitening = whitening;
    }

    public double getReddening() {
        return this.reddening;
    }

    public void setReddening(double reddening) {
        this.reddening = reddening;
    }

    public double getShrinkFace() {
        return this.shrinkFace;
    }

    public void setShrinkFace(double shrinkFace) {
        this.shrinkFace = shrinkFace;
    }

    public double getEyeEnlarging() {
        return this.eyeEnlarging;
    }

    public void setEyeEnlarging(double eyeEnlarging) {
        this.eyeEnlarging = eyeEnlarging;
    }

    /**
     * Returns this same instance, not a fresh one holding the constructor defaults, so changes
     * made through either reference show in both.
     */
    public MGFaceBeautySetting getDefault() {
        return this;
    }
};
