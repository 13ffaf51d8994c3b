/*
 * Declares an ARouter provider that holds TV casting state and settings: the chosen MiracastDevice
 * and device list, WD and YST connection values, licences, the current int state and type,
 * location, and flags for playback on a far device. It also hands out the bound-device record
 * helper and a controller. It opens a search popup whose result comes back through
 * SearchTvPopupWindowDismissListener.
 */
package com.valrerex.foundation.modularization.tv;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;

import java.util.List;

/**
 * State numbers run 0 to 17 in declaration order, and the second-stop state sits at 18, so a new
 * state needs a number not already taken; TV types run 0 to 3 with 0 as unknown.
 */
public interface ITvService extends IProvider {
    //电视类型UNKNOWN
    int TV_TYPE_NULL      = 0;
    //电视类型DLNA
    int TV_TYPE_DLNA = 1;
    //电视类型WD
    int TV_TYPE_WD = 2;
    //电视类型YST
    int TV_TYPE_YST = 3;

    //电视状态UNKNOWN
    int TV_STATE_NULL         = 0;
    //电视状态绑定信息回调
    int TV_STATE_FETCH_BIND = 1;
    //电视状态绑定设备成功
    int TV_STATE_SET_DEVICE = 2;
    //电视状态连接成功
    int TV_STATE_CONNECT = 3;
    //电视状态加载连接播放URL成功
    int TV_STATE_SET_TV_URL = 4;
    //电视状态播放失败
    int TV_STATE_PLAY_FAIL = 5;
    //电视状态播放成功
    int TV_STATE_PLAY_SUCCESS = 6;
    //电视状态重播
    int TV_STATE_REPLAY = 7;
    //电视状态停止
    int TV_STATE_STOP = 8;
    //电视状态停止,第二秒
    int TV_STATE_STOP_SECOND = 18;
    //电视状态开始播放
    int TV_STATE_START_PLAY = 9;
    //电视状态播放
    int TV_STATE_PLAY = 10;
    //电视状态播放中
    int TV_STATE_PLAYING = 11;
    //电视状态播放中->断连
    int TV_STATE_UNCONNECT = 12;
    //电视状态播放中->重连
    int TV_STATE_RECONNECT = 13;
    //电视状态播放中->重连超时
    int TV_STATE_RECONNECT_FALSE = 14;
    //电视状态播放中->重连成功
    int TV_STATE_RECONNECT_TRUE = 15;
    //电视状态播放中->切换码率
    int TV_STATE_CHANGERATE = 16;
    //电视状态播放连接推送失败
    int TV_STATE_PUSH_FAIL = 17;

    /**
     * Content-type strings naming video, live and live-review pushes; setVideoType takes a String
     * and can carry any of them.
     */
    String TV_PUSH_VIDEO_TYPE = "video";
    String TV_PUSH_LIVE_TYPE = "videolive";
    String TV_PUSH_LIVE_REVIEW_TYPE = "videoreview";


    /**
     * Key strings, all distinct, each named after the TV setting it labels, from uuid and SDK
     * version to the auto-bind flag and coordinates.
     */
    String KEY_TV_UUID = "key_tv_uuid";
    String KEY_TV_SDK_VERSON = "key_tv_sdk_verson";
    String KEY_TV_WD_WS_IP = "key_tv_wd_ws_ip";
    String KEY_TV_WD_HTTP_IP = "key_tv_wd_http_ip";
    String KEY_TV_YST_CHANNELID = "key_tv_yst_channelid";
    String KEY_TV_YST_QR_CODE = "key_tv_yst_qr_code";
    String KEY_TV_YST_USER_ID = "key_tv_yst_user_id";
    String KEY_TV_YST_USER_PHONE = "key_tv_yst_user_phone";
    String KEY_TV_ONCE_AUTO_BIND = "key_tv_once_auto_bind";
    String KEY_TV_LONGITUDE = "key_tv_longitude";
    String KEY_TV_LATITUDE = "key_tv_latitude";

    /**
     * Gives access to the bound-device record operations declared in IBindDeviceInfoDaoHelper.
     */
    IBindDeviceInfoDaoHelper getBindDeviceInfoDaoHelper();

