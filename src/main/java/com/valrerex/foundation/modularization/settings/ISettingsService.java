/*
 * Declares the app's settings as getter/setter pairs, mostly booleans and ints, plus cloud TV and
 * coordinate values; the storage behind them belongs to the implementation.
 */
package com.valrerex.foundation.modularization.settings;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISettingsService extends IProvider {

    String getCloudTVCQRCode();
    void setCloudTVCQRCode(String qrcode);

    /**
     * Definition and count states are plain ints, and this interface fixes no range for them.
     */
    int getDownLoadDefinitionState();
    void setDownLoadDefinitionState(int definitionState);

    int getDownLoadNumState();
    void setDownLoadNumState(int numState);

    boolean isDownLoad2GState();
    void setDownLoad2GState(boolean downLoad2GState);

    int getPlayVideo4G();
    void setPlayVideo4G(int playVideo4G);

    boolean isNewInform();
    void setNewInform(boolean newInformState);

    boolean isJumpPlayVideoState();
    void setJumpPlayVideoState(boolean jumpPlayVideoState);

    boolean isSignInRemind();
    void setSignInRemind(boolean signInRemind);

    boolean isM4GPlayVideoTip();
    void setM4GPlayVideoTip(boolean m4GPlayVideoTip);

    /**
     * The getter is spelled isMutilPlay and the setter setMultiPlay, and both must be called as
     * written.
     */
    boolean isMutilPlay();
    void setMultiPlay(boolean multiplay);

    boolean isDaySiftRecommend();
    void setDaySiftRecommend(boolean state);

    boolean isCloudTV();
    void setCloudTV(boolean isCloudTV);

    boolean isCloudTVFirst();
    void setCloudTVFirst(boolean isCloudTVFirst);

    boolean isHardAccState();
    void setHardAccState(boolean hardAccState);

    double getLatitude();
    void setLatitude(double latitude);

    double getLongitude();
    void setLongitude(double longitude);

    String getTVDeviceId();
    void setTVDeviceId(String tvDeviceId);

    /**
     * The getter keeps the m prefix (ismCloudTVControlShake) while the setter drops it.
     */
    boolean ismCloudTVControlShake();
    void setCloudTVControlShake(boolean mCloudTVControlShake);

    int getStartTVControlType();
    void setStartTVControlType(int startTVControlType);

    /**
     * Write-only: this interface has no matching getter for this value.
     */
    void setTvBindSettingManagerParam(String logIntro);
}
