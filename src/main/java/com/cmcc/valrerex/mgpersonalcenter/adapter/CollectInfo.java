/*
 * Plain mutable record for one collected item, whose public fields CollectAdapter reads and writes
 * directly. The constructor sets only the image, name, detail, the two flags, the id and the
 * platform; the other strings stay null and the numbers stay zero until set.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

public class CollectInfo {

    public int mCreatTimeIndex = 0;
    public String mCollectMVImageID;
    public String mCollectMVName;
    public String mCollectMVDetail;
    /**
     * mCollectMVBt decides whether the row checkbox is shown and mCollectMVBtClick whether it is
     * checked; CollectAdapter toggles the latter on click.
     */
    public boolean mCollectMVBt, mCollectMVBtClick;
    public String mCollectMVid;
    public String mCollectPlatform;
    public String mCollectType;
    public String mCollectContentId;
    public String favoriteid;
    public String sourceId;
    /**
     * No unit or range is enforced here; the setters store any value.
     */
    public long startTime;
    public long endTime;


    public CollectInfo(String collectMVImageID, String collectMVName, String collectMVDetail,
                       boolean collectMVBt, boolean collectMVBtClick,
                       String collectMVID, String collectPlatform) {
        mCollectMVImageID = collectMVImageID;
        mCollectMVName = collectMVName;
        mCollectMVDetail = collectMVDetail;
        mCollectMVBt = collectMVBt;
        mCollectMVBtClick = collectMVBtClick;
        mCollectMVid = collectMVID;
        mCollectPlatform = collectPlatform;

    }


    public void setCollectMVBt(boolean bt) {
        mCollectMVBt = bt;
    }

    public void setCollectMVBtClick(boolean click) {
        mCollectMVBtClick = click;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
