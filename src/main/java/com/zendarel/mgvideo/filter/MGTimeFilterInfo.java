package com.zendarel.mgvideo.filter;

/**
 * One time filter on the timeline: the effect name, its in and out points, and whether it was added
 * while the timeline played in reverse.
 */
public class MGTimeFilterInfo {
    private String mName;
    private long mInPoint;
    private long mOutPoint;
    private boolean mAddInReverseMode;

    public MGTimeFilterInfo(String name, long inPoint, long outPoint, boolean addInReverseMode) {
        mName = name;
        mInPoint = inPoint;
        mOutPoint = outPoint;
        mAddInReverseMode = addInReverseMode;
    }

    public String getName() {
        return mName;
    }

    public long getInPoint() {
        return mInPoint;
    }

    public void setInPoint(long inPoint) {
        mInPoint = inPoint;
    }

    public long getOutPoint() {
        return mOutPoint;
    }

    public void setOutPoint(long outPoint) {
        mOutPoint = outPoint;
    }

    public boolean addInReverseMode() {
        return mAddInReverseMode;
    }
}
