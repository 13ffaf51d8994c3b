/*
 * Holds the app-wide state for pushing video to a TV, in one lazily created singleton: the chosen
 * device, the list of known devices, the video being pushed, playback state, and settings for the
 * bound remote TV. The static delegate gets callbacks from the DLNA control layer, turns some of
 * them into MgTvDelegateMessage events on the default EventBus tagged with the static TAG, and
 * merges newly found renderers into the device list. initDate must run before any setter that
 * persists through mSpHelper. The remote-TV fields and keys are saved to shared preferences so a
 * later initDate restores them, and setCurSelectFarDevice and setCurSelectFarDeviceNull write or
 * clear the whole set together.
 */
package com.cmcc.valrerex.foundation.download;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.zendarel.dlna.MG_DMCControl;
import com.zendarel.dlna.UPnPDevice;
import com.zendarel.dlna.UPnPResponse;
import com.zendarel.dlna.UPnPService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 讲当前点播的相关数据信息放入这里
 *
 */

public class TVManager {
    /**
     * Static, so every message the delegate posts carries the tag last set through setTAG,
     * whichever caller set it; it stays empty until then.
     */
    private static String TAG = "";
    /**
     * One shared delegate for all DLNA callbacks; it reads TVManager state only through
     * getInstance, so it needs no instance of its own.
     */
    public static MG_DMCControl.MG_DMCDelegate mBaseTvMgTvDelegate = new MG_DMCControl.MG_DMCDelegate() {
        @Override
        public void DMRStateViriablesChanged(ArrayList<UPnPService> upnpServices) {
        }

        @Override
        public void onDMRUpline(String deviceUuid) {
            LogUtil.i("tvm=onDMRUpline");
        }

        @Override
        public void onDMROffline(String deviceUuid) {
            LogUtil.i("tvm=onDMROffline" + deviceUuid);
        }

        @Override
        public void onDMRAdded(ArrayList<UPnPDevice> devices) {
            // The device list is merged before the message is posted, so a subscriber that reacts
            // to the event already sees the new devices in getmMiracastDeviceList.
            addMiracastDevice(devices);
            MgTvDelegateMessage message = new MgTvDelegateMessage();
            message.setmCallbackId(TAG);
            message.setmMsg(62);
            EventBus.getDefault().post(message);
        }

        @Override
        public void onDMRRemoved(ArrayList<UPnPDevice> devices) {
            // Nothing is removed from the list here: the stored renderer list is replaced
            // wholesale by the control layer's current active renders, and the devices argument is
            // ignored. mMiracastDeviceList is left untouched.
            getInstance().setmMG_DMCDevice(MG_DMCControl.sharedInstance().getActiveRenders());
        }

        @Override
        public void getCurrentAVTransportActionResponse(UPnPResponse resp) {
            LogUtil.i("tvm=getCurrentAVTransportActionResponse");
        }

        @Override
        public void getTransportInfoResponse(UPnPResponse resp) {
            // Unlike the play and stop handlers, this one and getPositionInfoResponse attach the
            // raw UPnPResponse as the message object, so subscribers can read the result
            // themselves.
            MgTvDelegateMessage message = new MgTvDelegateMessage();
            message.setmCallbackId(TAG);
            message.setmMsg(52);
            message.setmMsgObj(resp);
            EventBus.getDefault().post(message);
        }

        @Override
        public void getMediaInfoResponse(UPnPResponse resp) {

        }

        @Override
        public void previousResponse(UPnPResponse resp) {
            LogUtil.i("tvm=previousResponse");
        }

        @Override
        public void nextResponse(UPnPResponse resp) {
            LogUtil.i("tvm=nextResponse");
        }

        @Override
        public void playResponse(UPnPResponse resp) {
            MgTvDelegateMessage message = new MgTvDelegateMessage();
            message.setmCallbackId(TAG);
            message.setmMsg(55);
            // The play and stop messages carry an empty string rather than the response, so
            // subscribers only learn that the action answered, not what it returned.
            message.setmMsgObj("");
            EventBus.getDefault().post(message);
        }

        @Override
        public void pauseResponse(UPnPResponse resp) {
            LogUtil.i("tvm=pasuseResponse");
        }

        @Override
        public void stopResponse(UPnPResponse resp) {
            MgTvDelegateMessage message = new MgTvDelegateMessage();
            message.setmCallbackId(TAG);
            message.setmMsg(51);
            message.setmMsgObj("");
            EventBus.getDefault().post(message);
        }

        @Override
        public void setAVTransponrtResponse(UPnPResponse resp) {
            LogUtil.i("tvm=setAVTransponrtResponse");
        }

        @Override
        public void getMixDlnaCustomResponse(UPnPResponse resp) {
        }

        @Override
        public void sendMixDlnaCustomResponse(UPnPResponse resp) {
        }

        @Override
        public void setVolumeResponse(UPnPResponse resp) {
            LogUtil.i("tvm=setVolumeResponse");
        }

        @Override
        public void getVolumeResponse(UPnPResponse resp) {
            LogUtil.i("tvm=getVolumeResponse");
        }

        @Override
        public void getPositionInfoResponse(UPnPResponse resp) {
            MgTvDelegateMessage message = new MgTvDelegateMessage();
            message.setmCallbackId(TAG);
            message.setmMsg(53);
            message.setmMsgObj(resp);
            EventBus.getDefault().post(message);
        }

        @Override
        public void getSeekResponse(UPnPResponse resp) {
            LogUtil.i("tvm=getSeekResponse");
        }
    };
    public static final String KEY_TV_LONGITUDE = "key_tv_longitude";
    public static final String KEY_TV_LATITUDE = "key_tv_latitude";
    public static final String KEY_TV_UUID = "key_tv_uuid";
    public static final String KEY_TV_SDK_VERSON = "key_tv_sdk_verson";
    public static final String KEY_TV_YST_USER_ID = "key_tv_yst_user_id";
    public static final String KEY_TV_YST_CHANNELID = "key_tv_yst_channelid";
    public static final String KEY_TV_YST_USER_PHONE = "key_tv_yst_user_phone";
    public static final String KEY_TV_YST_QR_CODE = "key_tv_yst_qr_code";
    public static final String KEY_TV_WD_WS_IP = "key_tv_wd_ws_ip";
    public static final String KEY_TV_WD_HTTP_IP = "key_tv_wd_http_ip";
    public static final String KEY_TV_ONCE_AUTO_BIND = "key_tv_once_auto_bind";
    /**
     * Initialization-on-demand holder: the JVM creates the single instance the first time
     * getInstance touches Holder, and class loading keeps that creation thread-safe without locks.
     */
    private static class Holder {
        private static TVManager mInstance = new TVManager();
    }