    void setWDWsIp(String ip);
    String getWDWsIp();
    void setYSTChannelId(String channelId);
    String getYSTChannelId();
    void setWDHttpIp(String ip);
    String getWDHttpIp();
    void setYSTUserId(String ystUserId);
    String getYSTUserId();
    void setScanCode(String scanCode);
    String getScanCode();
    void setbOnceAutoBind(boolean isOnceAutoBind);
    boolean isbOnceAutoBind();
    void setYSTUserPhone(String userPhone);
    String getYSTUserPhone();
    /**
     * SDK type is its own int, held apart from the value of setTvType.
     */
    void setTvSdkType(int sdkType);
    int getTvSdkType();
    void setTvSdkVerson(String sdkVerson);
    String getTvSdkVerson();

    /**
     * 获取可播放电视
     */
    ITvController getTvController();

    String getTvLicense();

    void setLiveTv(String ip);
    String getLiveTv();
    void setRemoteUrl(String ip);
    String getRemoteUrl();
    void setVideoType(String type);
    String getVideoType();
    void setContentId(String contentId);
    String getContentId();
    void setMiracastDevice(MiracastDevice device);
    MiracastDevice getMiracastDevice();

    void setMiracastDeviceList(List<MiracastDevice> deviceList);
    List<MiracastDevice> getMiracastDeviceList();

    void removeSomeMiracastDevice(String uuid);

    /**
     * The TV_STATE constants above give the named values for this int.
     */
    void setTvState(int state);
    int getTvState();

    void setMiracastVideoInfo(MiracastVideoInfo miracastVideoInfo);
    MiracastVideoInfo getMiracastVideoInfo();

    void setTvType(int type);
    int getTvType();
    void setTvUUId(String uuid);
    String getTvUUId();
    void restartDMCController();//重启投屏服务

    //未激活tv投主机
    void setMainTvLicense(String license);
    /**
     * Main-user licence is a separate value from getTvLicense; isbIsMainUser and setbIsMainUser
     * carry the main-user flag beside it.
     */
    String getMainTvLicense();
    boolean isbIsMainUser();
    void setbIsMainUser(boolean bisMainUser);

    //未激活tv投其他用户
    void setTvLicense(String license);

    void setCurSelectFarDevice(MiracastDevice device);
    MiracastDevice getCurSelectDevice();
    void setCurSelectFarDeviceNull();

    void setTvManagerParam(MiracastDevice device);
    void setTvManagerParamFar(MiracastDevice device);

    //设置远程设备龙舟联播默认播放集id ，此时才能播放远程设备 ， 集播放完成后即失效
    void setbSetEpisodeTv(boolean bExit);
    boolean isbSetEpisodeTv();
    void setbSetEpisodeTvId(String id);
    String getbSetEpisodeTvId();

    //设置远程设备 ，此时才能播放远程设备
    void setbPostionRange(boolean bExit);
    boolean isbPostionRange();

    /**
     * 远程设备是否已开始在播放
     */
    boolean isbStartPlayFarTv();

    /**
     * 远程设备还没开始播放 且 能播放远程设备 ， 如：投屏可能还未成功
     */
    void setbStartPlayFarTv(boolean bExit);
    /**
     * 远程设备是否已开始播放
     */
    boolean isStartTVPlay();
    /**
     * 远程设备是否已开始播放
     * @param isPlay
     */
    void setStartTVPlay(boolean isPlay);

    /**
     * 清除远程设备离线类型标识
     */
    void clearFarDevice();

    /**
     * 远程设备离线类型标识
     */
    int getFarTvType();

    /**
     * 远程设备离线
     */
    String getFarTvUUId();
    void setFarTvUUId(String tvUUId);

    /**
     * 销毁投屏设备
     * @param uuid
     */
    void unBindDevice(Context context, String uuid);

    void setmLatitude(double mLatitude);
    void setLongitude(double longitude);
    public double getLatitude();
    public double getLongitude();

    void setLastOnlineTime(String lastOnlineTime);
    String getLastOnlineTime();

    void setDeviceName(String deviceName);
    String getDeviceName();

    /**
     * Takes an Activity and an anchor View for the search popup; hideSearchTvPopWindow is the
     * matching call to close it.
     */
    void showSearchTvPopupWindow(Activity activity, View targetView, ITvService.SearchTvPopupWindowDismissListener callBack);
    void hideSearchTvPopWindow();

    void setTAG(String tag);
    public String getTAG();

    /**
     * Two separate events, a device pick with its MiracastDevice and a plain dismiss, let the
     * caller tell a selection from a close.
     */
    public interface SearchTvPopupWindowDismissListener{
        void onSearchTvSelectCallback(MiracastDevice device);
        void onDismiss();
    }
}
