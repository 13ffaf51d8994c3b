/*
 * Drives a TV remote-control screen. It decides whether the selected device is controlled locally
 * over DLNA, remotely through a screen-sharing SDK, or not at all, and routes key and menu clicks
 * to match. Setup is asynchronous: beginInitMethod starts the SDK, and delegate messages arriving
 * in onMessageEventImpl step through init, login and fetching binds until onFetchBinds picks a
 * device and startRefreshView draws the matching view. The mode is kept in SettingManager's
 * control type (0 none, 1 remote, 2 DLNA), and clickItemView reads it again on every click. A
 * definition switch runs showRate, a network fetch in prepareRateData, then startSwitchRate, with
 * mChangeRate, mChangeRateSeek and mPlayCurrentPostion coordinating the later seek. Handlers delay
 * work and unlock the UI, and destroy clears all of them except the weakly held one.
 */
package com.cmcc.valrerex.player.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.network.model.YSTChannelListModel;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.livefragment.ChannelDialogFragment;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.activity.TvUniteControlActivity;
import com.cmcc.valrerex.player.bean.TvNumberControlBean;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.cmcc.valrerex.player.presenter.TvUniteControlPresenter;
import com.cmcc.valrerex.player.widget.BaseTvControlView;
import com.google.gson.Gson;
import com.zendarel.dlna.MG_DMCControl;
import com.zendarel.dlna.UPnPResponse;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds a View, the Context and the activity. clickTypeDnla, clickTypeFar, onGetChannelList and
 * measureRingControl cast mContext to TvUniteControlActivity, so the context passed in must be
 * that activity.
 */
public class TvUniteControlPresenterImpl extends AbstractPresenter implements TvUniteControlPresenter {
    private static final String TAG = "TvUniteControlPresenterImpl";
    private TvUniteControlPresenter.View mView;
    private Context mContext;
    private TvUniteControlActivity mActivity;

    private boolean mChangeRate = false;//是否正在切换码率  标识播放器进度的获取
    private boolean mChangeRateSeek = false;//是否从指定的进度播放
    /**
     * Position in seconds. initData divides the stored millisecond start by 1000 and
     * startSwitchRate multiplies it back, e.g. a start of 90500 ms gives 90, which is later sent
     * back as 90000 ms.
     */
    private long mPlayCurrentPostion = 0;//播放进度
    /**
     * Local volume estimate on a 0 to 100 scale that starts at 50. Only clickTypeDnla changes it
     * and it is never read back from the device, so the first press sends 40 or 60.
     */
    private int mVoice = 50;//音量进度
    private long mChangeRatePlayCurrentPostion = 0;//点击切换码率时播放进度
    /**
     * Checked by clickItemView before every remote click; only the setter changes it, and while it
     * is false remote clicks only show an offline toast.
     */
    private boolean farMiracastDeviceOnLine = true;
    /**
     * Time of the last startLoading. clickTypeFar ignores pull and channel-list clicks until
     * MSG_DEFAULT_TIME_1 ms have passed since this time.
     */
    private Long mClickTime = 0L;
    public static final String TV_TYPE = "tv_type";
    /**
     * Resolved from resources when the presenter is built, so ApplicationContext.application must
     * already be set; it is the toast for channel switching without a license and for
     * turnToYstDemo.
     */
    private String devMsg = ApplicationContext.application.getString(R.string.mgplayer_coding);

    /**
     * Filled by initData from the router param at index 1 for TvUniteControlActivity. When true,
     * initUniteControl skips the SDK setup and loadResumeData refreshes straight away.
     */
    public boolean isFromTvBindStatePage = false;

    /**
     * Cached copies that the three getters below refresh. showRate reads mMiracastVideoInfo and
     * startSwitchRate reads mMiracastDevice directly, so both see whatever the last getter call
     * stored.
     */
    private MiracastVideoInfo mMiracastVideoInfo = null;//视频播放网页链接
    private MiracastDevice mMiracastDevice = null;//当前选中的设备
    private List<MiracastDevice> mMiracastDeviceList = null;//搜索的设备信息

    private SharedPreferencesHelper mSharedPreferencesHelper = null;

    /**
     * The three icon arrays are indexed in step with NULL_HEADER_MENU_NAMES.
     * FAR_HEADER_MENU_NO_VIDEO_IMGS differs from FAR_HEADER_MENU_HAVE_DEVICE_IMGS only in its last
     * entry, the rate icon, which keeps its no-device form while the TV is not playing.
     */
    private static final int[] NULL_HEADER_MENU_NO_DEVICE_IMGS = {//没有设备默认
            R.drawable.unite_pull_flow_no_device_selector,
            R.drawable.unite_change_video_no_device_selector,
            R.drawable.unite_more_screen_no_device_selector,
            R.drawable.unite_fresh_rate_no_device_selector};
    private static final int[] FAR_HEADER_MENU_NO_VIDEO_IMGS = {//连接中远程没视频时菜单图
            R.drawable.unite_pull_flow_have_device_selector,
            R.drawable.unite_change_video_have_device_selector,
            R.drawable.unite_more_screen_have_device_selector,
            R.drawable.unite_fresh_rate_no_device_selector};
    private static final int[] FAR_HEADER_MENU_HAVE_DEVICE_IMGS = {//远程有视频时菜单图
            R.drawable.unite_pull_flow_have_device_selector,
            R.drawable.unite_change_video_have_device_selector,
            R.drawable.unite_more_screen_have_device_selector,
            R.drawable.unite_fresh_rate_have_device_selector};

    /**
     * Loaded during class initialisation, so the application context must exist before this class
     * is first used.
     */
    private static final String[] NULL_HEADER_MENU_NAMES = ApplicationContext.application.getResources().getStringArray(R.array.mgplayer_null_header_menu_names_value);
    public static final int NULL_HEADER_MENU_NAMES_LENGTH = NULL_HEADER_MENU_NAMES.length;//遥控器顶部菜单项数