    private TVManager() {
    }

    public static TVManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * Null until initDate runs. Every setter that calls setValue on it will throw a
     * NullPointerException if it is used before initDate.
     */
    private SharedPreferencesHelper mSpHelper;

    private String mTvLicense;
    private String mWDHttpIp;
    private String mWDWsIp;
    private boolean bOnceAutoBind;


    /**
     * Kept as a string flag with default "0"; it is not persisted, so it goes back to "0" on a new
     * process.
     */
    private String mLiveTv = "0";

    /**
     * Shared, mutable list handed out directly by the getter. Callers and the static helpers below
     * change it in place, and nothing synchronizes access.
     */
    private List<MiracastDevice> mMiracastDeviceList = new ArrayList<>(16);
    private MiracastVideoInfo mMiracastVideoInfo;
    private MiracastDevice mMiracastDevice;

    private String mDeviceName;
    private int mTvSdkType;

    private int mTvType;
    private String mScanCode;

    private double mLongitude;
    private double mLatitude;
    private boolean bPostionRange;
    private boolean bStartPlayFarTv;

    private String mLastOnlineTime;
    private String mContentId;
    private String mTvUUId;

    private String mTvSdkVerson;
    private String mYSTUserId;
    private String mYSTChannelId;
    private String mYSTUserPhone;
    private String mFarTvUUId;
    private String mVideoType;
    private String mRemoteUrl;
    private boolean bIsMainUser = false;

    public static boolean uniteControlHasInited = false;
    public static boolean bInitMircast = false;
    public static long mPullTime = 0;

