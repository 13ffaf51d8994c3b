/*
 * Stores a group of user settings as plain mutable fields, together with a long Id: on/off flags,
 * three int states, two String identifiers and a pair of double coordinates. It does no checking
 * or saving itself. Callers fill it through the full constructor, or through the empty one plus
 * setters, and read the values back unchanged.
 */
package com.cmcc.valrerex.foundation.download.bean;

public class UserSetBean {

    /**
     * The field name is capitalised. The constructor writes it without this. because its parameter
     * is the lowercase id. setId needs this.Id because its parameter has the same capitalised name
     * as the field.
     */
    private long Id;

    private boolean mJumpPlayVideoState;
    private boolean mHardAccState;
    private boolean mDownLoad2GState;
    private boolean mNewInform;
    private boolean mSignInRemind;
    private boolean m4GPlayVideoNoTip;
    private boolean mDaySiftRecommend;
    /**
     * The three int settings carry no range check. Any int is stored and returned as given, with 0
     * as the default.
     */
    private int mDownLoadDefinitionState;
    private int mDownLoadNumState;
    private int mPlayVideo4G;

    private boolean mCloudTV;
    private boolean mCloudTVFirst;
    private boolean mCloudTVControlShake;

    private String mCloudTVQRCode;
    private String mTVDeviceId;
    /**
     * Coordinates are plain doubles. An instance built empty reads 0.0 for both until they are
     * set.
     */
    private double mLongitude;
    private double mLatitude;

    /**
     * Uses a b prefix unlike the m-prefixed fields. Its accessors are getBHideCollect and
     * setBHideCollect.
     */
    private boolean bHideCollect;

    /**
     * Takes all nineteen values in field declaration order. Many neighbours share a type, such as
     * the seven booleans after id, so a misplaced argument compiles and is stored silently. For
     * example, swapping mHardAccState and mDownLoad2GState at a call site makes each getter report
     * the other's value.
     */
    public UserSetBean(long id, boolean mJumpPlayVideoState,
                       boolean mHardAccState, boolean mDownLoad2GState,
                       boolean mNewInform, boolean mSignInRemind,
                       boolean m4GPlayVideoNoTip, boolean mDaySiftRecommend,
                       int mDownLoadDefinitionState, int mDownLoadNumState,
                       int mPlayVideo4G,
                       boolean mCloudTV, boolean mCloudTVFirst, boolean mCloudTVControlShake,
                       String mCloudTVQRCode, String mTVDeviceId,
                       double mLongitude, double mLatitude, boolean bHideCollect) {
        Id = id;
        this.mJumpPlayVideoState = mJumpPlayVideoState;
        this.mHardAccState = mHardAccState;
        this.mDownLoad2GState = mDownLoad2GState;
        this.mNewInform = mNewInform;
        this.mSignInRemind = mSignInRemind;
        this.m4GPlayVideoNoTip = m4GPlayVideoNoTip;
        this.mDaySiftRecommend = mDaySiftRecommend;
        this.mDownLoadDefinitionState = mDownLoadDefinitionState;
        this.mDownLoadNumState = mDownLoadNumState;
        this.mPlayVideo4G = mPlayVideo4G;
        this.mCloudTV = mCloudTV;
        this.mCloudTVFirst = mCloudTVFirst;
        this.mCloudTVControlShake = mCloudTVControlShake;
        this.mCloudTVQRCode = mCloudTVQRCode;
        this.mTVDeviceId = mTVDeviceId;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.bHideCollect = bHideCollect;
    }

    /**
     * Leaves Id at 0, booleans false, ints 0, Strings null and coordinates 0.0.
     */
    public UserSetBean() {
        super();
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;

    }

    /**
     * All boolean accessors in this class use a get prefix rather than is.
     */
    public boolean getMJumpPlayVideoState() {
        return mJumpPlayVideoState;
    }

    public void setMJumpPlayVideoState(boolean mJumpPlayVideoState) {
        this.mJumpPlayVideoState = mJumpPlayVideoState;
    }

    public boolean getMHardAccState() {
        return mHardAccState;
    }

    public void setMHardAccState(boolean mHardAccState) {
        this.mHardAccState = mHardAccState;
    }

    public boolean getMDownLoad2GState() {
        return mDownLoad2GState;
    }

    public void setMDownLoad2GState(boolean mDownLoad2GState) {
        this.mDownLoad2GState = mDownLoad2GState;
    }

    public boolean getMNewInform() {
        return mNewInform;
    }

    public void setMNewInform(boolean mNewInform) {
        this.mNewInform = mNewInform;
    }

    public boolean getMSignInRemind() {
        return mSignInRemind;
    }

    public void setMSignInRemind(boolean mSignInRemind) {
        this.mSignInRemind = mSignInRemind;
    }

    public boolean getMDaySiftRecommend() {
        return mDaySiftRecommend;
    }

    public void setMDaySiftRecommend(boolean mDaySiftRecommend) {
        this.mDaySiftRecommend = mDaySiftRecommend;
    }

    public int getMDownLoadDefinitionState() {
        return mDownLoadDefinitionState;
    }

    public void setMDownLoadDefinitionState(int mDownLoadDefinitionState) {
        this.mDownLoadDefinitionState = mDownLoadDefinitionState;
    }

    public int getMDownLoadNumState() {
        return mDownLoadNumState;
    }

    public void setMDownLoadNumState(int mDownLoadNumState) {
        this.mDownLoadNumState = mDownLoadNumState;
    }

    public int getMPlayVideo4G() {
        return mPlayVideo4G;
    }

    public void setMPlayVideo4G(int mPlayVideo4G) {
        this.mPlayVideo4G = mPlayVideo4G;
    }

    public boolean getM4GPlayVideoNoTip() {
        return m4GPlayVideoNoTip;
    }

    public void setM4GPlayVideoNoTip(boolean m4GPlayVideoNoTip) {
        this.m4GPlayVideoNoTip = m4GPlayVideoNoTip;
    }

    public boolean getMCloudTV() { return mCloudTV; }

    public void setMCloudTV(boolean mCloudTV) { this.mCloudTV = mCloudTV; }

    public boolean getMCloudTVFirst() { return mCloudTVFirst; }

    public void setMCloudTVFirst(boolean mCloudTVFirst) { this.mCloudTVFirst = mCloudTVFirst; }

    public boolean getMCloudTVControlShake() { return mCloudTVControlShake; }

    public void setMCloudTVControlShake(boolean mCloudTVControlShake) { this.mCloudTVControlShake = mCloudTVControlShake; }

    /**
     * Both String settings are stored as given; null or empty values are not rejected.
     */
    public String getMCloudTVQRCode() { return mCloudTVQRCode; }

    public void setMCloudTVQRCode(String mCloudTVQRCode) { this.mCloudTVQRCode = mCloudTVQRCode; }

    public String getMTVDeviceId() { return mTVDeviceId; }

    public void setMTVDeviceId(String mTVDeviceId) { this.mTVDeviceId = mTVDeviceId; }

    public double getMLongitude() { return mLongitude; }

    public void setMLongitude(double mLongitude) { this.mLongitude = mLongitude; }

    public double getMLatitude() { return mLatitude; }

    public void setMLatitude(double mLatitude) { this.mLatitude = mLatitude; }

    public boolean getBHideCollect() { return bHideCollect; }

    public void setBHideCollect(boolean bHideCollect) { this.bHideCollect = bHideCollect; }

}
