/*
 * Holds the settings of a timeline effect as plain fields with getters and setters: a mode number,
 * a position, a duration, a count and a slow-motion speed factor. No value is checked or clamped
 * here, so whatever range the reading code needs must be kept by the caller.
 */
package com.zendarel.mgvideo.filter;

public class MGTimeLineFilterInfo {
    private int mFxmode = 0;
    private float mFxPosition = -1;
    private int mFxDuration = 1000;
    private int mFxCount = 3;
    private double mTimelineFilterSlowSpeed = 2;

    public void setTimeFilterMode(int fxmode) {
        mFxmode = fxmode;
    }

    public int getTimeFilterMode() {
        return mFxmode;
    }

    public float getTimelineFilterPosition() {
        return mFxPosition;
    }

    public void setTimelineFilterPosition(float position) {
        mFxPosition = position;
    }

    public int getTimelineFilterDuration() {
        return mFxDuration;
    }

    public void setTimelineFilterDuration(int duration) {
        mFxDuration = duration;
    }

    public int getTimelineFilterCount() {
        return mFxCount;
    }

    public void setTimelineFilterCount(int count) {
        mFxCount = count;
    }

    public double getTimelineFilterSlowSpeed() {
        return mTimelineFilterSlowSpeed;
    }

    public void setTimelineFilterSlowSpeed(double speed) {
        mTimelineFilterSlowSpeed = speed;
    }
}