    private boolean bSetEpisodeTv = false;

    public String getmTvLicense() {
        return mTvLicense;
    }

    public void setmTvLicense(String mTvLicense) {
        this.mTvLicense = mTvLicense;
    }

    public String getmWDHttpIp() {
        return mWDHttpIp;
    }

    public void setmWDHttpIp(String mWDIp) {
        this.mWDHttpIp = mWDIp;
        // Both the field and the preference are written here, but initDate does not read
        // KEY_TV_WD_HTTP_IP back, so after a restart this field stays null until it is set again.
        mSpHelper.setValue(KEY_TV_WD_HTTP_IP,mWDIp);
    }

    public String getmWDWsIp() {
        return mWDWsIp;
    }

    public void setmWDWsIp(String mWDWsIp) {
        this.mWDWsIp = mWDWsIp;
        mSpHelper.setValue(KEY_TV_WD_WS_IP,mWDWsIp);
    }

    public boolean isbOnceAutoBind() {
        return bOnceAutoBind;
    }

    public void setbOnceAutoBind(boolean bHasBind) {
        this.bOnceAutoBind = bHasBind;
        // Saved so initDate can restore it, with false as the default when it was never written.
        mSpHelper.setValue(KEY_TV_ONCE_AUTO_BIND,bHasBind);
    }

    public String getmLiveTv() {
        return mLiveTv;
    }

