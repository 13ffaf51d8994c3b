/*
 * Serializable per-clip settings: source path, rotation, playback speed, mute flag and trim
 * points. They are read and written through plain accessors with no validation.
 */
package com.zendarel.mgvideo.movie;

import java.io.Serializable;

public class ClipInfo implements Serializable {
    /**
     * Defaults are rotation 0, speed 1.0, not muted, trim-in 0 and trim-out -1. A fresh instance
     * carries no file path until setFilePath is called.
     */
    private int mRotation = 0;
    private String mfilepath = null;
    private float mSpeed = 1.0f;
    private boolean mMute = false;
    private long mTrimIn = 0;
    private long mTrimOut = -1;

    public void setRotation(int mRotation) {
        this.mRotation = mRotation;
    }

    public int getRotation() {
        return mRotation;
    }

    public void setFilePath(String path) {
        mfilepath = path;
    }

    public String getFilePath() {
        return mfilepath;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setMute(boolean bMute) {
        mMute = bMute;
    }

    public boolean getMute() {
        return mMute;
    }

    public void changeTrimIn(long trimIn) {
        mTrimIn = trimIn;
    }

    public long getTrimIn() {
        return mTrimIn;
    }

    public void changeTrimOut(long trimOut) {
        mTrimOut = trimOut;
    }

    public long getTrimOut() {
        return mTrimOut;
    }
}