    public static final int MSG_DEFAULT_TIME_0 = 500;//切换视频间隔
    public static final int MSG_DEFAULT_TIME_2 = 3000;//换台间隔
    /**
     * Used three ways: as the click debounce window, as the delay before seeking after a DLNA rate
     * switch, and as the delay before refreshing when SDK init returns false.
     */
    private static final int MSG_DEFAULT_TIME_1 = 2000;//切换码率上次进度
    public static final int MSG_TYPE_0 = 0;//切换之类消息类型
    /**
     * The four HEADER_MENU_NUM values are compared against the position argument of clicks, not
     * against view ids.
     */
    public static final int HEADER_MENU_NUM_ONE = 1024520;//下拉一流量
    public static final int HEADER_MENU_NUM_TWO = 1024521;//切换视频
    public static final int HEADER_MENU_NUM_THREE = 1024522;//多频道互动
    public static final int HEADER_MENU_NUM_FOUR = 1024523;//切换码率
    /**
     * nType for sendCustomMixVoice, while CUSTOM_UPNP_CONTROL_TYPE below is the nType that
     * clickTypeDnla passes to sendCustomMixControl.
     */
    public static final int CUSTOM_UPNP_VOICE_TYPE = 45;//发送语音指令
    private static final int CUSTOM_UPNP_CONTROL_TYPE = 42;//控制指令
    /**
     * Holds the presenter weakly and carries the 5000 ms fallback unlock posted by startLoading.
     * Unlike the other handlers, destroy does not clear it.
     */
    private Handler myHandler = new MyHanlder(this);

