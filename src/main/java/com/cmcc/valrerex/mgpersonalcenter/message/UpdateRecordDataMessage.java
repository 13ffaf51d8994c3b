/*
 * Carries the RecordInfo list given at construction, stored as the same reference rather than a
 * copy, plus a total count and a page number that stay 0 until set.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

import com.cmcc.valrerex.mguser.data.RecordInfo;

import java.util.List;

/**
 * update RecordData bean
 */
public class UpdateRecordDataMessage extends EventBusMessage {

    public List<RecordInfo> mRecordInfoData;

    private int mRecordTotalCount;

    private int mRecordPageNum;

    public int getmRecordTotalCount() {
        return mRecordTotalCount;
    }

    public void setmRecordTotalCount(int mRecordTotalCount) {
        this.mRecordTotalCount = mRecordTotalCount;
    }

    public int getmRecordPageNum() {
        return mRecordPageNum;
    }

    public void setmRecordPageNum(int mRecordPageNum) {
        this.mRecordPageNum = mRecordPageNum;
    }

    public UpdateRecordDataMessage(List<RecordInfo> info){
        this.mRecordInfoData = info;
    }
}
