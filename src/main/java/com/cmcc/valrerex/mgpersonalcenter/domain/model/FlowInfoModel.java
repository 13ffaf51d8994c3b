/*
 * Holds the result of a flow query: operator type, a success flag, total, surplus, used and
 * exceeded flow as floats, and a phone number string. The class computes none of these from one
 * another, so any relation such as total = used + surplus depends on whoever sets them.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class FlowInfoModel {
    private int     mOperatorType;

    /**
     * Defaults to false, so a model whose flag was never set looks like a failed query.
     */
    private boolean mFlowQuerySuccess;

    /**
     * A float with no unit conversion or bounds; negative or mismatched values are stored as
     * given.
     */
    private float   mTotalFlow;

    private float   mSurplusFlow;

    public int getmOperatorType() {
        return mOperatorType;
    }

    public void setmOperatorType(int mOperatorType) {
        this.mOperatorType = mOperatorType;
    }

    public boolean ismFlowQuerySuccess() {
        return mFlowQuerySuccess;
    }

    public void setmFlowQuerySuccess(boolean mFlowQuerySuccess) {
        this.mFlowQuerySuccess = mFlowQuerySuccess;
    }

    private float mUseFlow;

    private float mExceedflow;

    /**
     * Kept as a string, so leading zeros or a + sign are preserved exactly as supplied.
     */
    private String mPhoneNum;

    public float getmTotalFlow() {
        return mTotalFlow;
    }

    public void setmTotalFlow(float mTotalFlow) {
        this.mTotalFlow = mTotalFlow;
    }

    public float getmSurplusFlow() {
        return mSurplusFlow;
    }

    public void setmSurplusFlow(float mSurplusFlow) {
        this.mSurplusFlow = mSurplusFlow;
    }

    public float getmUseFlow() {
        return mUseFlow;
    }

    public void setmUseFlow(float mUseFlow) {
        this.mUseFlow = mUseFlow;
    }

    public float getmExceedflow() {
        return mExceedflow;
    }

    public void setmExceedflow(float mExceedflow) {
        this.mExceedflow = mExceedflow;
    }

    public String getmPhoneNum() {
        return mPhoneNum;
    }

    public void setmPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

}