    public void setmLiveTv(String mLiveTv) {
        this.mLiveTv = mLiveTv;
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * Writes the static TAG, which changes the callback id on every later delegate message for all
     * users of the class.
     */
    public void setTAG(String tag) {
        TAG = tag;
    }

    private ArrayList<UPnPDevice> mMG_DMCDevice = new ArrayList<>(16);
    /**
     * Holds one of the TV_STATE_* codes below. The codes run 0 to 18, and STOP_SECOND (18) sits
     * out of order after STOP (8).
     */
    private int mTvState = 0;
    public static final int TV_STATE_NULL = 0;
    public static final int TV_STATE_FETCH_BIND = 1;
    public static final int TV_STATE_SET_DEVICE = 2;
    public static final int TV_STATE_CONNECT = 3;
    public static final int TV_STATE_SET_TV_URL = 4;
    public static final int TV_STATE_PLAY_FAIL = 5;
    public static final int TV_STATE_PLAY_SUCCESS = 6;
    public static final int TV_STATE_REPLAY = 7;
    public static final int TV_STATE_STOP = 8;
    public static final int TV_STATE_STOP_SECOND = 18;
    public static final int TV_STATE_START_PLAY = 9;
    public static final int TV_STATE_PLAY = 10;
    public static final int TV_STATE_PLAYING = 11;
    public static final int TV_STATE_UNCONNECT = 12;
    public static final int TV_STATE_RECONNECT = 13;
    public static final int TV_STATE_RECONNECT_FALSE = 14;
    public static final int TV_STATE_RECONNECT_TRUE = 15;
    public static final int TV_STATE_CHANGERATE = 16;
    public static final int TV_STATE_PUSH_FAIL = 17;
    private String bSetEpisodeTvId = "";
    public static final int TV_TYPE_NULL = 0;
    public static final int TV_TYPE_DLNA = 1;
    public static final int TV_TYPE_WD = 2;
    public static final int TV_TYPE_YST = 3;
    public static final String TV_PUSH_VIDEO_TYPE = "video";
    public static final String TV_PUSH_LIVE_TYPE = "videolive";
    /**
     * Only mStartPlay is read or written by the accessor pair below; mStartTVPlay keeps its
     * initial false.
     */
    private boolean mStartTVPlay = false;
    private boolean mStartPlay = false;

    public boolean ismStartTVPlay() {
        // Returns mStartPlay, the flag that setmStartTVPlay writes.
        return mStartPlay;
    }

    public void setmStartTVPlay(boolean mStartTVPlay) {
        this.mStartPlay = mStartTVPlay;
    }

    public List<MiracastDevice> getmMiracastDeviceList() {
        return mMiracastDeviceList;
    }

    public void setmMiracastDeviceList(List<MiracastDevice> mMiracastDeviceList) {
        // Replaces the shared list reference. Code that kept the old list from the getter keeps
        // pointing at the old object.
        this.mMiracastDeviceList = mMiracastDeviceList;
    }
    public boolean isbIsMainUser() {
        return bIsMainUser;
    }

    public void setbIsMainUser(boolean bIsMainUser) {
        this.bIsMainUser = bIsMainUser;
    }


    public MiracastVideoInfo getmMiracastVideoInfo() {
        return mMiracastVideoInfo;
    }

    public void setmMiracastVideoInfo(MiracastVideoInfo mMiracastVideoInfo) {
        this.mMiracastVideoInfo = mMiracastVideoInfo;
    }

    public MiracastDevice getmMiracastDevice() {
        return mMiracastDevice;
    }

    public void setmMiracastDevice(MiracastDevice mMiracastDevice) {
        this.mMiracastDevice = mMiracastDevice;
    }

    public String getbSetEpisodeTvId() {
        return bSetEpisodeTvId;
    }

    public void setbSetEpisodeTvId(String bSetEpisodeTvId) {
        this.bSetEpisodeTvId = bSetEpisodeTvId;
    }

    public int getmTvSdkType() {
        return mTvSdkType;
    }

    public void setmTvSdkType(int mTvSdkType) {
        this.mTvSdkType = mTvSdkType;
    }

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public int getmTvType() {
        return mTvType;
    }

    public void setmTvType(int mTvType) {
        this.mTvType = mTvType;
    }

    public String getmScanCode() {
        return mScanCode;
    }

    public void setmScanCode(String mScanCode) {
        this.mScanCode = mScanCode;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
        // Stored as a float, so the value that initDate reads back after a restart keeps only
        // float precision, not the full double.
        mSpHelper.setValue(KEY_TV_LONGITUDE,(float) mLongitude);
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
        mSpHelper.setValue(KEY_TV_LATITUDE,(float) mLatitude);
    }

    public boolean isbPostionRange() {
        return bPostionRange;
    }

    public void setbPostionRange(boolean bPostionRange) {
        this.bPostionRange = bPostionRange;
    }

    public boolean isbStartPlayFarTv() {
        return bStartPlayFarTv;
    }

    public void setbStartPlayFarTv(boolean bStartPlayFarTv) {
        this.bStartPlayFarTv = bStartPlayFarTv;
    }

    public String getmLastOnlineTime() {
        return mLastOnlineTime;
    }

    public void setmLastOnlineTime(String mLastOnlineTime) {
        this.mLastOnlineTime = mLastOnlineTime;
    }

    public String getmContentId() {
        return mContentId;
    }

    public void setmContentId(String mContentId) {
        this.mContentId = mContentId;
    }


    public String getmTvUUId() {
        return mTvUUId;
    }

    public void setmTvUUId(String mTvUUId) {
        this.mTvUUId = mTvUUId;
    }

    public String getmTvSdkVerson() {
        return mTvSdkVerson;
    }

    public void setmTvSdkVerson(String mTvSdkVerson) {
        // The value is saved before setTvsdkType recomputes mTvSdkType from it, so type and stored
        // version stay in step for non-empty input.
        this.mTvSdkVerson = mTvSdkVerson;
        mSpHelper.setValue(KEY_TV_SDK_VERSON,mTvSdkVerson);
        // An empty or null version leaves mTvSdkType at its previous value, because setTvsdkType
        // only acts on non-empty input.
        setTvsdkType();
    }

    public String getmFarTvUUId() {
        return mFarTvUUId;
    }

    public void setmFarTvUUId(String mFarTvUUId) {
        this.mFarTvUUId = mFarTvUUId;
        mSpHelper.setValue(KEY_TV_UUID,mFarTvUUId);
    }

    public String getmYSTUserId() {
        return mYSTUserId;
    }

    public void setmYSTUserId(String mYSTUserId) {
        this.mYSTUserId = mYSTUserId;
        mSpHelper.setValue(KEY_TV_YST_USER_ID,mYSTUserId);
    }

    public String getmYSTUserPhone() {
        return mYSTUserPhone;
    }

    public void setmYSTUserPhone(String mYSTUserPhone) {
        this.mYSTUserPhone = mYSTUserPhone;
        mSpHelper.setValue(KEY_TV_YST_USER_PHONE,mYSTUserPhone);
    }

    public String getmVideoType() {
        return mVideoType;
    }

    public void setmVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }

