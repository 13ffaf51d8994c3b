/*
 * Plain holder for one play-history record, with no checks anywhere. Every field is public and
 * also has a matching getter and setter that only copy the value. Defaults are 0 for both int
 * fields, false for both booleans and null for every string.
 */
package com.cmcc.valrerex.mguser.data;

public class RecordInfo {

    /**我们自己处理的时间戳字段，一般用来在翻页时，请求参数的时间参数**/
    public int mCreateTimeIndex = 0;

    /**
     * Stored as an int with no unit applied in this type; writing through setmRecordTime and
     * writing the field directly have the same effect.
     */
    public int mRecordTime;
    /**记录节目名称**/
    public String mRecordMVName  ;
    /**是否是个系列剧的播放记录**/
    public boolean mRecordMVBt ;
    /**记录节目的id**/
    public String mRecordMVid;

    /**系列剧的详细类型**/
    public String mRecordMVDetail;

    /**
     * Starts false explicitly; callers change it through setmRecordMVBtClick or the public field.
     */
    public boolean mRecordMVBtClick = false;

    /**记录节目的播放平台**/
    public String mRecordPlatform;

    /**记录节目的类型**/
    public String mRecordType;

    /**记录系列剧的id**/
    public String mRecordContentId;

    /**
     * 回看记录的节目类型
     */
    public String mRecordMVProgramType;

    public String mRecordMVImageID;//记录图片地址

    /**
     * Accessor names keep the m prefix, so this field is read through getmRecordTime and the two
     * booleans through ismRecordMVBt and ismRecordMVBtClick.
     */
    public int getmRecordTime() {
        return mRecordTime;
    }

    public void setmRecordTime(int mRecordTime) {
        this.mRecordTime = mRecordTime;
    }

    public String getmRecordMVImageID() {
        return mRecordMVImageID;
    }

    public void setmRecordMVImageID(String mRecordMVImageID) {
        this.mRecordMVImageID = mRecordMVImageID;
    }

    public String getmRecordMVName() {
        return mRecordMVName;
    }

    public void setmRecordMVName(String mRecordMVName) {
        this.mRecordMVName = mRecordMVName;
    }

    public String getmRecordMVDetail() {
        return mRecordMVDetail;
    }

    public void setmRecordMVDetail(String mRecordMVDetail) {
        this.mRecordMVDetail = mRecordMVDetail;
    }

    public boolean ismRecordMVBt() {
        return mRecordMVBt;
    }

    public void setmRecordMVBt(boolean mRecordMVBt) {
        this.mRecordMVBt = mRecordMVBt;
    }

    public boolean ismRecordMVBtClick() {
        return mRecordMVBtClick;
    }

    public void setmRecordMVBtClick(boolean mRecordMVBtClick) {
        this.mRecordMVBtClick = mRecordMVBtClick;
    }

    public String getmRecordMVid() {
        return mRecordMVid;
    }

    public void setmRecordMVid(String mRecordMVid) {
        this.mRecordMVid = mRecordMVid;
    }

    public String getmRecordContentId() {
        return mRecordContentId;
    }

    public void setmRecordContentId(String mRecordContentId) {
        this.mRecordContentId = mRecordContentId;
    }

    public String getmRecordPlatform() {
        return mRecordPlatform;
    }

    public void setmRecordPlatform(String mRecordPlatform) {
        this.mRecordPlatform = mRecordPlatform;
    }

    public String getmRecordType() {
        return mRecordType;
    }

    public void setmRecordType(String mRecordType) {
        this.mRecordType = mRecordType;
    }

    /**
     * Writing mCreateTimeIndex directly bypasses this setter with the same effect, since neither
     * path checks the value.
     */
    public int getmCreateTimeIndex() {
        return mCreateTimeIndex;
    }

    public void setmCreateTimeIndex(int mCreateTimeIndex) {
        this.mCreateTimeIndex = mCreateTimeIndex;
    }

    public String getmRecordMVProgramType() {
        return mRecordMVProgramType;
    }

    public void setmRecordMVProgramType(String mRecordMVProgramType) {
        this.mRecordMVProgramType = mRecordMVProgramType;
    }
}
