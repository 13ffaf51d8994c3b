/*
 * Holds one user's settings in private fields with plain getters and setters: playback switches
 * such as mJumpPlayVideoState and mHardAccState, mobile-network download and playback choices,
 * reminders, multi-screen and cloud TV options, a TV device id and a longitude/latitude pair.
 * Accessors use the m-prefixed field names, as in getMHardAccState. No setter checks its argument.
 * Before any set, every boolean is false, every int and double is 0, and every string is null.
 */
package com.valrerex.foundation.bean.download;

//用户的设置列表
public class UserSetBean {
    /**
     * Capital-I field; the accessors are getId and setId, and the long is 0 before setId runs.
     */
    private long Id;
    private boolean mJumpPlayVideoState;
    private boolean mHardAccState;
    private boolean mDownLoad2GState; //2G/3G/4G下下载
    private boolean mNewInform;
    private boolean mSignInRemind; //签到提醒
    private boolean mDaySiftRecommend; //自己喜欢每日甄选
    /**
     * Stored as an int code; any value, including negatives, is kept as given.
     */
    private int mDownLoadDefinitionState; //选择下载清晰度
    /**
     * Zero or negative counts are accepted unchanged, because the setter does no bounds check.
     */
    private int mDownLoadNumState; //同时下载数
    /**
     * An int rather than a boolean, so it can hold more than two cases; this class defines none of
     * them.
     */
    private int mPlayVideo4G; //4G网络播放视频的情况
    private boolean m4GPlayVideoNoTip; //4G不在弹框提示
    private boolean mMutilPlay; //开启多屏播放
    private boolean mCloudTV; //开启云TV
    private boolean mCloudTVFirst; //初次打开云TV程序
    private boolean mCloudTVControlShake; //云TV遥控器震动
    /**
     * Null until setMCloudTVQRCode is called.
     */
    private String mCloudTVQRCode; //云TV遥控器二维码
    /**
     * Read and written only through getMTVDeviceId and setMTVDeviceId; no format is checked.
     */
    private String mTVDeviceId;
    /**
     * Both coordinates are 0.0 before they are set, which cannot be told apart from a real
     * coordinate of 0.
     */
    private double mLongitude;//经度
    private double mLatitude;//纬度

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        this.Id = id;
    }

    public boolean getMJumpPlayVideoState() {
        return this.mJumpPlayVideoState;
    }

    public void setMJumpPlayVideoState(boolean mJumpPlayVideoState) {
        this.mJumpPlayVideoState = mJumpPlayVideoState;
    }

    public boolean getMHardAccState() {
        return this.mHardAccState;
    }

    public void setMHardAccState(boolean mHardAccState) {
        this.mHardAccState = mHardAccState;
    }

    public boolean getMDownLoad2GState() {
        return this.mDownLoad2GState;
    }

    public void setMDownLoad2GState(boolean mDownLoad2GState) {
        this.mDownLoad2GState = mDownLoad2GState;
    }

    public boolean getMNewInform() {
        return this.mNewInform;
    }

    public void setMNewInform(boolean mNewInform) {
        this.mNewInform = mNewInform;
    }

    public boolean getMSignInRemind() {
        return this.mSignInRemind;
    }

    public void setMSignInRemind(boolean mSignInRemind) {
        this.mSignInRemind = mSignInRemind;
    }

    public boolean getMDaySiftRecommend() {
        return this.mDaySiftRecommend;
    }

    public void setMDaySiftRecommend(boolean mDaySiftRecommend) {
        this.mDaySiftRecommend = mDaySiftRecommend;
    }

    public int getMDownLoadDefinitionState() {
        return this.mDownLoadDefinitionState;
    }

    public void setMDownLoadDefinitionState(int mDownLoadDefinitionState) {
        this.mDownLoadDefinitionState = mDownLoadDefinitionState;
    }

    public int getMDownLoadNumState() {
        return this.mDownLoadNumState;
    }

    public void setMDownLoadNumState(int mDownLoadNumState) {
        this.mDownLoadNumState = mDownLoadNumState;
    }

    public int getMPlayVideo4G() {
        return this.mPlayVideo4G;
    }

    public void setMPlayVideo4G(int mPlayVideo4G) {
        this.mPlayVideo4G = mPlayVideo4G;
    }

    public boolean getM4GPlayVideoNoTip() {
        return this.m4GPlayVideoNoTip;
    }

    public void setM4GPlayVideoNoTip(boolean m4GPlayVideoNoTip) {
        this.m4GPlayVideoNoTip = m4GPlayVideoNoTip;
    }

    public boolean getMMutilPlay() {
        return this.mMutilPlay;
    }

    public void setMMutilPlay(boolean mMutilPlay) {
        this.mMutilPlay = mMutilPlay;
    }

    public boolean getMCloudTV() {
        return this.mCloudTV;
    }

    public void setMCloudTV(boolean mCloudTV) {
        this.mCloudTV = mCloudTV;
    }

    public boolean getMCloudTVFirst() {
        return this.mCloudTVFirst;
    }

    public void setMCloudTVFirst(boolean mCloudTVFirst) {
        this.mCloudTVFirst = mCloudTVFirst;
    }

    public boolean getMCloudTVControlShake() {
        return this.mCloudTVControlShake;
    }

    public void setMCloudTVControlShake(boolean mCloudTVControlShake) {
        this.mCloudTVControlShake = mCloudTVControlShake;
    }

    public String getMCloudTVQRCode() {
        return this.mCloudTVQRCode;
    }

    public void setMCloudTVQRCode(String mCloudTVQRCode) {
        this.mCloudTVQRCode = mCloudTVQRCode;
    }

    public String getMTVDeviceId() {
        return this.mTVDeviceId;
    }

    public void setMTVDeviceId(String mTVDeviceId) {
        this.mTVDeviceId = mTVDeviceId;
    }

    public double getMLongitude() {
        return mLongitude;
    }

    public void setMLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public double getMLatitude() {
        return mLatitude;
    }

    public void setMLatitude(double latitude) {
        this.mLatitude = latitude;
    }
}