    /**
     * 切换码率，重新从指定的时间播放
     */
    private Handler mTVContinuePalyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_0:
                    // A snapshot of -1 skips the seek. Otherwise the saved seconds become an
                    // HH:MM:SS string, e.g. 125 gives 00:02:05.
                    if (mChangeRatePlayCurrentPostion != -1) {
                        String seekVideo = getTime((int) mChangeRatePlayCurrentPostion);
                        MG_DMCControl.sharedInstance().renderSetSeek(seekVideo);
                    }
                    break;
            }
        }
    };
    /**
     * 请求搜索设备
     */
    private Handler mTVSelectDeviceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_0:
                    // Reached when SDK init returned false: shows the tip with empty text and
                    // draws whatever device TVManager already holds.
                    mView.showViewInitTip(true, "");
                    startRefreshView();
                    break;
            }
        }
    };

    /**
     * Built with the looper of the constructing thread. Message MSG_TYPE_0 unlocks the activity's UI and is
     * dropped once mActivity is null.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (mActivity == null) {
                return true;
            }
            switch (msg.what) {
                case MSG_TYPE_0:
                    mActivity.unlockUI();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    public TvUniteControlPresenterImpl(Executor executor, MainThread mainThread,
                                       TvUniteControlPresenter.View view, Context context, TvUniteControlActivity activity) {
        // initData runs here, before the activity can call initUniteControl, so
        // isFromTvBindStatePage is already set when that call checks it.
        super(executor, mainThread);
        this.mView = view;
        this.mContext = context;
        this.mActivity = activity;
        initData();
    }

    @Override
    public void initUniteControl() {
        // When coming from the bind-state page the SDK chain is not started again; resume()
        // refreshes the view instead.
        if (!isFromTvBindStatePage) {
            startInitUniteControl();
        }
    }

    @Override
    public void resume() {
        // Registers TAG as the listener again on each resume, as initData does at build time.
        // onMessageEventImpl handles only messages whose callback id is TAG.
        SubScreenObserver.getInstance(mContext).setSubScreenListen(TAG, TAG);
        loadResumeData();
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        // Releases any lock taken by startLoading so the activity is not left locked while it is
        // stopped.
        if (mActivity != null) {
            mActivity.unlockUI();
        }
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            // Each handler is emptied and then nulled. closeLoading, startSwitchRate and
            // beginInitMethod check these fields for null, so calls arriving after destroy post
            // nothing on them.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mTVContinuePalyHandler != null) {
            mTVContinuePalyHandler.removeCallbacksAndMessages(null);
            mTVContinuePalyHandler = null;
        }
        if (mTVSelectDeviceHandler != null) {
            mTVSelectDeviceHandler.removeCallbacksAndMessages(null);
            mTVSelectDeviceHandler = null;
        }

        if (mActivity != null) {
            mActivity.unlockUI();
        }

        // Clears the shared init flag, so loadResumeData on a later presenter does not refresh
        // until onFetchBinds sets it again. Also writes false into the router param that initData
        // reads as isFromTvBindStatePage.
        TVManager.uniteControlHasInited = false;
        RouterParams.getInstance().putParam("com.cmcc.valrerex.player.activity.TvUniteControlActivity", 1, false);

    }

    @Override
    public void onError(String errorMessage) {
        LogUtil.e("" + errorMessage);
    }

    /**
     * 获取搜索到的设备列表
     *
     * @return
     */
    public List<MiracastDevice> getMiracastDeviceListInfo() {
        // The ternary returns the same value as a single getter call; the result is also cached in
        // the field.
        mMiracastDeviceList = (null != TVManager.getInstance().getmMiracastDeviceList()) ? TVManager.getInstance().getmMiracastDeviceList() : null;
        return mMiracastDeviceList;
    }

    /**
     * 获取当前播放设备
     *
     * @return
     */
    public MiracastDevice getMiracastDeviceInfo() {

        // Calls getCurSelectDevice up to twice and caches the result. Callers such as
        // checkTVControlType call this getter again rather than reading the field.
        mMiracastDevice = (null != TVManager.getInstance().getCurSelectDevice(mContext)) ? TVManager.getInstance().getCurSelectDevice(mContext) : null;
        return mMiracastDevice;

    }

    /**
     * 当前视频资源数据Url
     *
     * @return
     */
    public MiracastVideoInfo getMiracastVideoInfo() {

        mMiracastVideoInfo = (null != TVManager.getInstance().getmMiracastVideoInfo()) ? TVManager.getInstance().getmMiracastVideoInfo() : null;
        return mMiracastVideoInfo;

    }

    /**
     * 判断是否正在播放
     *
     * @return
     */
    public boolean getTvIsPlaying() {
        // Reads shared preferences on every call and defaults to false when the key was never
        // written; this class only reads the flag.
        return SharedPreferencesHelper.getInstance(mContext).getBoolean(BaseSharedPreferenceHolder.PlayerKey.CUR_TV_IS_PLAYING, false);
    }

    public long getmPlayCurrentPostion() {
        return mPlayCurrentPostion;
    }

    public void setmPlayCurrentPostion(long mPlayCurrentPostion) {
        this.mPlayCurrentPostion = mPlayCurrentPostion;
    }

    public boolean isFarMiracastDeviceOnLine() {
        return farMiracastDeviceOnLine;
    }

    public void setFarMiracastDeviceOnLine(boolean farMiracastDeviceOnLine) {
        this.farMiracastDeviceOnLine = farMiracastDeviceOnLine;
    }

    /**
     * init data
     */
    private void initData() {
        // The value is cast straight to boolean, so a non-Boolean object stored under this key
        // throws ClassCastException.
        Object isFromTvBindState = RouterParams.getInstance().getParam("com.cmcc.valrerex.player.activity.TvUniteControlActivity", 1);
        if (null != isFromTvBindState) {
            isFromTvBindStatePage = (boolean) isFromTvBindState;
        }
        // TVManager.initDate runs before the getters below query TVManager.
        TVManager.getInstance().initDate(mContext);
        SubScreenObserver.getInstance(mContext).setSubScreenListen(TAG, TAG);
        if (null == mSharedPreferencesHelper) {
            mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(mContext);
        }
        //初始化进度  切换码率的时候使用,第一次播放中
        if (null != getMiracastVideoInfo() && getMiracastVideoInfo().getmVideoStartPostion() != 0) {
            // A zero start is skipped and leaves the position at 0. Otherwise milliseconds become
            // whole seconds, e.g. 61999 gives 61.
            setmPlayCurrentPostion(getMiracastVideoInfo().getmVideoStartPostion() / 1000);
        }
    }

    private void loadResumeData() {
        // Refreshes only after onFetchBinds has set uniteControlHasInited, or when the screen was
        // opened from the bind page.
        if (TVManager.uniteControlHasInited || isFromTvBindStatePage) {
            startRefreshView();
        }
    }

    private void startInitUniteControl() {
        // Shows the no-device layout while the SDK connects.
        mView.showViewWithType(0);
        beginInitMethod();
    }

    public void startRefreshView() {
        // Both getters refresh the cached fields first, so a later showRate works with the current
        // video info.
        getMiracastDeviceInfo();
        getMiracastVideoInfo();
        // checkTVControlType dereferences the device, so it is reached only when a device is
        // selected.
        if (getMiracastDeviceInfo() != null) {
            checkTVControlType();
            checkIsShowGuideView();
        } else {
            startSearchHistroyDevice();
        }
    }

    @Override
    public void checkTVControlType() {
        // Maps device type to control type: 1 gives DLNA (2), 2 and 3 give remote (1), and 0 gives
        // none. Any other device type leaves both the setting and the view unchanged.
        if (1 == (getMiracastDeviceInfo().getmMiracastDeviceType())) {
            //dlna
            SettingManager.getInstance(mContext).setmStartTVControlType(2);
            curTypeIsDlna();
        } else if (3 == (getMiracastDeviceInfo().getmMiracastDeviceType())) {
            SettingManager.getInstance(mContext).setmStartTVControlType(1);
            curTypeIsFar();
        } else if (2 == getMiracastDeviceInfo().getmMiracastDeviceType()) {
            SettingManager.getInstance(mContext).setmStartTVControlType(1);
            curTypeIsFar();
        } else if (getMiracastDeviceInfo().getmMiracastDeviceType() == 0) {
            SettingManager.getInstance(mContext).setmStartTVControlType(0);
            curTypeIsNUll();
        }
    }

    private void checkIsShowGuideView() {
        // The guide appears only for remote control with SDK type 0, and only while the preference
        // flag is still true (its default); this class never writes that flag.
        if (SettingManager.getInstance(mContext).getmStartTVControlType() == 1
                && TVManager.getInstance().getmTvSdkType() == 0
                && mSharedPreferencesHelper.getBoolean(BaseSharedPreferenceHolder.PlayerKey.BIND_DEVICE_SUCCESS_FIRST_INTO_NUMBER_CONTROL, true)) {
            mView.showGuideView();
        }
    }

    /**
     * DLNA needs both a connection and Wi-Fi; on mobile data alone it falls back to the no-device
     * view.
     */
    private void curTypeIsDlna() {
        // is connect network
        if ((NetworkUtil.isConnectNet())
                && (NetworkUtil.isWifi(mContext))) {
            mView.showViewWithType(2);
        } else {
            curTypeIsNUll();
        }
    }

    private void curTypeIsFar() {
        // Remote control needs a connection of any kind; without one it shows a toast and falls
        // back.
        if (NetworkUtil.isConnectNet()) {
            mView.showViewWithType(1);
        } else {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_please_connect_network));
            curTypeIsNUll();
        }
    }

    private void curTypeIsNUll() {
        // Also resets the stored control type to 0, so the next click is handled as no-device even
        // when a device is selected.
        SettingManager.getInstance(mContext).setmStartTVControlType(0);
        // Logs only when the SDK version string is empty.
        if (TextUtils.isEmpty(TVManager.getInstance().getmTvSdkVerson())) {
            LogUtil.i("tvcontrol==curTypeIsNUll" + TVManager.getInstance().getmTvSdkVerson());
        }
        mView.showViewWithType(0);
    }

    /**
     * @param type
     * @param name
     * @param position
     */
    @Override
    public void clickItemView(int type, int name, int position) {
        //震动
        if (SettingManager.getInstance(mContext).ismCloudTVControlShake()) {
            // Vibrates for 200 ms when the shake setting is on; a missing vibrator service is
            // skipped.
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);//震动
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // The caller's type is replaced by the stored control type, so clicks follow the current
        // mode. For example, a stale remote view sends 1, but after a fallback to 0 clickTypeNull
        // runs.
        if (type != SettingManager.getInstance(mContext).getmStartTVControlType()) {
            type = SettingManager.getInstance(mContext).getmStartTVControlType();
        }
        switch (type) {
            case 0://本地未连接
                clickTypeNull(position);
                break;
            case 1:
                // Both connected modes ignore the click silently when no device is selected; the
                // remote mode also shows a toast when the device is marked offline.
                if (null != getMiracastDeviceInfo()) {
                    if (isFarMiracastDeviceOnLine()) {
                        clickTypeFar(name, position);
                    } else {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_device_offline_tip));
                    }
                }
                break;
            case 2://本地连接
                if (null != getMiracastDeviceInfo()) {
                    clickTypeDnla(name, position);
                }
                break;
        }
        // Recorded after dispatch in every mode, even when the click was debounced or handled as
        // no-device.
        if (name == HEADER_MENU_NUM_ONE) {
            TVManager.mPullTime = System.currentTimeMillis();//记录点击下拉时时间
        }

    }

    /**
     * 本地遥控器
     *
     * @param name
     * @param position
     */
    private void clickTypeDnla(int name, int position) {
        if (position == HEADER_MENU_NUM_TWO) {
            // The DLNA mode opens the channel dialog with no license check; this cast needs
            // mContext to be the control activity.
            new ChannelDialogFragment().show(((TvUniteControlActivity) mContext).getSupportFragmentManager(), "test");
        } else if (position == HEADER_MENU_NUM_THREE) {
            // Same multi-channel jump as the remote mode, but with location MY_REMOTE_CONTROL.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "MULTI_CHANNEL";
            actionBean.params.location = "MY_REMOTE_CONTROL";
            RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.ChannelActivity", 2, 0);
            RouterRule.getInstance().processAction(mContext, actionBean);
        } else if (position == HEADER_MENU_NUM_FOUR) {
            // Needs a device and the playing flag; showRate itself also returns early when no
            // video info is cached.
            if (null != getMiracastDeviceInfo() && getTvIsPlaying()) {
                showRate();
            }
        } else {
            int reduceVoiceId = R.id.reduce_voice;
            int addVoiceId = R.id.add_voice;
            // A manufacturer string containing barcode: takes priority, so every remaining key,
            // volume included, is sent as a custom control JSON with name as the action.
            if (!TextUtils.isEmpty(getMiracastDeviceInfo().getmMiracastDeviceManufacturer()) && getMiracastDeviceInfo().getmMiracastDeviceManufacturer().contains("barcode:")) {
                //爆款智屏
                sendCustomMixControl(CUSTOM_UPNP_CONTROL_TYPE, name);
            } else if (position == reduceVoiceId) {
                // Volume moves in steps of 10, clamped to 0 to 100. From 50, five presses reach 0
                // and a sixth press stays at 0.
                mVoice -= 10;
                if (mVoice < 0) {
                    mVoice = 0;
                }
                MG_DMCControl.sharedInstance().renderSetVolume(mVoice);
            } else if (position == addVoiceId) {
                mVoice += 10;
                if (mVoice > 100) {
                    mVoice = 100;
                }
                MG_DMCControl.sharedInstance().renderSetVolume(mVoice);
            } else {
                // Any other key in DLNA mode only shows devMsg.
                turnToYstDemo();
            }
        }
    }

    /**
     * @param nType
     * @param commd 播放暂停控制"{\"action\":\"0\"}"(0是暂停 1是继续播放)</br>
     *              固定信息"{\"cg\":\"00\",\"command\":\"control\",\"action\":\"1\"}"
     */
    private void sendCustomMixControl(int nType, int commd) {
        // For commd 1 this gives {"cg":"00","command":"control","action":"1"}, sent with nType
        // through the DLNA custom channel.
        String json = "{\"cg\":\"00\",\"command\":\"control\",\"action\":\"" + commd + "\"}";
        MG_DMCControl.sharedInstance().renderSendMixDlnaCustom(nType, json);
    }

    /**
     * @param nType
     * @param commd cg":"00","command":"voiceControl","voiceText":"快退一分钟","voiceCommondType":1,"quickForwardTime":0,"backForwardTime":0,"voiceLevel":0}
     */
    public void sendCustomMixVoice(int nType, String commd) {
        // Wraps commd as voiceText in a fixed JSON with voiceCommondType 1 and zero forward, back
        // and level fields; commd is concatenated as it is.
        String json = "{\"cg\":\"00\",\"command\":\"voiceControl\",\"voiceText\":\"" + commd + "\",\"voiceCommondType\":1,\"quickForwardTime\":0,\"backForwardTime\":0,\"voiceLevel\":0}";
        MG_DMCControl.sharedInstance().renderSendMixDlnaCustom(nType, json);

    }

    /**
     * 远程
     *
     * @param name
     * @param position
     */
    private void clickTypeFar(int name, int position) {
        if (HEADER_MENU_NUM_ONE == position) {
            // Debounce: if the last startLoading was at time t, a click at t+1500 is dropped and a
            // click at t+2001 goes through.
            if (System.currentTimeMillis() - MSG_DEFAULT_TIME_1 > mClickTime) {
                // startLoading locks the UI. The pull reply is handled as message 16 by onPull,
                // which unlocks through closeLoading.
                startLoading();
                SubScreenObserver.getInstance(mContext).execute("subScreenPull", null, TAG);
                // Clears the start-TV-play flag when the pull is requested; onPull clears it again
                // before updating history.
                TVManager.getInstance().setmStartTVPlay(false);
                //log 日志
                Probe.MiracastScreenDragProbe(mContext);
            }
        } else if (HEADER_MENU_NUM_TWO == position) {
            // An empty license shows devMsg. The MIGU license opens the dialog directly without
            // startLoading, so it does not restart the debounce window.
            if (!TextUtils.isEmpty(TVManager.getInstance().getmTvLicense())) {
                if (System.currentTimeMillis() - MSG_DEFAULT_TIME_1 > mClickTime) {
                    if (TextUtils.equals("MIGU", TVManager.getInstance().getmTvLicense())) {
                        new ChannelDialogFragment().show(((TvUniteControlActivity) mContext).getSupportFragmentManager(), "test");
                    } else {
                        startLoading();
                        // Clears the cached channel list before asking for a new one; the reply is
                        // handled as message 48 by onGetChannelList.
                        GlobalParam.ystChannelListModel = null;
                        SubScreenObserver.getInstance(mContext).execute("subScreenYstGetChannelList", null, TAG);
                    }

                }
            } else {
                UiUtil.showMessage(devMsg);
            }

        } else if (HEADER_MENU_NUM_THREE == position) {
            // Opens the multi-channel page with location MIGUC_HOME, after writing 0 at index 2 of
            // ChannelActivity's router params.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "MULTI_CHANNEL";
            actionBean.params.location = "MIGUC_HOME";
            RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.ChannelActivity", 2, 0);
            RouterRule.getInstance().processAction(mContext, actionBean);
        } else if (HEADER_MENU_NUM_FOUR == position) {
            if (null != getMiracastDeviceInfo() && getTvIsPlaying()) {
                showRate();
            }
        } else if (HEADER_MENU_NUM_ONE != position && HEADER_MENU_NUM_TWO != position && HEADER_MENU_NUM_THREE != position && HEADER_MENU_NUM_FOUR != position) {
            SubScreenObserver.getInstance(mContext).sendKeyCommen(TVManager.getInstance().getmTvSdkVerson(), name);
        }
    }

    /**
     * 没有设备
     *
     * @param position
     */
    private void clickTypeNull(int position) {
        // In no-device mode the view decides what to show for the clicked position.
        mView.showClickNullTV(position);
    }

    public void showRate() {
        // Uses the cached field, not TVManager, so getMiracastVideoInfo must have loaded the video
        // info earlier.
        if (mMiracastVideoInfo == null) {
            return;
        }
        // Labels follow the mediaFiles order, so a chosen index maps straight back to its media
        // file; files that need auth get a (VIP) suffix.
        final String[] rates = new String[mMiracastVideoInfo.getmVideoMediaFiles().size()];
        for (int i = 0; i < mMiracastVideoInfo.getmVideoMediaFiles().size(); i++) {
            if (mMiracastVideoInfo.getmVideoMediaFiles().get(i).isNeedAuth()) {
                rates[i] = mMiracastVideoInfo.getmVideoMediaFiles().get(i).getRateDesc() + "(VIP)";
            } else {
                rates[i] = mMiracastVideoInfo.getmVideoMediaFiles().get(i).getRateDesc();
            }

        }
        // Snapshot of the position when the dialog opens. The delayed seek after a DLNA switch
        // uses this value, not later progress.
        mChangeRatePlayCurrentPostion = mPlayCurrentPostion;

        AlertView alertView = new AlertView(ApplicationContext.application.getString(R.string.mgplayer_definition_select),
                ApplicationContext.application.getString(R.string.mgplayer_resolution, mMiracastVideoInfo.getmVideoProgramRateDesc()),
                ApplicationContext.application.getString(R.string.mgplayer_cancel), null,
                rates, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                try {
                    // A position of -1 does nothing.
                    if (position != -1) {
                        if (mMiracastVideoInfo == null) {
                            return;
                        }
                        if (mMiracastVideoInfo.getmVideoMediaFiles().get(position).isNeedAuth()) {
                            User user = UserService.getInstance(mContext).getActiveAccountInfo();
                            // Choosing a VIP file with no user, a non-VIP user or userType 2
                            // routes to the member centre with reason PLAY_CLARITY and stops
                            // without switching.
                            if (user == null || !user.isVip() || TextUtils.equals("2", user.getUserType())) {
                                ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                bean.params.pageID = "MEMBER_CENTER";
                                bean.params.extra.put("reason", "PLAY_CLARITY");
                                bean.params.contentID = mMiracastVideoInfo.getmVideoId();
                                RouterRule.getInstance().processAction(mContext, bean);
                                return;
                            }
                        }
                        VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean = mMiracastVideoInfo.getmVideoMediaFiles().get(position);
                        final String mediaType = mediaFilesBean.getMediaType();
                        final String rateType = mediaFilesBean.getRateType();
                        // The media type is stored as the preferred rate before the fetch, so it
                        // stays stored even if the fetch fails.
                        mSharedPreferencesHelper.setValue(PlayerSetting.KEY_RATE_TYPE, mediaType);
                        // The callback drops a null bean; otherwise startSwitchRate applies the
                        // fetched URL.
                        prepareRateData(new PlayHelper.RateCallback() {
                            @Override
                            public void switchRate(VideoBean videoBean) {
                                if (videoBean == null) {
                                    return;
                                }
                                startSwitchRate(videoBean, mediaType);
                            }
                        }, mMiracastVideoInfo.getmVideoId(), rateType);
                    }
                } catch (Exception ex) {
                    // Any exception during the selection is logged, and the click then has no
                    // further effect.
                    LogUtil.e("" + getClass().getName(), ex);
                }
            }
        });
        alertView.show();
    }

    private void startSwitchRate(VideoBean videoBean, String mediaType) {
        // Reports a switch from the chosen media type to the media type the fetched bean carries.
        Probe.MiracastSwitchDefinitionProbe(mContext, videoBean.getId(), mediaType, videoBean.getCurrentMediaFile().getMediaType());
        // Falls back to TVManager's device when no device is cached, for the remote sendPlay
        // below.
        if (null == mMiracastDevice) {
            mMiracastDevice = TVManager.getInstance().getmMiracastDevice();
        }
        // Writes the start position, URL, rate type and rate label into TVManager's shared video
        // info, converting seconds back to milliseconds, e.g. 125 becomes 125000.
        TVManager.getInstance().getmMiracastVideoInfo().setmVideoStartPostion(mPlayCurrentPostion * 1000);
        TVManager.getInstance().getmMiracastVideoInfo().setmVideoUrl(videoBean.getUrl());
        //修改码率类型
        TVManager.getInstance().getmMiracastVideoInfo().setmVideoRateType(videoBean.getCurrentMediaFile().getRateType());
        //优先切换当前码率数据
        TVManager.getInstance().getmMiracastVideoInfo().setmVideoProgramRateDesc(
                videoBean.getCurrentMediaFile().getSimpleRateDesc());
        //更新地址
        mMiracastVideoInfo = TVManager.getInstance().getmMiracastVideoInfo();
        // In DLNA mode the new URL is sent, then a seek to the position captured when the dialog
        // opened follows 2000 ms later, and mChangeRate arms the status-driven seek in
        // onMessageEventImpl. In remote mode sendPlay sends the device with the updated info,
        // which carries the start position.
        if (SettingManager.getInstance(mContext).getmStartTVControlType() == 2) {
            SubScreenObserver.getInstance(mContext).sendSetDLNAUrl(mMiracastVideoInfo);
            if (mTVContinuePalyHandler != null) {
                mTVContinuePalyHandler.removeMessages(MSG_TYPE_0);
                mTVContinuePalyHandler.sendEmptyMessageDelayed(MSG_TYPE_0, MSG_DEFAULT_TIME_1);
            }
            mChangeRate = true;
        } else if (SettingManager.getInstance(mContext).getmStartTVControlType() == 1) {
            SubScreenObserver.getInstance(mContext).sendPlay(mMiracastDevice, mMiracastVideoInfo);
        }
    }

    private void onDLNADeviceList() {
    }

    private void startSearchHistroyDevice() {
    }

    public void prepareRateData(final PlayHelper.RateCallback rateCallback,
                                String videoId, String rateType) {
        VideoDetailsObject videoDetailsObject = new VideoDetailsObject(
                RetrofitNetworkManager.getInstance(ApplicationContext.application, Constants.NETWORK_BASE_URL_HTTPS, true));
        videoDetailsObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject aSource, int flag) {

                // Only a VideoDetailsObject source is used; a fresh bean is filled by
                // updateVideoInfo and handed to the callback.
                if (!(aSource instanceof VideoDetailsObject)) {
                    return;
                }
                VideoBean videoBean = new VideoBean();
                videoBean = ((VideoDetailsObject) aSource).updateVideoInfo(videoBean);
                if (rateCallback != null) {
                    rateCallback.switchRate(videoBean);
                }
            }

            @Override
            public void dataObjectFailed(BaseObject aSource, int errCode, JSONObject error) {
                // A failure shows a toast only in debug builds; otherwise the rate simply does not
                // change.
                if (SwitchConfig.getInstance().isDebug()) {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_exchange_definition_fail));
                }
            }
        });
        videoDetailsObject.getVideoInfo(videoId, rateType, false, false, true, null);
    }

    /**
     * 开始链接到设备
     */
    private void beginInitMethod() {
        //判断网络
        if (NetworkUtil.isConnectNet()) {
            // Without a network only a toast is shown and the SDK is not initialised.
            mView.showViewInitTip(false, ApplicationContext.application.getString(R.string.mgplayer_connecting_wait));
            //初始化插件SSDK，这是第一步。
            boolean mBoolean = SubScreenObserver.getInstance(mContext).initCommoneScreenSDK(mActivity);
            // Replaces any pending refresh so repeated attempts leave only one. After destroy the
            // handler is null and the refresh is skipped.
            if (!mBoolean && mTVSelectDeviceHandler != null) {
                //初始化没有获取用户信息回调就连接设备
                mTVSelectDeviceHandler.removeMessages(MSG_TYPE_0);
                mTVSelectDeviceHandler.sendEmptyMessageDelayed(MSG_TYPE_0, MSG_DEFAULT_TIME_1);
            }
        } else {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_network_connect_fail));
        }
    }

    public void onMessageEventImpl(MgTvDelegateMessage delegateMessage) {
        if (delegateMessage == null) {
            return;
        }
        // Messages carry a callback id; only those tagged with TAG, the id passed to every execute
        // call here, are handled.
        if (TAG.equals(delegateMessage.getmCallbackId())) {
            switch (delegateMessage.getmMsg()) {
                // Setup replies: 40 leads to login, 41 to fetching binds, and 12 delivers the bind
                // list. 10 is the bind result, and 16 and 48 answer the pull and channel-list
                // requests.
                case 12:
                    onFetchBinds(delegateMessage);
                    break;
                case 10:
                    onBinds(delegateMessage);
                    break;
                case 40:
                    onYstInit(delegateMessage);
                    break;
                case 41:
                    onYstLogin(delegateMessage);
                    break;
                case 16:
                    onPull(delegateMessage);
                    break;
                case 48:
                    onGetChannelList(delegateMessage);
                    break;
                case 52:
                    // 52 carries the transport state. When it reports playing while
                    // mChangeRateSeek is set, the flag is cleared and the player seeks to
                    // mPlayCurrentPostion.
                    UPnPResponse cur_transport_response = (UPnPResponse) delegateMessage.getmMsgObj();
                    if (!TextUtils.isEmpty(cur_transport_response.getCur_transport_state()) && BaseTvControlView.GET_TV_STATE_CODE_PLAYING.equals(cur_transport_response.getCur_transport_state())) {
                        if (mChangeRateSeek) {
                            mChangeRateSeek = false;
                            String time = TimeUtil.getTime((int) mPlayCurrentPostion);
                            MG_DMCControl.sharedInstance().renderSetSeek(time);
                        }
                    }
                    break;
                case 53:
                    //获取正在播放的视频时间  播放进度
                    UPnPResponse current_time_response = (UPnPResponse) delegateMessage.getmMsgObj();
                    if (current_time_response != null) {
                        if (current_time_response.getCur_time_str() != null) {
                            // Progress updates are ignored while a rate-switch seek is pending, so
                            // progress from the new stream does not overwrite the position saved
                            // before the switch.
                            if (!mChangeRateSeek) {
                                mPlayCurrentPostion = TimeUtil.formatTurnSecond2(current_time_response.getCur_time_str());
                            }
                        }

                    }
                    break;
                case 55:
                    // 55 turns an armed rate switch into a pending seek, which the next playing
                    // state in 52 carries out.
                    if (mChangeRate) {
                        mChangeRate = false;
                        mChangeRateSeek = true;
                    }
                    break;
                case 62:
                    if (null != mView) {
                        mView.showRefrshDeviceList();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void onYstInit(MgTvDelegateMessage delegateMessage) {
        // On success the login list holds the phone, the user id and three single spaces, taken
        // from the logged-in account or else from TVManager's stored values; on failure the init
        // flag is cleared.
        boolean result = (boolean) delegateMessage.getmMsgObj();
        if (result) {
            ArrayList<String> list = new ArrayList<String>();
            if (UserService.getInstance(mContext).hasActiveAccount()) {
                User userInfo = UserService.getInstance(mContext).getActiveAccountInfo();
                list.add(userInfo.getMobile());
                list.add(userInfo.getUid());
                list.add(" ");
                list.add(" ");
                list.add(" ");
            } else {
                list.add(TVManager.getInstance().getmYSTUserPhone());
                list.add(TVManager.getInstance().getmYSTUserId());
                list.add(" ");
                list.add(" ");
                list.add(" ");
            }
            SubScreenObserver.getInstance(mContext).execute("subScreenYstLogin", list, TAG);
        } else {
            TVManager.uniteControlHasInited = false;
        }

    }

    private void onYstLogin(MgTvDelegateMessage delegateMessage) {
        boolean result = (boolean) delegateMessage.getmMsgObj();
        if (result) {
            // A successful login goes straight on to fetching binds, which is answered by message
            // 12.
            SubScreenObserver.getInstance(mContext).execute("subScreenFetchBinds", null, TAG);
        } else {
            TVManager.uniteControlHasInited = false;
        }
    }

    private void onBinds(MgTvDelegateMessage delegateMessage) {
        // Only the result code 0000 continues. The API URL is set first, when an HTTP address is
        // known, and then the bind fetch is requested.
        if (delegateMessage.getmMsgObj().equals("0000")) {
            ArrayList<Object> list = new ArrayList<Object>();
            if (!TextUtils.isEmpty(TVManager.getInstance().getmWDHttpIp())) {
                list.add(mActivity);
                list.add(TVManager.getInstance().getmWDHttpIp());
                list.add(TVManager.getInstance().getmWDWsIp());
                SubScreenObserver.getInstance(mContext).execute("subScreenSetApiUrl", list, TAG);
            }
            SubScreenObserver.getInstance(mContext).execute("subScreenFetchBinds", null, TAG);
        }

    }

    private void onFetchBinds(MgTvDelegateMessage delegateMessage) {
        // Marks init as done before anything else, so later resumes refresh even if no device gets
        // picked.
        TVManager.uniteControlHasInited = true;
        List bindList = (List) delegateMessage.getmMsgObj();
        boolean isFirstSearch = false;
        //判断是否有设备
        if (!TVManager.getInstance().isbOnceAutoBind()) {
            //判断  一次只能给登陆自己的设备自动连接
            if (bindList != null && bindList.size() == 1 && ((MsDevice) bindList.get(0)).isMainUser()) {
                // Auto-binds only a single bound device owned by the main user that also has a
                // stored record for its msid; every other case falls through to the normal
                // selection below.
                BindDeviceInfoDBBean bindDeviceInfoDBBean = BindDeviceInfoModel.getInstance(mContext).queryBindDeviceByUuidFromDB(((MsDevice) bindList.get(0)).getMsid());
                if (null != bindDeviceInfoDBBean) {
                    isFirstSearch = true;
                    MiracastDevice miracastDevice = BindDeviceInfoModel.getInstance(mContext).bindDeviceChangeToMiracastDevice(bindDeviceInfoDBBean);
                    BindDeviceInfoModel.getInstance(mContext).selectBindDevice(miracastDevice);
                    SettingManager.getInstance(mContext).setmStartTVControlType(1);
                    SettingManager.getInstance(mContext).setTvBindSettingManagerParam(miracastDevice.getMiracastDeviceScanCode());
                    mView.showViewInitTip(true, ApplicationContext.application.getString(R.string.mgplayer_connect_success));
                    startRefreshView();
                }
            }
            // The auto-bind attempt is used up by the first reply whether or not it bound a
            // device, so every later fetch goes to the normal selection.
            TVManager.getInstance().setbOnceAutoBind(true);
        }

        if (!isFirstSearch) {//进入选择设备页
            // Without auto-bind, the device choice is left to selectNormalBindDevice before the
            // same success tip and refresh.
            BindDeviceInfoModel.getInstance(mContext).selectNormalBindDevice();
            mView.showViewInitTip(true, ApplicationContext.application.getString(R.string.mgplayer_connect_success));
            startRefreshView();
        }
    }

    private void onPull(MgTvDelegateMessage delegateMessage) {
        try {
            // Unlocks first so the UI is released on every outcome, including an empty reply or an
            // exception below.
            closeLoading();
            List listContent = (List) delegateMessage.getmMsgObj();
            if (null != listContent && !listContent.isEmpty()) {
                Content content = (Content) listContent.get(0);
                if (TextUtils.equals(content.code, "2")) {//无播放视频
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_current_tv_not_play));
                } else {
                    // The TV's current time in seconds goes into history multiplied by 1000, e.g.
                    // 75 becomes 75000, before the detail page opens.
                    int startPlayTime = content.getCurrentTime();
                    //重置接力播放时播放数据  写在更新历史前面
                    TVManager.getInstance().setmStartTVPlay(false);
                    if (TextUtils.isEmpty(content.getContentId())) {
                        //没有contentId 只有url直接走播放
                        updateHistory(startPlayTime, "yst_no_id");
                        jumpPlayVideo(content.getUrl(), content.getName(), false);

                    } else {
                        updateHistory(startPlayTime, content.getContentId());
                        jumpPlayVideo(content);
                    }
                }
            } else {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_pull_screen_not_success));
            }
        } catch (Exception ex) {
            LogUtil.e(ex.toString());
        }
    }

    private void jumpPlayVideo(String url, String name, boolean IsBiglive) {

        // Uses the fixed content id yst_no_id and the video page, passing the URL, the name and
        // two flags as router params keyed to the play-detail activity.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        actionBean.params.contentID = "yst_no_id";
        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 4, "" + url);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 8, name);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 6, true);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 10, IsBiglive);

        RouterRule.getInstance().processAction(mContext, actionBean);

    }

    private void jumpPlayVideo(Content content) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        // An empty object type opens the live page, video and videolive choose their own pages,
        // and any other type keeps the action's default page id.
        if (!TextUtils.isEmpty(content.getContentId()))
            actionBean.params.contentID = content.getContentId();
        if (TextUtils.isEmpty(content.getObjType()))
            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        else if (content.getObjType().equals("video"))
            actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        else if (content.getObjType().equals("videolive"))
            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();

        RouterRule.getInstance().processAction(mContext, actionBean);

    }

    private void updateHistory(int startPlayTime, String contentId) {
        // The history entry carries only the id; the time argument is in seconds and is converted
        // to milliseconds here.
        VideoBean videoBean = new VideoBean();
        videoBean.setId(contentId);
        HistoryModel.updateHistory(videoBean, startPlayTime * 1000);
    }

    private void onGetChannelList(MgTvDelegateMessage delegateMessage) {
        try {
            closeLoading();
            // Message 48 carries raw JSON. Success needs result code 000 and a non-empty content
            // list, which is stored in GlobalParam before the dialog opens.
            String content = (String) delegateMessage.getmMsgObj();
            if (!TextUtils.isEmpty(content)) {
                YSTChannelListModel ystChannelListModel = (new Gson()).fromJson(content, YSTChannelListModel.class);
                if (ystChannelListModel != null && TextUtils.equals("000", ystChannelListModel.getResultCode())
                        && ystChannelListModel.getContent() != null && !ystChannelListModel.getContent().isEmpty()) {
                    GlobalParam.ystChannelListModel = ystChannelListModel;
                    new ChannelDialogFragment().show(((TvUniteControlActivity) mContext).getSupportFragmentManager(), "test");
                } else {
                    // A null parse result shows the timeout text, and a parsed failure shows the
                    // server's own result message. Malformed JSON makes Gson throw, and the
                    // exception is only logged.
                    UiUtil.showMessage(ystChannelListModel == null ? ApplicationContext.application.getString(R.string.mgplayer_request_time_out) : ystChannelListModel.getResultMessage());
                }
            } else {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_request_time_out));
            }
        } catch (Exception ex) {
            LogUtil.e(ex.toString());
        }
    }

    /**
     * Formats whole seconds as HH:MM:SS with two-digit fields, e.g. 3725 gives 01:02:05 and 59
     * gives 00:00:59; hours of 100 or more print with all their digits.
     */
    public static String getTime(int time) {
        String text = "";
        if (time < 10) {
            text += "00:00:0" + time;
        } else if (time < 60) {
            text += "00:00:" + time;
        } else if (time < 60 * 60) {
            int minute = time / 60;
            int second = time - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    text += "00:0" + minute + ":0" + second;
                } else {
                    text += "00:0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    text += "00:" + minute + ":0" + second;
                } else {
                    text += "00:" + minute + ":" + second;
                }
            }
        } else {
            // Hours first, then the remainder's minutes and seconds: for 3725 the hour is 1, the
            // remainder 125, the minute 2 and the second 5.
            int hour = time / 3600;
            int center = time - hour * 3600;
            int minute = center / 60;
            int second = center - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        text += "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        text += "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        text += "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        text += "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        text += hour + ":0" + minute + ":0" + second;
                    } else {
                        text += hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        text += hour + ":" + minute + ":0" + second;
                    } else {
                        text += hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
        return text;
    }

    /**
     * 防止多次点击
     */
    private void startLoading() {
        // The click time is stamped even without an activity, so the debounce still applies.
        mClickTime = System.currentTimeMillis();
        if (mActivity != null) {
            mActivity.lockUI("");
            // Fallback unlock after 5000 ms in case no reply arrives. The 500 ms unlock from
            // closeLoading runs on a different handler and does not cancel this one.
            myHandler.sendEmptyMessageDelayed(MSG_TYPE_0, 5000);
        }
    }

    /**
     * 取消多次点击的加载
     */
    private void closeLoading() {
        if (mHandler != null) {
            // Replaces any pending unlock so that only one fires, 500 ms after the latest reply.
            if (mHandler.hasMessages(MSG_TYPE_0)) {
                mHandler.removeMessages(MSG_TYPE_0);
            }
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_0, 500);
        }
    }

    /**
     * 测量
     *
     * @param mRingView
     * @param reduceVoice
     * @param addVoice
     * @param addChannel
     * @param reduceChannel
     * @param mNumControl
     * @param isNarrowScreen 是否是竖屏
     */
    public void measureRingControl(RelativeLayout mRingView, Button reduceVoice, Button addVoice, Button addChannel, Button reduceChannel, Button mNumControl, boolean isNarrowScreen) {
        // Padding subtracted in the roomy case: 50 px on narrow screens, 100 px otherwise.
        int pxLayoutWidth = 50;
        if (!isNarrowScreen) {
            pxLayoutWidth = 100;
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((TvUniteControlActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int windowWidth = dm.widthPixels;
            mRingView.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            int layoutWidth = mRingView.getMeasuredHeight();
            layoutWidth = mRingView.getHeight();
            int childWidth;
            int layoutPadding = pxLayoutWidth;
            // Three cases, with a window width of 1080: a ring of 1200 gives 880 and children of
            // 440; a ring of 1000 gives 800 and 400; a ring of 900 on a narrow screen gives (900 -
            // 50) / 2 = 425.
            if (windowWidth < layoutWidth) {
                layoutWidth = windowWidth - 200;
                childWidth = (int) (layoutWidth * 1.0f / 2);
            } else if (windowWidth < layoutWidth + 100) {
                layoutWidth = layoutWidth - 200;
                childWidth = (int) (layoutWidth * 1.0f / 2);
            } else {
                childWidth = (int) ((layoutWidth - layoutPadding) * 1.0f / 2);
            }

            // The four channel and volume buttons become squares with side childWidth.
            ViewGroup.LayoutParams rl = reduceChannel.getLayoutParams();
            rl.width = childWidth;
            rl.height = childWidth;
            reduceChannel.setLayoutParams(rl);

            ViewGroup.LayoutParams rl2 = addChannel.getLayoutParams();
            rl2.width = childWidth;
            rl2.height = childWidth;
            addChannel.setLayoutParams(rl2);

            ViewGroup.LayoutParams rl3 = reduceVoice.getLayoutParams();
            rl3.width = childWidth;
            rl3.height = childWidth;
            reduceVoice.setLayoutParams(rl3);

            ViewGroup.LayoutParams rl4 = addVoice.getLayoutParams();
            rl4.width = childWidth;
            rl4.height = childWidth;
            addVoice.setLayoutParams(rl4);

            ViewGroup.LayoutParams rl5 = mNumControl.getLayoutParams();
            // The number-pad button is five sixths of childWidth, e.g. 425 gives 354.
            rl5.height = rl5.width = (int) (childWidth * 5 * 1.0f / 6);
            mNumControl.setLayoutParams(rl5);

        } catch (Exception ex) {
            // Any failure, such as the context not being the activity, is logged and the button
            // sizes stay as they were.
            LogUtil.e("" + getClass().getName(), ex);
        }
    }

    public List<TvNumberControlBean> initHeaderTitleMenu(int type) {
        List<TvNumberControlBean> mHeaderMenuList = new ArrayList<TvNumberControlBean>();
        // The loop runs once with i = 0. Remote mode adds the first menu entry, while DLNA and
        // no-device modes add the fourth, the rate entry. Any other type yields an empty list,
        // which is still sent to the view.
        for (int i = 0; i < 1; i++) {
            if (type == 1) {
                // The icon follows the playing flag read from preferences.
                if (!getTvIsPlaying()) {
                    mHeaderMenuList.add(new TvNumberControlBean(FAR_HEADER_MENU_NO_VIDEO_IMGS[i], NULL_HEADER_MENU_NAMES[i]));
                } else {
                    mHeaderMenuList.add(new TvNumberControlBean(FAR_HEADER_MENU_HAVE_DEVICE_IMGS[i], NULL_HEADER_MENU_NAMES[i]));
                }

            } else if (type == 2) {
                if (!getTvIsPlaying()) {
                    mHeaderMenuList.add(new TvNumberControlBean(FAR_HEADER_MENU_NO_VIDEO_IMGS[3],
                            NULL_HEADER_MENU_NAMES[3]));
                } else {
                    mHeaderMenuList.add(new TvNumberControlBean(FAR_HEADER_MENU_HAVE_DEVICE_IMGS[3],
                            NULL_HEADER_MENU_NAMES[3]));
                }

            } else if (type == 0) {
                mHeaderMenuList.add(new TvNumberControlBean(NULL_HEADER_MENU_NO_DEVICE_IMGS[3], NULL_HEADER_MENU_NAMES[3]));
            }

        }
        mView.showHeaderMenu(mHeaderMenuList);
        return mHeaderMenuList;
    }

    public void turnToYstDemo() {
        UiUtil.showMessage(devMsg);
    }


    public void startReconnentDevice() {
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the presenter. The weak reference lets a pending 5000 ms unlock outlive the presenter
     * without keeping it in memory.
     */
    static class MyHanlder extends Handler {

        WeakReference<TvUniteControlPresenterImpl> weakReference;

        public MyHanlder(TvUniteControlPresenterImpl tvUniteControlPresenter) {
            weakReference = new WeakReference<>(tvUniteControlPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the presenter has been garbage-collected, the message is dropped.
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TYPE_0:
                    if(weakReference.get() != null){
                        if( weakReference.get().mActivity !=null){
                            weakReference.get().mActivity.unlockUI();
                        }
                    }
                    break;
            }
        }
    }
}