    public String getmRemoteUrl() {
        return mRemoteUrl;
    }

    public String getmYSTChannelId() {
        return mYSTChannelId;
    }

    public void setmYSTChannelId(String mFarTvChannelId) {
        this.mYSTChannelId = mFarTvChannelId;
        // Persists the field after it is assigned, so the value saved is the parameter just passed
        // in.
        mSpHelper.setValue(KEY_TV_YST_CHANNELID,mYSTChannelId);
    }

    public void setmRemoteUrl(String mRemoteUrl) {
        this.mRemoteUrl = mRemoteUrl;
    }
    public boolean isbSetEpisodeTv() {
        return bSetEpisodeTv;
    }

    public void setbSetEpisodeTv(boolean bSetEpisodeTv) {
        this.bSetEpisodeTv = bSetEpisodeTv;
    }

    /**
     * Must run before any persisting setter. It binds mSpHelper to the preferences helper for the
     * given context, reloads the saved remote-TV fields, and derives mTvSdkType from the reloaded
     * version.
     */
    public void initDate(Context context){
        mSpHelper = SharedPreferencesHelper.getInstance(context);

        mTvSdkVerson = mSpHelper.getValue(KEY_TV_SDK_VERSON);
        mFarTvUUId = mSpHelper.getValue(KEY_TV_UUID);
        // Coordinates come back as floats widened to double. The float value depends on what
        // getFloatValue returns for a missing key.
        mLongitude = mSpHelper.getFloatValue(KEY_TV_LONGITUDE);
        mLatitude = mSpHelper.getFloatValue(KEY_TV_LATITUDE);
        mYSTChannelId = mSpHelper.getValue(KEY_TV_YST_CHANNELID);
        mYSTUserId = mSpHelper.getValue(KEY_TV_YST_USER_ID);
        mYSTUserPhone = mSpHelper.getValue(KEY_TV_YST_USER_PHONE);
        // The scan code is read from KEY_TV_YST_QR_CODE, but setmScanCode never writes that key,
        // so this field only changes if other code stores it.
        mScanCode = mSpHelper.getValue(KEY_TV_YST_QR_CODE);
        // Defaults to false when the key was never saved.
        bOnceAutoBind = mSpHelper.getBoolean(KEY_TV_ONCE_AUTO_BIND,false);
        setTvsdkType();
    }

    /**
     * Maps the SDK version string to a type: exactly "WL_YST,bind" gives 0, any other non-empty
     * string such as "abc" gives 1, and null or "" leaves the current value unchanged.
     */
    private void setTvsdkType(){
        if (!TextUtils.isEmpty(mTvSdkVerson)) {
            if (TextUtils.equals("WL_YST,bind",mTvSdkVerson)) {
                mTvSdkType = 0;
            } else {
                mTvSdkType = 1;
            }
        }
    }

    public ArrayList<UPnPDevice> getmMG_DMCDevice() {
        return mMG_DMCDevice;
    }

    public void setmMG_DMCDevice(ArrayList<UPnPDevice> mMG_DMCDevice) {
        this.mMG_DMCDevice = mMG_DMCDevice;
    }

    public int getmTvState() {
        return mTvState;
    }

    public void setmTvState(int mTvState) {
        this.mTvState = mTvState;
    }

    /**
     * Static so the delegate can call it. Each non-null renderer in list whose uuid is not yet in
     * the shared device list is wrapped as a TV_TYPE_DLNA MiracastDevice with a last constructor
     * argument of 1 and its manufacturer copied. The whole incoming list is then passed to the
     * bind-device model for storage, including entries that were already known.
     */
    public static void addMiracastDevice(ArrayList<UPnPDevice> list) {
        List<MiracastDevice> miracastDevices;
        miracastDevices = TVManager.getInstance().getmMiracastDeviceList();
        if (miracastDevices == null) {
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    MiracastDevice md;
                    md = new MiracastDevice(TVManager.TV_TYPE_DLNA,
                            list.get(i).getName(), list.get(i).getUuid(), 1);
                    md.setmMiracastDeviceManufacturer(list.get(i).getManufacturer());
                    miracastDevices.add(md);
                }
            }
        } else {
            if (list != null && list.size() != 0) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) != null) {
                        // Despite its name, this becomes true when a device with the same uuid is
                        // already stored, and only devices left false are appended. For example,
                        // list [A, B] against stored [A] adds just B.
                        boolean bToAdd = false;
                        // The inner loop does not break on a match, so it scans the whole stored
                        // list for every incoming device. Null stored entries are skipped by the
                        // null check.
                        for (int i = 0; i < miracastDevices.size(); i++) {
                            if (miracastDevices.get(i) != null && TextUtils.equals(miracastDevices.get(i).getmMiracastDeviceUuid(), list.get(j).getUuid())) {
                                bToAdd = true;
                            }
                        }
                        if (!bToAdd) {
                            MiracastDevice md;
                            md = new MiracastDevice(TVManager.TV_TYPE_DLNA,
                                    list.get(j).getName(), list.get(j).getUuid(), 1);
                            md.setmMiracastDeviceManufacturer(list.get(j).getManufacturer());
                            miracastDevices.add(md);
                        }
                    }
                }
            }
        }
        // Runs on every call, even when list is null or empty, so the model receives whatever list
        // the callback gave.
        BindDeviceInfoModel.getInstance(ApplicationContext.application).addBindDeviceToDB(list);
    }

    /**
     * Does nothing unless cloud TV is enabled in SettingManager. It then sends the unbind probe
     * while the license is still set, drops the device from the list, clears the current device if
     * its uuid matches, and resets cloud-TV settings, SDK version and license. Any exception is
     * caught and logged, so a failure partway leaves the steps already done in place.
     */
    public void unBindDevice(Context context, String uuid) {
        try {
            if (SettingManager.getInstance(context).ismCloudTV()) {
                LogUtil.i("MiracastDevice+UnBindDevice" + uuid);
                // Reads the license before setmTvLicense("") below clears it; putting this call
                // after the reset would send an empty license.
                Probe.MiracastUnbindMultiScreenProbe(context, uuid, TVManager.getInstance().getmTvLicense());
                removeSomeMiracastDevice(uuid);
                MiracastDevice curDevice = TVManager.getInstance().getmMiracastDevice();
                if (curDevice != null && TextUtils.equals(curDevice.getmMiracastDeviceUuid(), uuid)) {
                    TVManager.getInstance().setmMiracastDevice(null);
                }
                // Only control type 1 is reset to 0; any other control type is kept.
                if (SettingManager.getInstance(context).getmStartTVControlType() == 1) {
                    SettingManager.getInstance(context).setmStartTVControlType(0);
                }
                SettingManager.getInstance(context).setmCloudTVFirst(false);
                SettingManager.getInstance(context).setmCloudTV(false);
                // Also persists the empty version; setTvsdkType ignores empty input, so mTvSdkType
                // keeps its old value.
                setmTvSdkVerson("");
                setmTvLicense("");
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }

    /**
     * Removes only the first entry whose uuid matches, then stops; later duplicates stay. A null
     * uuid matches entries whose uuid is also null, because TextUtils.equals treats two nulls as
     * equal.
     */
    public void removeSomeMiracastDevice(String uuid) {
        for (int i = 0; i < getmMiracastDeviceList().size(); i++) {
            if (TextUtils.equals(getmMiracastDeviceList().get(i).getmMiracastDeviceUuid(), uuid)) {
                getmMiracastDeviceList().remove(i);
                break;
            }
        }
    }


    /**
     * Returns TV_TYPE_YST (3) only for the exact version "WL_YST,bind"; null, empty or any other
     * value gives TV_TYPE_WD (2).
     */
    public int getFarTvType() {
        if (TextUtils.equals("WL_YST,bind", getmTvSdkVerson())) {
            return TVManager.TV_TYPE_YST;
        } else {
            return TVManager.TV_TYPE_WD;
        }
    }

    /**
     * Sets the current device and appends it with no duplicate check, so calling this twice with
     * the same device lists it twice.
     */
    public void setTvManagerParam(MiracastDevice md) {
        setmMiracastDevice(md);
        getmMiracastDeviceList().add(md);
    }

    /**
     * Appends md only when the list already has at least one entry and none shares md's uuid. An
     * empty list, a null list, or a null md leaves everything unchanged, and the current device is
     * not changed here.
     */
    public void setTvManagerParamFar(MiracastDevice md) {
        if (getmMiracastDeviceList() == null || getmMiracastDeviceList().isEmpty() || md == null) {
            return;
        }
        boolean bHasStore = false;
        for (MiracastDevice miracastDevice : getmMiracastDeviceList()) {
            if (miracastDevice != null && TextUtils.equals(md.getmMiracastDeviceUuid(), miracastDevice.getmMiracastDeviceUuid())) {
                bHasStore = true;
                break;
            }
        }
        if (!bHasStore) {
            getmMiracastDeviceList().add(md);
        }
    }

    /**
     * Removes every non-null entry whose type is not TV_TYPE_DLNA, keeping DLNA renderers and null
     * entries in place.
     */
    public void clearFarDevice() {
        for (int i = 0; i < getmMiracastDeviceList().size(); i++) {
            if (getmMiracastDeviceList().get(i) != null && getmMiracastDeviceList().get(i).getmMiracastDeviceType() != TVManager.TV_TYPE_DLNA) {
                getmMiracastDeviceList().remove(i);
                // stay on the same index after removal so the next element is not skipped
                i--;
            }
        }
    }

    /**
     * Builds a device from the current bind record in the database each time, and returns null
     * when no record is stored. It does not read or change mMiracastDevice.
     */
    public MiracastDevice getCurSelectDevice(Context context) {
        MiracastDevice md = null;
        BindDeviceInfoDBBean bindDeviceInfoDBBean = BindDeviceInfoModel.getInstance(context).queryCurBindDeviceFromDB();
        if (bindDeviceInfoDBBean != null) {
            md = BindDeviceInfoModel.getInstance(context).bindDeviceChangeToMiracastDevice(bindDeviceInfoDBBean);
        }
        return md;
    }

    /**
     * Copies the device's binding details into this manager and preferences, then makes it the
     * current device. The SDK-version setter also updates mTvSdkType, and the persisting setters
     * need initDate to have run. A null device changes nothing.
     */
    public void setCurSelectFarDevice(Context context, MiracastDevice miracastDevice) {
        if (miracastDevice != null) {
            setbIsMainUser(miracastDevice.isMiracastDeviceIsMainUser());
            setmScanCode(miracastDevice.getMiracastDeviceScanCode());
            setmYSTChannelId(miracastDevice.getMiracastDeviceChannelId());
            setmTvSdkVerson(miracastDevice.getMiracastDeviceMsip());
            setmFarTvUUId(miracastDevice.getmMiracastDeviceUuid());
            setmWDHttpIp(miracastDevice.getMiracastDeviceWDHttpIp());
            setmWDWsIp(miracastDevice.getMiracastDeviceWDWsIp());
            setmTvLicense(miracastDevice.getMiracastDeviceLicensePlate());
            SettingManager.getInstance(context).setTvBindSettingManagerParam(miracastDevice.getMiracastDeviceScanCode());
            setmMiracastDevice(miracastDevice);
        }
    }

    /**
     * Clears every remote-TV field that setCurSelectFarDevice sets, saving empty strings, and also
     * turns off the cloud-TV settings. mTvSdkType keeps its last value because setTvsdkType skips
     * empty versions.
     */
    public void setCurSelectFarDeviceNull(Context context) {
        setbIsMainUser(false);
        setmScanCode("");
        setmYSTChannelId("");
        setmTvSdkVerson("");
        setmFarTvUUId("");
        setmWDHttpIp("");
        setmWDWsIp("");
        setmTvLicense("");
        SettingManager.getInstance(context).setTvBindSettingManagerParam("");
        SettingManager.getInstance(context).setmCloudTVFirst(false);
        SettingManager.getInstance(context).setmCloudTV(false);
        setmMiracastDevice(null);
    }

}
