/*
 * Shows and drives a control panel that pushes a video to a chosen TV device and mirrors the TV's
 * playback on the phone. initBaseView must run first: it stores the device and video info,
 * registers TvStateControl callbacks, inflates and binds the layout, and starts a connection with
 * a 35-second failure timer. Later methods read mMiracastDevice, mMiracastVideoInfo and the bound
 * views that initBaseView sets up. Progress arrives as MgTvDelegateMessage events over EventBus,
 * which onMessageEvent routes into a numeric state kept in the TVManager singleton. That state is
 * advanced by processStartPlay, processSetUrl and processPlay and by timed messages on main-looper
 * Handlers. Subclasses supply onStartConnectTv, onStopConnectTv and onPlayTvEnd to react when a
 * connection starts, when it stops and when playback reaches its end.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.R2;
import com.cmcc.valrerex.player.listener.BaseOnTouchLisenter;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.cmcc.valrerex.player.presenter.impl.TvUniteControlPresenterImpl;
import com.cmcc.valrerex.tvcast.TvStateControl;
import com.cmcc.valrerex.tvcast.impl.TvStateControlCallBack;
import com.zendarel.dlna.MG_DMCControl;
import com.zendarel.dlna.UPnPResponse;
import com.zendarel.uem.amberio.UEMAgent;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.tool.WebSocketClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 与电视通讯的控制器
 */

public abstract class BaseTvControlView extends RelativeLayout implements  View.OnClickListener{


    /**
     * Registers this view's TAG with the TVManager singleton. Inflation and binding wait until
     * initBaseView, so every bound field stays null until that call.
     */
    public BaseTvControlView(Context context) {
        super(context);
        TVManager.getInstance().setTAG(TAG);
    }

    public BaseTvControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TVManager.getInstance().setTAG(TAG);
    }

    public BaseTvControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TVManager.getInstance().setTAG(TAG);
    }

    /**
     * Available only from API 21, where RelativeLayout accepts a default style resource; unlike
     * the other constructors, this one does not pass TAG to TVManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseTvControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Also serves as the callback id. onMessageEvent routes only messages whose callback id equals
     * this value, and setSubScreenListen registers it with SubScreenObserver.
     */
    private static final String TAG = "BaseTvControlView";

    /**
     * ButterKnife fills this field and the other bound views in initBaseView. Until then they are
     * null, which is why most UI updates below check for null first.
     */
    @BindView(R2.id.tv_control_scope)
    RelativeLayout mRootView;

    //显示连接动画的布局
    @BindView(R2.id.ll_tv_layout_connecting)
    RelativeLayout mConnectLayout;

    //选择其它设备
    @BindView(R2.id.tv_control_change_device)
    Button mChangeDevice;

    //显示当前连接的设备，用于展示
    @BindView(R2.id.connect_tv_name)
    TextView mShowTvName;

    //显示当前状态,用于连接
    @BindView(R2.id.ll_tips)
    TextView mShowTvTitle;

    //退出并观看当前节目
    @BindView(R2.id.tv_control_quit)
    TextView mQuitTvPlay;

    //切换清晰度
    @BindView(R2.id.dlna_bottom_change_quality)
    TextView mChangeQualityText;

    //进入控制器
    @BindView(R2.id.tv_control_remote)
    TextView mTvControlRemote;

    /**
     * Works in milliseconds. Its max comes from the video's max position, or from the track
     * duration times 1000, and its progress from the TV's parsed current time times 1000.
     */
    @BindView(R2.id.tv_control_seekbar)
    SeekBar tvControalSeekbar;

    @BindView(R2.id.im_dlna_bottom_pause)
    ImageView imDlnaBottomPause;
    @BindView(R2.id.im_dlna_bottom_play)
    ImageView imDlnaBottomPlay;
    @BindView(R2.id.im_dlna_bottom_full_screen)
    ImageView imDlnaBottomFullScreen;
    @BindView(R2.id.tv_tv_current_progreess_time)
    TextView tvCurrentProgreesTime;
    @BindView(R2.id.tv_total_time)
    TextView tvTotalTime;

    /**
     * Only one of the half and full volume panels is visible at a time; showVoiceView chooses
     * between them from the screen orientation.
     */
    @BindView(R2.id.ll_dlna_right_voice_control_half)
    LinearLayout llDlnaRightVoiceControlHalf;

    @BindView(R2.id.ll_dlna_right_voice_control_full)
    LinearLayout llDlnaRightVoiceControlFull;

    /**
     * In each panel, the center image and the quiet image swap visibility in the volume click
     * handlers below.
     */
    @BindView(R2.id.im_voice_control_center_full)
    ImageView imVoiceControlCenterFull;

    @BindView(R2.id.im_voice_control_center_half)
    ImageView imVoiceControlCenterHalf;

    @BindView(R2.id.im_voice_control_quite_center_full)
    ImageView imVoiceControlQuiteCenterFull;

    @BindView(R2.id.im_voice_control_quite_center_half)
    ImageView imVoiceControlQuiteCenterHalf;
    @BindView(R2.id.rl_dlna_bottom_progress_control)
    RelativeLayout rlDlnaBottomProgressControl;

    /**
     * Set from mActivity's application context in initBaseView and used for the singletons and
     * preferences.
     */
    private Context mContext;
    private Activity mActivity;
    private MiracastDevice mMiracastDevice;
    private MiracastVideoInfo mMiracastVideoInfo;
    private SharedPreferencesHelper mSpHelper;
    private AlertView mAlertRateView;
    private PlayHelper mPlayHelper;

    /**
     * Set true by initFarSDK and reset to false by initBaseView. While it is true, a bind-list
     * reply schedules initFarSDKFinsh instead of setting a state directly.
     */
    private boolean isFromSearchPopInit = false;//是否从重新选择设备弹窗重新连接

    /**
     * 仅仅展示一次探针
     */
    private boolean bProOnece = false;

    /**
     * 是否播放过一次结束
     */
    private boolean bPlayTvEnd = false;

    boolean bFirstPlay = false;

    /**
     * Becomes true in connectTvSucess. connectTv schedules the 35-second failure message only
     * while it is false, and no code here sets it back to false.
     */
    private boolean connectTvSucess = false;

    /**
     * 底层触控
     */
    private  BaseOnTouchLisenter mOnTouchRootLisenter = new BaseOnTouchLisenter() {

        // Every callback of this listener is empty, so installing it on mRootView triggers no
        // action in this class.
        @Override
        public void onXMove(int distance) {

        }

        @Override
        public void onXMoveEnd(int distance) {

        }

        @Override
        public void onYMove(int distance, int flag) {

        }

        @Override
        public void onYMoveEnd(int distance, int flag) {


        }

        @Override
        public void onClick() {

        }

        @Override
        public void onDoubleClick() {
        }
    };

    /**
     * Passes TAG as both arguments. Called from initBaseView and called again from onResume and
     * switchRate to register TAG once more.
     */
    private void setSubScreenListen(){
        SubScreenObserver.getInstance(mContext).setSubScreenListen(TAG,TAG);
    }

    /**
     * 初始化
     * @param activity
     * @param device
     * @param info
     */
    public  void initBaseView(Activity activity, MiracastDevice device, MiracastVideoInfo info) {
        this.mMiracastDevice = device;
        this.mMiracastVideoInfo = info;
        this.mActivity = activity;
        // Requires a non-null activity, because mContext is read from it before the device and the
        // video info are checked.
        mContext = mActivity.getApplicationContext();
        isFromSearchPopInit = false;
        // A null device or info, or a device of no type, shows a failure toast and stops.
        if(mMiracastDevice==null||mMiracastVideoInfo==null||mMiracastDevice.getmMiracastDeviceType()== TVManager.TV_TYPE_NULL){
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_throw_screen_fail_retry));
            // stopTv still runs on this path. It asks the TV to stop if the device is non-null and
            // calls onStopConnectTv through the activity. Views are not bound at this point.
            stopTv();
            return;
        }
        // Picks the flow for the device type first. Each call then installs a fresh callback that
        // maps TvStateControl events onto connectTvSucess, disconnectTv, connectTv, pushFailTv and
        // reconnectTv.
        TvStateControl.getInstance().initBaseCastTvFlowFactory(this.mMiracastDevice.getmMiracastDeviceType());
        TvStateControl.getInstance().setTvStateControlCallBack(new TvStateControlCallBack() {
            @Override
            public void onTvStateConnectTvSuccess() {
                connectTvSucess();
            }
            @Override
            public void onTvStateDisconnect() {
                disconnectTv();
            }
            @Override
            public void onTvStateConnect() {
                connectTv();
            }
            @Override
            public void onTvStatePushFail() {
                pushFailTv();
            }
            @Override
            public void onTvStateReconnect() {
                reconnectTv();
            }
        });
        // Arms the one-time success probe that connectTvSucess sends with code "1", then sends the
        // start probe with code "0".
        bProOnece = true;
        Probe.MiracastSendProbe2(mContext,"0",mMiracastVideoInfo,mMiracastDevice);
        // Clears earlier content, so calling this again after a device change does not stack a
        // second copy of the inflated layout.
        removeAllViews();
        View contentView = LayoutInflater.from(mActivity).inflate( R.layout.tv_control_view, this);
        // Binding must come before connectTv and initDlnaView, because both read the bound views.
        ButterKnife.bind(this, contentView);
        mSpHelper = SharedPreferencesHelper.getInstance(mContext);
        // Marks this control view as current in shared preferences; quitTvBt clears the flag.
        mSpHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_VIEW_IS_BASETVCONTROLVIEW, true);
        if (null != mRootView) {
            mRootView.setVisibility(View.VISIBLE);
            mRootView.setFocusable(true);
        }
        if(mConnectLayout!=null){
            mConnectLayout.setVisibility(View.VISIBLE);
        }
        // Shows the connecting text and starts the 35-second failure timer, unless an earlier
        // connection has already succeeded.
        connectTv();
        if (null != mRootView) {
            mRootView.setOnTouchListener(mOnTouchRootLisenter);
        }
        setSubScreenListen();
        // Re-sends TVManager's current state through setTvState so that TvStateControl matches it,
        // except when that state is already 10.
        if(TVManager.getInstance().getmTvState()!= 10){
            setTvState(TVManager.getInstance().getmTvState());
        }
        setDefaultRate();
        // The start position is stored in milliseconds and kept here in seconds: 90000 becomes 90.
        mPlayCurrentPostion=mMiracastVideoInfo.getmVideoStartPostion()/1000;
        initDlnaView();
        LogUtil.i("jxw==initBaseView end state=="+TVManager.getInstance().getmTvState());
    }
    /**
     * Turns a horizontal drag into a seek. The drag as a fraction of device width, times 100,
     * gives steps worth 500 ms each (60*1000/120). Example: a 540-pixel drag on a 1080-pixel width
     * gives 0.5, then 50 steps, then 25000 ms added to the video's current position. That sum
     * divided by 1000 is added to mPlayCurrentPostion. Without a bound mProgressText the offset
     * stays 0, so the seek lands on mPlayCurrentPostion itself.
     */
    private void changeProgressBegin(int distance){
        float percent = (float) distance / DeviceUtil.getDeviceWidth();// >0 +  <0 -
        int differTime = 0;
        int curPisition = (int) (percent * 100);
        if (mProgressText != null) {
            differTime = (int) (mMiracastVideoInfo.getmVideoCurrentPostion() + curPisition * 60 * 1000 / 120);
        }
        int position = (int) mPlayCurrentPostion + differTime / 1000;
        //设置快进
        String differPosition = TimeUtil.getTime(position);
        MG_DMCControl.sharedInstance().renderSetSeek(differPosition);

    }
    private int mVolumeProgress=0;
    /**
     * Scales a drag distance into volume units. The divisor is 9/16 of the screen width, divided
     * by 200. Example: a 1080-pixel width gives about 607, so a divisor near 3.04, and a 300-pixel
     * drag stores 98. If the divisor is 0, the method returns before dividing.
     */
    public void changeVolumeBegin(int distance){
        float width = DeviceUtil.getScreenWidth()*9/16;
        float percent = width / 100 / 2;
        if(percent == 0)return;
        mVolumeProgress = (int) (distance / (percent));
    }
    /**
     * Computes 500 ms per percent of device width plus the current position, and only shows the
     * result as a toast; no seek is sent from here.
     */
    private void changeProgressEnd(int distance){
        float percent = (float) distance / DeviceUtil.getDeviceWidth();// >0 +  <0 -
        int curPisition = (int) (percent * 100);
        int position = (int) (curPisition * 500 + mMiracastVideoInfo.getmVideoCurrentPostion());
        UiUtil.showMessage("position=" + position);
    }
    @OnClick(R2.id.dlna_bottom_change_quality)
    public void changeTVQuality() {
        showRate();
    }

    /**
     * 设置默认清晰度
     */
    public void setDefaultRate() {
        // When the label is bound and TVManager holds video info, the local mMiracastVideoInfo is
        // replaced by TVManager's object, so later reads in this view use that object.
        if (mChangeQualityText != null && TVManager.getInstance().getmMiracastVideoInfo() != null) {
            mMiracastVideoInfo = TVManager.getInstance().getmMiracastVideoInfo();
            mChangeQualityText.setText(mMiracastVideoInfo.getmVideoProgramRateDesc());
        }
    }

    /**
     * 开始链接dlna
     */
    private void connectTv() {
        // The subclass hook runs before any text or visibility changes.
        onStartConnectTv();
        if (mShowTvTitle != null) {
            mShowTvTitle.setText(ApplicationContext.application.getString(R.string.mgplayer_connecting));
        }
        if (mShowTvName != null) {
            mShowTvName.setText(mMiracastDevice.getmMiracastDeviceName());
        }
        if (mChangeQualityText != null) {
            mChangeQualityText.setVisibility(View.VISIBLE);
        }
        if(mTvControlRemote!=null){
            mTvControlRemote.setVisibility(View.VISIBLE);
        }
        if (mQuitTvPlay != null) {
            // While connecting, the quit button uses the search selector; connectTvSucess switches
            // it to another drawable.
            mQuitTvPlay.setBackgroundResource(R.drawable.bt_search_far_tv_selector);
        }
        // Each call first removes and then re-sends the failure message, so repeated connects
        // restart the 35-second window. When it fires, mConnectTvFailHandler sets state 12.
        if(mConnectTvFailHandler!=null&&!connectTvSucess){
            mConnectTvFailHandler.removeMessages(MSG_CONNECT_TV_FAIL);
            mConnectTvFailHandler.sendEmptyMessageDelayed(MSG_CONNECT_TV_FAIL,MSG_CONNECT_TV_FAIL_TIMEOUT);//投屏35s超时
        }
    }
    /**
     * 显示清晰度切换列表
     */
    private String[] showRateList(){
        // Builds one label per media file in the same order, so a position in the dialog indexes
        // getmVideoMediaFiles directly. Files that need auth get a "(VIP)" suffix, and an empty
        // file list gives an empty array.
        String[] rate = new String[mMiracastVideoInfo.getmVideoMediaFiles().size()];
        for (int i = 0; i < mMiracastVideoInfo.getmVideoMediaFiles().size(); i++) {
            boolean isVIP = mMiracastVideoInfo.getmVideoMediaFiles().get(i).isNeedAuth();
            if (isVIP) {
                rate[i] = mMiracastVideoInfo.getmVideoMediaFiles().get(i).getRateDesc() + "(VIP)";
            } else {
                rate[i] = mMiracastVideoInfo.getmVideoMediaFiles().get(i).getRateDesc();
            }
        }
        return rate;

    }
    public void showRate() {
        String[] rate = showRateList();
        mAlertRateView = new AlertView(ApplicationContext.application.getString(R.string.mgplayer_definition_select), null, ApplicationContext.application.getString(R.string.mgplayer_cancel), null,
                rate, mActivity, AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any position other than -1 is used as an index into the media file list.
                if (position != -1) {
                    boolean isVIP = mMiracastVideoInfo.getmVideoMediaFiles().get(position).isNeedAuth();
                    //User.isVip 用户是否是vip true：是vip false：不是vip；  isNeedAuth 是否需要鉴权
                    if (isVIP) {
                        User user = UserService.getInstance(mContext).getActiveAccountInfo();
                        // A signed-out user, a non-VIP user, or a user whose type is "2" is routed
                        // to the member center page. The method then returns, so the rate is not
                        // switched.
                        if(user == null || !user.isVip()
                                || TextUtils.equals(String.valueOf(2),user.getUserType())){//不是vip
                            ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                            action.params.pageID = "MEMBER_CENTER";
                            action.params.extra.put("reason", "PLAY_CLARITY");
                            // If reading the video id throws, the error is only printed, and the
                            // jump still happens without a content id.
                            try {
                                action.params.contentID = mMiracastVideoInfo.getmVideoId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            RouterRule.getInstance().processAction(getContext(), action);
                            return;
                        }
                    }
                    // Asks SubScreenObserver for the TV's current time before switching. Unlike
                    // the call in switchRate, this one passes no callback id.
                    SubScreenObserver.getInstance(mContext).execute("subScreenGetCurrentTime",null,null);
                    VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean = mMiracastVideoInfo.getmVideoMediaFiles().get(position);
                    if (null != mediaFilesBean) {
                        final String type = mediaFilesBean.getRateType();
                        // Saves the chosen rate type as the preferred rate. mChangeRate tells
                        // onGetPositionInfo to hold the saved position and to seek back to it once
                        // the new stream plays.
                        mSpHelper.setValue(PlayerSetting.KEY_RATE_TYPE, type);
                        mChangeRate = true;
                        switchRate(type);
                    }
                }
            }
        });
        mAlertRateView.show();
    }
    /**
     * 保存播放时间
     */
    private void updateHistory() {
        // Live programs keep no history. The position is held in seconds and stored in
        // milliseconds: 90 becomes 90000.
        if (mMiracastVideoInfo == null || mMiracastVideoInfo.ismIsVideoProgramLive()) {
            return;
        } else {
            VideoBean videoBean = new VideoBean();
            videoBean.setId(mMiracastVideoInfo.getmVideoId());
            // Nothing is saved when TVManager has no selected device.
            if(TVManager.getInstance().getCurSelectDevice(mContext)==null){
                return;
            }
            HistoryModel.updateHistory(videoBean, (int) mPlayCurrentPostion * 1000);
        }
    }

    /**
     * 通知电视停止播放
     */
    private void initTVState() {
        // Sends a stop command to the TV only when a device is known.
        if (mMiracastDevice != null) {
            SubScreenObserver.getInstance(getContext()).sendStop(mMiracastDevice);
        }
    }

    //设置非播放状态，状态值已经初始化
    private void setNullState(){
        // Resets the control type and TVManager's state to 0 and cancels the reconnect, play and
        // heart timeouts. Queued URL-delay and far-SDK messages are left in place.
        SettingManager.getInstance(mContext).setmStartTVControlType(0);
        TVManager.getInstance().setmTvState(0);
        initTvHandler();
        TVManager.getInstance().setmStartTVPlay(false);
    }
    /**
     * 更新历史
     */
    private void updateStopState(){
        // Falls back to the start position in seconds when no TV position was ever received, so
        // history is not saved as 0.
        setNullState();
        if(mPlayCurrentPostion==0&&mMiracastVideoInfo!=null){
            mPlayCurrentPostion = mMiracastVideoInfo.getmVideoStartPostion()/1000;
        }
        updateHistory();
        if(mActivity!=null){
            // The subclass hook runs on the activity's UI thread; without an activity it is not
            // called at all.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStopConnectTv((int)mPlayCurrentPostion);//停止连接的时候回调
                }
            });
        }
        if(mMiracastVideoInfo!=null&&mMiracastDevice!=null){
            // Sends the stop probe with code "2" only when both the video info and the device are
            // known.
            Probe.MiracastSendProbe2(mContext,"2",mMiracastVideoInfo,mMiracastDevice);
        }
    }
    /**
     * 退出，首先停止电视上的视频，再更新停止状态
     */
    private void stopTv() {
        // The TV is always asked to stop first. For a device of type 3 the stop bookkeeping is
        // skipped while TVManager's state is 11; any other type, or a null device, always runs it.
        initTVState();
        if(mMiracastDevice==null||mMiracastDevice.getmMiracastDeviceType()!= 3){
            updateStopState();
        }else{
            if(!isTvState(11)){
                updateStopState();
            }
        }
    }
    private void stopRemoteTv() {
        MG_DMCControl.sharedInstance().renderStop();
    }
    private boolean isTvState(int state){
        return TVManager.getInstance().getmTvState()==state;
    }
    /**
     * Puts the same state in TVManager and in TvStateControl. setNullState is the one place here
     * that writes TVManager alone.
     */
    private void setTvState(int stateontrol){
        TVManager.getInstance().setmTvState(stateontrol);
        TvStateControl.getInstance().setTvState(stateontrol);
    }
    private void setTvurl() {
        SubScreenObserver.getInstance(getContext()).sendSetDLNAUrl(mMiracastVideoInfo);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, so registration is guarded
        // because attach can happen more than once.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Refreshes the quality label from TVManager's video info.
     */
    public void onReturnTvDelegate() {
        setDefaultRate();
    }

    public void onResume(){
        setSubScreenListen();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending timeout on both handlers, so no state change fires after detach, and
        // stops EventBus delivery to this view.
        mTVHandler.removeCallbacksAndMessages(null);
        mConnectTvFailHandler.removeCallbacksAndMessages(null);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Cancels only the reconnect, play and heart timeouts on mTVHandler.
     */
    private void initTvHandler(){
        if(mTVHandler!=null){
            mTVHandler.removeMessages(MSG_RECONNECT_TIMEOUT);
            mTVHandler.removeMessages(MSG_PLAY_TIMEOUT);
            mTVHandler.removeMessages(MSG_HEART_TIMEOUT);
        }
    }

    /**
     * Acts only in state 4, and then returns true for every device type, so callers stop handling
     * that reply. Type 1: a track URI equal to the video URL moves the state to 10; a different or
     * empty URI adds 1 to index, and on the sixth such reply the URL is re-sent and state 10 is
     * forced. Type 2 moves to 10 once the socket reports a connected status. Type 3 moves to 10 at
     * once.
     */
    private boolean processSetUrl(UPnPResponse response,WebSocketClient.Status status){
        if(isTvState(4)){
            if(mMiracastDevice.getmMiracastDeviceType()== 1){
                String url =mMiracastVideoInfo.getmVideoUrl();
                if(!TextUtils.isEmpty(response.getTrack_uri())){
                    if(TextUtils.equals(url,response.getTrack_uri())){
                        setTvState(10);
                    }else{
                        index++;
                        if(index>5){
                            index=0;
                            setTvurl();
                            setTvState(10);
                        }
                    }
                }else{
                    index++;
                    if(index>5){
                        index=0;
                        setTvurl();
                        setTvState(10);
                    }
                }
            }else if(mMiracastDevice.getmMiracastDeviceType()== 2){
                if(status== WebSocketClient.Status.Connected|| status== WebSocketClient.Status.Conneted_Ping_Pong){
                    setTvState(10);
                }
            }else if(mMiracastDevice.getmMiracastDeviceType()== 3){
                setTvState(10);
            }
            return true;
        }
        return false;
    }
    /**
     * Acts only in state 10 and then returns true. Type 1: a PLAYING report seeks once to the
     * start position and moves to 6. Type 2: "success" gives 6, and anything else gives 17 plus a
     * toast. Type 3: "0000" gives 6, "8000" hands over to farAndNearChange, and "0200", any other
     * result, or an empty result gives 17 plus a toast.
     */
    private boolean processPlay(UPnPResponse response,String result,String extra){
        if(isTvState(10)){
            if(mMiracastDevice.getmMiracastDeviceType()== 1){
                if(!TextUtils.isEmpty(response.getCur_transport_state())&&GET_TV_STATE_CODE_PLAYING.equals(response.getCur_transport_state())&&(TVManager.getInstance().getmTvState()==10||TVManager.getInstance().getmTvState()==12||TVManager.getInstance().getmTvState()==16)){
                    // Example: a start position of 90000 ms becomes 90 seconds, which
                    // TimeUtil.getTime formats for the seek.
                    String timePosition = TimeUtil.getTime((int) mMiracastVideoInfo.getmVideoStartPostion() / 1000);
                    MG_DMCControl.sharedInstance().renderSetSeek(timePosition);//第一次设置位置
                    setTvState(6);
                }
            }else if(mMiracastDevice.getmMiracastDeviceType()==2){
                if(TextUtils.equals(result,"success")){
                    setTvState(6);
                }else{
                    setTvState(17);
                    //投屏异常
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_throw_screen_fail_try_other));
                }
            }else if(mMiracastDevice.getmMiracastDeviceType()==3){
                if(!TextUtils.isEmpty(result)&&result.equals("0000")){
                    setTvState(6);
                }else if(!TextUtils.isEmpty(result)&&result.equals("0200")){
                    setTvState(17);
                    //投屏异常
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_throw_screen_fail_try_other));
                }else if(!TextUtils.isEmpty(result)&&result.equals("8000")){//弹窗提示远程转本地播放
                    farAndNearChange();
                }else{
                    setTvState(17);
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_throw_screen_fail_try_other));
                }
            }
            return true;
        }
        return false;
    }
    //远程切换本地播放
    private void farAndNearChange(){
        // Stops the cast first so the stop bookkeeping and callbacks run, then clears the playing
        // flag. On Wi-Fi the device picker opens with one message; on other networks only a
        // different message is shown.
        stopTv();//停止当前播放并回调出发远近端切换
        SharedPreferencesHelper.getInstance(mContext).setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_TV_IS_PLAYING, false);
        if (NetworkUtil.isWifi(mContext)) {//wifi
            showSearchTvPopupWindow();
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_copyright_limit_txt5));
        } else {//cmwap or cmnet
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_copyright_limit_txt6));
        }
    }

    /**
     * Acts only in state 9 and then returns true. Type 1: a STOPPED report cancels MG_DMCControl's
     * timer and queues MSG_SETTV_CMD_DELAY, which sends the URL and sets state 4 after 1.5 s. Any
     * non-PLAYING report adds 1 to mConnectIndex, and when it reaches exactly 3 the URL is sent
     * and state 4 is set at once. Type 2 moves to 4 when the socket is connected. Type 3 moves
     * straight to 10.
     */
    private boolean processStartPlay(UPnPResponse response,WebSocketClient.Status status){
        if(isTvState(9)){
            if(mMiracastDevice.getmMiracastDeviceType()== 1){
                if(!TextUtils.isEmpty(response.getCur_transport_state())&&GET_TV_STATE_CODE_STOP.equals(response.getCur_transport_state())){
                    MG_DMCControl.sharedInstance().invalidTimer();
                    if(mTVHandler!=null){
                        mTVHandler.removeMessages(MSG_SETTV_CMD_DELAY);
                        mTVHandler.sendEmptyMessageDelayed(MSG_SETTV_CMD_DELAY,DEFAULT_SETTV_CMD_DELAY);
                    }
                }
                if(!GET_TV_STATE_CODE_PLAYING.equals(response.getCur_transport_state())){
                    mConnectIndex++;
                    if(mConnectIndex== START_PLAY_RECONNECT_MAX){
                        setTvurl();
                        setTvState(4);
                    }
                }
            }else if(mMiracastDevice.getmMiracastDeviceType()==2){
                if(status == WebSocketClient.Status.Connected){
                    setTvState(4);
                }
            }else if(mMiracastDevice.getmMiracastDeviceType()==3){
                setTvState(10);
            }
            return true;
        }
        return false;
    }
    private final int START_PLAY_RECONNECT_MAX = 3;
    private final int SET_URL_MAX = 5;
    /**
     * Minimum length of the exit message array: the start time at index 0 and the video serial
     * number at index 1.
     */
    private final int EXIT_MIRACAST_MSG_OBJ_MIN_LENGTH = 2;
    /**
     * Counts non-PLAYING replies received in state 9, compared with START_PLAY_RECONNECT_MAX.
     */
    private int mConnectIndex = 0;
    /**
     * Counts state-4 replies whose track URI is empty or does not match; it returns to 0 when the
     * URL is re-sent.
     */
    int index = 0;

    //处理绑定设备列表的返回
    private void updateBaseTvFetchBind(List<MsDevice> list){
        // After a device change through initFarSDK, re-selects the normal bound device and
        // schedules initFarSDKFinsh 1.5 s later instead of changing state. Otherwise type 1 goes
        // straight to state 3. Other types reach 3 only when checkFetchDevice finds the device in
        // the list and it reports online; if not, they go to 12.
        if(isFromSearchPopInit){
            BindDeviceInfoModel.getInstance(mContext).selectNormalBindDevice();
            if(mTVHandler!=null){
                mTVHandler.removeMessages(MSG_INIT_FAR_SDK_FINISH);
                mTVHandler.sendEmptyMessageDelayed(MSG_INIT_FAR_SDK_FINISH,DEFAULT_SETTV_CMD_DELAY);
            }
        }else{
            if(mMiracastDevice==null){
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_select_device_error_reselect));
                return;
            }
            if(mMiracastDevice.getmMiracastDeviceType()==1){
                setTvState(3);
            }else{
                MsDevice device = SubScreenObserver.getInstance(mContext).checkFetchDevice(list);
                if(device==null){
                    setTvState(12);
                }else if(device.getIsOnline()!=0){
                    LogUtil.i("updateBaseTvFetchBind"+mMiracastDevice.getmMiracastDeviceType());
                    setTvState(3);
                }else{
                    setTvState(12);
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Only messages whose callback id equals TAG are routed by their
     * code, but the exit check at the end runs for every message, whatever its callback id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MgTvDelegateMessage mgTvMessage) {
        if(TAG.equals(mgTvMessage.getmCallbackId())){
            switch (mgTvMessage.getmMsg()) {
                case 10:
                    onBinds(mgTvMessage);
                    break;
                case 12:
                    // The message object is cast unchecked; code 12 is expected to carry the bound
                    // device list.
                    updateBaseTvFetchBind((List<MsDevice>)mgTvMessage.getmMsgObj());
                    break;
                case 16:
                    onPull(mgTvMessage);
                    break;
                case 30:
                    // Only the code "0103" moves the state to 12; any other code is ignored.
                    if(TextUtils.equals((String)mgTvMessage.getmMsgObj(),"0103")){
                        setTvState(12);
                    }
                    break;
                case 40:
                    onYstInit(mgTvMessage);
                    break;
                case 41:
                    onYstLogin(mgTvMessage);
                    break;
                case 46:
                    // Expects at least two strings: index 0 is the result that processPlay checks,
                    // and index 1 is passed as its extra.
                    String[] mgTvPlayName=  (String[])mgTvMessage.getmMsgObj();
                    processPlay(null,mgTvPlayName[0],mgTvPlayName[1]);
                    break;
                case 49:
                    //回调发送数据
                    List<Object> list = (List<Object>)mgTvMessage.getmMsgObj() ;
                    // A null list, an empty list, or a null first item counts as a failed push;
                    // anything else counts as success.
                    if(list==null||list.isEmpty()||list.get(0)==null){
                        processPlay(null,"fault",null);
                    }else{
                        processPlay(null,"success",null);
                    }
                    break;
                case 51:
                    // Ignored in state 8. Otherwise it stops rendering on the TV, clears the play
                    // flag, calls the stop hook directly on this main thread, and cancels the
                    // heart and reconnect timeouts.
                    if(isTvState(8)){
                        return;
                    }
                    MG_DMCControl.sharedInstance().invalidTimer();
                    MG_DMCControl.sharedInstance().renderStop();
                    TVManager.getInstance().setmStartTVPlay(false);
                    onStopConnectTv((int)mPlayCurrentPostion);//停止连接的时候回调
                    if(mTVHandler!=null){
                        mTVHandler.removeMessages(MSG_HEART_TIMEOUT);
                        mTVHandler.removeMessages(MSG_RECONNECT_TIMEOUT);
                    }
                    break;
                case 52:
                    onGetTransprotInfo(mgTvMessage);
                    break;
                case 53:
                    onGetPositionInfo(mgTvMessage);
                    break;
                case 101:
                    // Both steps get the same status, and each acts only in its own state. Example
                    // on type 2: a connected status in state 9 moves to 4 in processStartPlay,
                    // then processSetUrl sees state 4 and moves to 10 in the same event.
                    processStartPlay(null,(WebSocketClient.Status)mgTvMessage.getmMsgObj());
                    processSetUrl(null,(WebSocketClient.Status)mgTvMessage.getmMsgObj());
                    break;
                default:
                    break;
            }
        }
        // Checks for exit message 47 outside the TAG filter, so it runs even for messages
        // addressed to other callbacks.
        onYstExitMiracast(mgTvMessage);
    }

    /**
     * A null or empty list shows a failure toast and stops. Otherwise the first item's time
     * becomes the position, history is saved and the stop hook runs. Then a detail page opens:
     * objType VOD picks the video page, LIVE or an empty value picks the live page, and any other
     * value leaves the action's page id as fetched.
     */
    private void onPull(MgTvDelegateMessage mgTvMessage) {
        List<Content> contents=  (List<Content>)mgTvMessage.getmMsgObj();
        if(contents==null||contents.size()==0){
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_pull_screen_fail));
            return;
        }
        Content content = contents.get(0);
        mPlayCurrentPostion = content.getCurrentTime();//设置此时间上报和前进
        updateHistory();
        onStopConnect(content.getCurrentTime());//停止连接的时候回调
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        if (!TextUtils.isEmpty(content.getContentId())) {
            actionBean.params.contentID = content.getContentId();
        }
        if (TextUtils.isEmpty(content.getObjType())) {
            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        } else if (content.getObjType().equals("VOD")) {
            actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        } else if (content.getObjType().equals("LIVE")) {
            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        }
        RouterRule.getInstance().processAction(getContext(), actionBean);
    }

    /**
     * Handles type 1 devices only. In state 0 the TV is told to stop, the state is reset again,
     * and handling ends. A reply that processStartPlay or processSetUrl consumes also ends
     * handling here.
     */
    private void onGetTransprotInfo(MgTvDelegateMessage mgTvMessage){
        if (mMiracastDevice == null) {
            return;
        }
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            UPnPResponse response = (UPnPResponse) mgTvMessage.getmMsgObj();
            if(TVManager.getInstance().getmTvState()==0){
                initTVState();
                setNullState();
                return;
            }
            if(processStartPlay(response,null))return;
            if(processSetUrl(response,null))return;

            // In state 11 the transport state is kept in mGetTvSeverState, and a STOPPED report
            // runs stopTv.
            if(isTvState(11)&&!TextUtils.isEmpty(response.getCur_transport_state())){
                mGetTvSeverState=response.getCur_transport_state();
                if (GET_TV_STATE_CODE_STOP.equals(response.getCur_transport_state())) {
                    //手从电视退出到小窗
                    stopTv();
                }
            }

            processPlay(response,null,null);
            // In state 16 the URL is sent again whenever the TV reports a non-empty track URI.
            if(TVManager.getInstance().getmTvState()==16){
                if(!TextUtils.isEmpty(response.getTrack_uri())){
                    setTvurl();
                }
            }
        }

    }
    /**
     * Last transport state reported while in state 11.
     */
    private String mGetTvSeverState;
    /**
     * TV position in whole seconds; it is multiplied by 1000 when saved to history or used as the
     * start position.
     */
    private long mPlayCurrentPostion = 0;  //当前播放位置

    /**
     * Handles type 1 only, and a reply consumed by processSetUrl stops here. Normally the TV time
     * becomes mPlayCurrentPostion and the video's current position, and a time of 1 or 2 clears
     * bPlayTvEnd so a replay can end again. After a rate switch the saved position is kept
     * instead; when the new stream reports 3, 4 or 5, mChangeRate is cleared and the TV seeks back
     * to that position.
     */
    private void onGetPositionInfo(MgTvDelegateMessage mgTvMessage){
        if (mMiracastDevice == null) {
            return;
        }
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            UPnPResponse response = (UPnPResponse) mgTvMessage.getmMsgObj();
            if(processSetUrl(response,null))return;
            if (response.getCur_time_str() != null) {
                if (!mChangeRate) {
                    mPlayCurrentPostion = TimeUtil.formatTurnSecond2(response.getCur_time_str());
                    mMiracastVideoInfo.setmVideoCurrentPostion(mPlayCurrentPostion);
                    if(checkTimeRange(TimeUtil.formatTurnSecond2(response.getCur_time_str()),1,3)){
                        bPlayTvEnd = false;
                    }
                } else {
                    if (checkTimeRange(TimeUtil.formatTurnSecond2(response.getCur_time_str()),3,6)) {
                        mChangeRate = false;
                        String timePosition = TimeUtil.getTime((int) mPlayCurrentPostion);
                        MG_DMCControl.sharedInstance().renderSetSeek(timePosition);
                    }
                }
            }
            getPositionInfo(response);
        }
    }

    /**
     * 该方法处理小窗退出的逻辑。
     * @param msg
     */
    private void onYstExitMiracast(MgTvDelegateMessage msg){
        // Acts on message 47 only. The serial number saved in preferences must equal param[1].
        // Then param[0], parsed as an integer, becomes TVManager's start position and the stop
        // bookkeeping runs. Cast and parse errors are caught and logged.
        try {
            if (msg.getmMsg() == 47) {
                String sno = mSpHelper.getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_SNO);
                if (mSpHelper != null&&msg.getmMsgObj()!=null) {
                    String[] param = null;
                    param = (String[])msg.getmMsgObj();
                    if (param != null && param.length >= EXIT_MIRACAST_MSG_OBJ_MIN_LENGTH) {//根据sno判断下是否正确退出。
                        String startTime = param[0];
                        String videoSno = param[1];
                        if (!TextUtils.isEmpty(videoSno) && TextUtils.equals(videoSno, sno)) {
                            //保存历史时间
                            if (!TextUtils.isEmpty(startTime)) {
                                TVManager.getInstance().getmMiracastVideoInfo().setmVideoStartPostion(Integer.valueOf(startTime));
                                updateStopState();//停止连接的时候回调
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e(e.toString());
        }
    }

    /**
     * Switches the panel to its casting look and sends the "1" probe at most once per
     * initBaseView. It stores the device in TVManager and sets control type 2 for type 1 devices
     * or 1 for types 2 and 3; that control type decides which path the volume handlers take.
     */
    public void connectTvSucess() {
        if (mShowTvTitle != null) {
            mShowTvTitle.setText(ApplicationContext.application.getString(R.string.mgplayer_throw_screen_ing));
        }
        if (mChangeQualityText != null) {
            mChangeQualityText.setVisibility(View.VISIBLE);
        }
        if (mShowTvName != null) {
            mShowTvName.setText(mMiracastDevice.getmMiracastDeviceName());
        }
        if (mTvControlRemote != null) {
            mTvControlRemote.setVisibility(View.VISIBLE);
        }
        if (mQuitTvPlay != null) {//重置
            mQuitTvPlay.setBackgroundResource(R.drawable.bt_tv_contorl);
        }
        if(bProOnece){
            bProOnece = false;
            Probe.MiracastSendProbe2(mContext,"1",mMiracastVideoInfo,mMiracastDevice);
        }
        TVManager.getInstance().setmMiracastDevice(mMiracastDevice);
        if (mMiracastDevice.getmMiracastDeviceType() == 1) {
            SettingManager.getInstance(mContext).setmStartTVControlType(2);
        }else if(mMiracastDevice.getmMiracastDeviceType() == 2||
                mMiracastDevice.getmMiracastDeviceType() == 3){
            SettingManager.getInstance(mContext).setmStartTVControlType(1);

        }
        // Marks the TV as playing in shared preferences; quitTvBt and farAndNearChange clear this
        // flag.
        SharedPreferencesHelper.getInstance(mContext).setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_TV_IS_PLAYING, true);
        // Marks success and cancels the pending 35-second failure message.
        if(mConnectTvFailHandler!=null){
            connectTvSucess = true;
            mConnectTvFailHandler.removeMessages(MSG_CONNECT_TV_FAIL);
        }
    }

    /**
     * Only updates the text to the disconnect tip and the device name; the state is not changed
     * here.
     */
    public void disconnectTv() {
        if (mShowTvTitle != null) {
            mShowTvTitle.setText(ApplicationContext.application.getString(R.string.mgplayer_disconnect_tv_tip));
        }
        if (mShowTvName != null) {
            mShowTvName.setText(mMiracastDevice.getmMiracastDeviceName());
        }
    }

    /**
     * Only updates the text to the push-failure tip and the device name.
     */
    public void pushFailTv() {
        if (mShowTvTitle != null) {
            mShowTvTitle.setText(ApplicationContext.application.getString(R.string.mgplayer_push_fail_tip));
        }
        if (mShowTvName != null) {
            mShowTvName.setText(mMiracastDevice.getmMiracastDeviceName());
        }
    }
    /**
     * Arms a 12-second reconnect timeout that sets state 14 unless it is cancelled first, updates
     * the text, then starts a new device discovery.
     */
    public void reconnectTv() {
        setReconnectHandler();
        if (mShowTvTitle != null) {
            mShowTvTitle.setText(ApplicationContext.application.getString(R.string.mgplayer_reconnect_tv_tip));
        }
        if (mShowTvName != null) {
            mShowTvName.setText(mMiracastDevice.getmMiracastDeviceName());
        }
        MG_DMCControl.sharedInstance().discover();
    }
    /**
     * Called when the TV position equals the total time, or when the seek bar is released at its
     * max; bPlayTvEnd stops the position path from calling it twice for one ending.
     */
    public abstract void  onPlayTvEnd();

    /**
     * Called at the start of every connectTv.
     */
    public abstract void onStartConnectTv();
    /**
     * Posts the stop hook to the activity's UI thread; nothing happens when no activity is set.
     */
    private void onStopConnect(final int stopPosition){
        if(mActivity!=null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStopConnectTv(stopPosition);//停止连接的时候回调
                }
            });
        }
    }
    /**
     * Receives the stop position in seconds.
     */
    public abstract void onStopConnectTv(int postion);

    /**
     * what codes for mTVHandler. The same numbers are reused by the other handlers, which is
     * harmless because each handler only sees its own messages. Delays: heart 12 s, play 30 s,
     * reconnect 12 s, URL command 1.5 s.
     */
    private  final static int MSG_HEART_TIMEOUT = 0;
    private final static int DEFAULT_HEART_TIMEOUT =  12 * 1000;
    private final static int MSG_PLAY_TIMEOUT = 1;
    private final static int DEFAULT_PLAY_TIMEOUT =  30 * 1000;
    private final static int MSG_RECONNECT_TIMEOUT = 2;
    private final static int DEFAULT_RECONNECT_TIMEOUT =  12 * 1000;
    private final static int MSG_SETTV_CMD_DELAY = 3;
    private final static int DEFAULT_SETTV_CMD_DELAY =  1500;
    /**
     * Re-arms the reconnect timeout, so repeated calls push it back to a full 12 s from the latest
     * call.
     */
    private void setReconnectHandler(){
        if(mTVHandler!=null){
            mTVHandler.removeMessages(MSG_RECONNECT_TIMEOUT);
            mTVHandler.sendEmptyMessageDelayed(MSG_RECONNECT_TIMEOUT,DEFAULT_RECONNECT_TIMEOUT);
        }
    }
    /**
     * Treats a searcher timeout message as a successful connection.
     */
    private Handler mSearchDeviceHandler =  new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCHER_TIMEOUT:
                    connectTvSucess();
                    break;
            }
        }
    };
    /**
     * When the 35-second connect window runs out, moves the state to 12.
     */
    private Handler mConnectTvFailHandler =  new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECT_TV_FAIL:
                    setTvState(12);
                    break;
            }
        }
    };
    private final static int MSG_SEARCHER_TIMEOUT = 0;
    private final static int DEFAULT_SEARCHER_TIMEOUT =  2 * 1000;

    /**
     * Runs on the main looper, so state changes from timeouts happen on the UI thread.
     */
    private Handler mTVHandler =  new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Runs 1.5 s after processStartPlay sees STOPPED: it sends the URL and then enters
                // state 4 so that processSetUrl takes over.
                case MSG_SETTV_CMD_DELAY:
                    setTvurl();//设置url
                    setTvState(4);
                    break;
                 case MSG_RECONNECT_TIMEOUT:
                    setTvState(14);
                     break;
                case MSG_HEART_TIMEOUT:
                   setTvState(13);
                    break;
                // A first play timeout moves the state to 7; if it fires again while the state is
                // still 7, it moves to 12.
                case MSG_PLAY_TIMEOUT:
                    if(TVManager.getInstance().getmTvState()== 7) {
                        setTvState(12);
                    }else{
                        setTvState(7);
                    }
                    break;
                // These two steps of a device change are spaced 1.5 s after the picker selection
                // and after the bind-list reply.
                case MSG_INIT_FAR_SDK:
                    initFarSDK();
                    break;
                case MSG_INIT_FAR_SDK_FINISH:
                    initFarSDKFinsh();
                    break;
            }
        }
    };
    /**
     * Length of the window connectTv gives a connection before state 12 is set.
     */
    private static final int MSG_CONNECT_TV_FAIL_TIMEOUT = 35 * 1000;
    private static final int MSG_CONNECT_TV_FAIL = 0;
    /**
     * Last seek bar progress in milliseconds, used as the seek target when the user releases the
     * bar.
     */
    private int mTvVideoProgress =0;
    private static final int MSG_INIT_FAR_SDK = 4;
    private static final int MSG_INIT_FAR_SDK_FINISH = 5;

    /**
     * Looks up a child view and casts it to the caller's type, returning null if the lookup
     * throws. The cast is unchecked because of erasure, so a wrong type shows up where the caller
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    public  <T extends View> T bind(@IdRes int id) {
        T view = null;
        try {
            view = (T) super.findViewById(id);
        }catch (Exception e){

        }
        return view;
    }

    /**
     * 设置点击事件
     * @param id
     * @param listener
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public  <T extends View> T bind(@IdRes int id, View.OnClickListener listener) {
        // Sets the listener only when both the view and the listener are non-null.
        T view = null;
        try {
            view = (T) super.findViewById(id);
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }

        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Bound by a raw resource id. When present, it enables the time offset in changeProgressBegin.
     */
    @BindView(2131494037)
    TextView mProgressText;

    /**
     * Set by showVoiceView; tells the volume handlers which panel's icons to swap.
     */
    private boolean isHalfScreen = true;

    @OnClick(R2.id.tv_control_remote)
    public void jumpControlRemote(){
        // For type 1 devices, clears the reconnect, play and heart timeouts before leaving for the
        // remote control page.
        if(mMiracastDevice.getmMiracastDeviceType()== 1){
            initTvHandler();
        }
        RouterRule.getInstance().processJumpInnerNewPage(mContext, "MY_REMOTE_CONTROL");
    }

    @OnClick(R2.id.tv_control_quit)
    public void quitTvBt() {
        // Stops first so the state changes at once, then clears both preference flags if the
        // helper exists.
        stopTv();//立马变更状态
        if(mSpHelper != null){
            mSpHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_TV_IS_PLAYING, false);
            mSpHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_VIEW_IS_BASETVCONTROLVIEW, false);
        }
    }

    private long mChangeRatePlayCurrentPostion = 0;
    private boolean mChangeRate = false;//切换清晰度后，待新地址开始播放再恢复进度

    /**
     * Re-registers the listener and requests the current time, then asks PlayHelper for the chosen
     * rate. When the callback brings a non-empty URL, TVManager's start position becomes
     * mPlayCurrentPostion times 1000. The video's URL, rate type and label are updated, and the
     * state is set to 1.
     */
    private void switchRate(String rateType) {
        setSubScreenListen();
        SubScreenObserver.getInstance(mContext).execute("subScreenGetCurrentTime",null,"subScreenGetCurrentTime");
        final VideoBean mVideo = new VideoBean();
        mVideo.setId(mMiracastVideoInfo.getmVideoId());
        mPlayHelper = new PlayHelper(mActivity, mVideo, null);
        mPlayHelper.prepareRateData(rateType, true, new PlayHelper.RateCallback() {
            @Override
            public void switchRate(VideoBean newVideoBean) {
                // Reports the switch along with the old and new media types.
                Probe.MiracastSwitchDefinitionProbe(mContext,newVideoBean.getId(),mVideo.getCurrentMediaFile().getMediaType(),newVideoBean.getCurrentMediaFile().getMediaType());
                if (newVideoBean != null&&!TextUtils.isEmpty(newVideoBean.getUrl())) {
                    TVManager.getInstance().getmMiracastVideoInfo().setmVideoStartPostion(mPlayCurrentPostion * 1000);
                    mVideo.setUrl(newVideoBean.getUrl());
                    mMiracastVideoInfo.setmVideoUrl(newVideoBean.getUrl());
                    mMiracastVideoInfo.setmVideoRateType(newVideoBean.getCurrentMediaFile().getRateType());
                    mMiracastVideoInfo.setmVideoProgramRateDesc(newVideoBean.getCurrentMediaFile().getSimpleRateDesc());
                    setTvState(1);
                    setDefaultRate();
                }
            }
        });
    }


    /**
     * Returns for a null reply. The seek bar max is set only while it is still 0, from the track
     * duration times 1000. The current time string updates the label, and its parsed value times
     * 1000 becomes the progress, matching the millisecond max. A total of "00:00" is replaced by
     * the video's max position divided by 1000 and formatted.
     */
    private void getPositionInfo(UPnPResponse response) {
        if(response==null) return;
        if (tvControalSeekbar.getMax() == 0 && response.getTrack_duration() != 0) {
           tvControalSeekbar.setMax((int) (response.getTrack_duration() * 1000));
        }
        if (response.getCur_time_str() != null) {
            //设置播放进度
            tvCurrentProgreesTime.setText("" + response.getCur_time_str());
            int progress1 = TimeUtil.formatTurnSecond2(response.getCur_time_str()) * 1000;
            tvControalSeekbar.setProgress(progress1);
        }
        if (response.getTotal_time_str() != null) {
            if (!TextUtils.equals(response.getTotal_time_str(), "00:00")) {
                tvTotalTime.setText("" + response.getTotal_time_str());
            } else {
                tvTotalTime.setText(TimeUtil.getTime((int) mMiracastVideoInfo.getmVideoMaxpostion() / 1000));
            }
        }
        // Ends playback once when the current and total strings match and the total is not
        // "00:00"; bPlayTvEnd blocks repeat calls until onGetPositionInfo clears it.
        if (response.getTotal_time_str() != null&& response.getCur_time_str() != null&&!TextUtils.equals(response.getTotal_time_str(), "00:00")&&TextUtils.equals(response.getCur_time_str(),response.getTotal_time_str())&&!bPlayTvEnd) {
            bPlayTvEnd = true;
            onPlayTvEnd();
        }
        Log.i("test", response.getCur_time_str() + "=============" + response.getTotal_time_str());
    }
    @OnClick(R2.id.tv_control_change_device)
    public void changeTvDevice() {
        // Cancels pending timeouts before the picker opens, so no timeout for the old device
        // changes the state while choosing.
        initTvHandler();
        showSearchTvPopupWindow();
    }
    /**
     * On selection, a current type 1 device is told to stop. A type 1 choice re-runs initBaseView
     * at once with TVManager's selected device and video info. Other types run initFarSDK after
     * 1.5 s; because that sets isFromSearchPopInit, the later bind-list reply schedules
     * initFarSDKFinsh.
     */
    private void showSearchTvPopupWindow(){
        SearchTvPopupWindow searchTvPopupWindow = new SearchTvPopupWindow(mActivity, null, mMiracastDevice, mMiracastVideoInfo, true) {
            @Override
            public void onSearchTvSelectCallback(MiracastDevice device) {
                if(BaseTvControlView.this.mMiracastDevice.getmMiracastDeviceType() == 1&&BaseTvControlView.this.mMiracastDevice!=null){
                    SubScreenObserver.getInstance(BaseTvControlView.this.getContext()).sendStop(BaseTvControlView.this.mMiracastDevice);
                }
                if(device.getmMiracastDeviceType()==1){
                    BaseTvControlView.this.initBaseView(mActivity, TVManager.getInstance().getCurSelectDevice(mActivity), TVManager.getInstance().getmMiracastVideoInfo());
                    BaseTvControlView.this.setVisibility(View.VISIBLE);
                }else{
                    if(BaseTvControlView.this.mTVHandler!=null){
                        BaseTvControlView.this.mTVHandler.removeMessages(MSG_INIT_FAR_SDK);
                        BaseTvControlView.this.mTVHandler.sendEmptyMessageDelayed(MSG_INIT_FAR_SDK,DEFAULT_SETTV_CMD_DELAY);
                    }
                }
            }
        };
        searchTvPopupWindow.show();
        searchTvPopupWindow.refreshDeviceData(10000);
    }
    /**
     * Shows a wait message, sets isFromSearchPopInit, and starts the screen SDK setup with the
     * activity.
     */
    private void initFarSDK(){
        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_exchanging_wait));
        isFromSearchPopInit = true;
        SubScreenObserver.getInstance(mContext).initCommoneScreenSDK(mActivity);
    }
    /**
     * Re-runs initBaseView with TVManager's current selection, which resets isFromSearchPopInit to
     * false.
     */
    private void initFarSDKFinsh(){
        initBaseView(mActivity, TVManager.getInstance().getCurSelectDevice(mActivity), TVManager.getInstance().getmMiracastVideoInfo());
        setVisibility(VISIBLE);
    }

    //初始化成功后登录
    private void onYstInit(MgTvDelegateMessage mgTvMessage){
        // On success, logs in with a five-item list: the phone and uid of the active account, or
        // the values stored in TVManager, followed by three single spaces. On failure, clears
        // uniteControlHasInited.
        if((Boolean)mgTvMessage.getmMsgObj()){
            ArrayList<Object> list = new ArrayList<>();
            if(UserService.getInstance(mContext).hasActiveAccount()){
                User user = UserService.getInstance(mContext).getActiveAccountInfo();
                list.add(user.getMobile());
                list.add(user.getUid());
                list.add(" ");
                list.add(" ");
                list.add(" ");
            }else{
                list.add(TVManager.getInstance().getmYSTUserPhone());
                list.add(TVManager.getInstance().getmYSTUserId());
                list.add(" ");
                list.add(" ");
                list.add(" ");
            }
            SubScreenObserver.getInstance(mContext).execute("subScreenYstLogin",list,"subScreenYstLogin");
        }else{
            TVManager.uniteControlHasInited = false;
        }
    }

    //登录成功后拉取绑定设备
    private void onYstLogin(MgTvDelegateMessage mgTvMessage){
        // On success, fetches bound devices, whose reply comes back as message 12; on failure,
        // clears uniteControlHasInited.
        if((Boolean)mgTvMessage.getmMsgObj()){
            SubScreenObserver.getInstance(mContext).execute("subScreenFetchBinds",null,"subScreenFetchBinds");
        }else{
            TVManager.uniteControlHasInited = false;
        }
    }

    private void onBinds(MgTvDelegateMessage mgTvMessage){
        // For "0000", first sets the API URLs when an HTTP address is known, then fetches bound
        // devices; any other code does nothing.
        if(mgTvMessage.getmMsgObj().equals("0000")){
            ArrayList<Object> list = new ArrayList<>();
            if(!TextUtils.isEmpty(TVManager.getInstance().getmWDHttpIp())){
                list.add(mActivity);
                list.add(TVManager.getInstance().getmWDHttpIp());
                list.add(TVManager.getInstance().getmWDWsIp());
                SubScreenObserver.getInstance(mContext).execute("subScreenSetApiUrl",list,"subScreenSetApiUrl");
            }
            SubScreenObserver.getInstance(mContext).execute("subScreenFetchBinds",null,"subScreenFetchBinds");
        }
    }

    @OnClick(R2.id.im_dlna_bottom_full_screen)
    public void changeScreen(){
        // Toggles between sensor landscape and portrait by asking the activity; any exception is
        // only printed.
        try {
            if(mActivity!=null){
                if(DeviceUtil.isScreenOriatationPortrait(mContext)){
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }else{
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.im_dlna_bottom_pause)
    public void pauseControl(){
        // Swaps the icons before sending pause, so the play button shows next.
        imDlnaBottomPlay.setVisibility(View.VISIBLE);
        imDlnaBottomPause.setVisibility(View.GONE);
        MG_DMCControl.sharedInstance().renderPause();
    }
    @OnClick(R2.id.im_dlna_bottom_play)
    public void playControl(){
        // Swaps the icons before sending play, so the pause button shows next.
        imDlnaBottomPlay.setVisibility(View.GONE);
        imDlnaBottomPause.setVisibility(View.VISIBLE);
        MG_DMCControl.sharedInstance().renderPlay();

    }

    /**
     * 主动加音量
     */
    @OnClick({2131493161, 2131493160})
    public void upVoice(){
        // Both raw ids route here. Shows the quiet icon on the visible panel. With control type 2,
        // which connectTvSucess sets for type 1 devices, mVoice rises by 10 up to a cap of 100 (95
        // becomes 100) and is sent to the TV. Otherwise a volume-up key is sent.
        if(isHalfScreen){
            imVoiceControlCenterHalf.setVisibility(View.GONE);
            imVoiceControlQuiteCenterHalf.setVisibility(View.VISIBLE);
        }else{
            imVoiceControlCenterFull.setVisibility(View.GONE);
            imVoiceControlQuiteCenterFull.setVisibility(View.VISIBLE);

        }
        if(SettingManager.getInstance(mContext).getmStartTVControlType()==2){
            mVoice = mVoice + TV_MAX_VOICE /10;
            if(mVoice> TV_MAX_VOICE){
                mVoice= TV_MAX_VOICE;
            }
            MG_DMCControl.sharedInstance().renderSetVolume(mVoice);
        }else {
            SubScreenObserver.getInstance(mContext).sendKeyCommen(TVManager.getInstance().getmTvSdkVerson(),KeyEvent.KEYCODE_VOLUME_UP);
        }
    }

    /**
     * 主动减音量
     */
    @OnClick({2131493159, 2131493158})
    public void downVoice(){
        // Mirrors upVoice: with control type 2, mVoice drops by 10 and is clamped at 0 (5 becomes
        // 0); otherwise a volume-down key is sent.
        if(isHalfScreen){
            imVoiceControlCenterHalf.setVisibility(View.GONE);
            imVoiceControlQuiteCenterHalf.setVisibility(View.VISIBLE);
        }else{
            imVoiceControlCenterFull.setVisibility(View.GONE);
            imVoiceControlQuiteCenterFull.setVisibility(View.VISIBLE);

        }
        if(SettingManager.getInstance(mContext).getmStartTVControlType()==2){
            mVoice = mVoice - TV_MAX_VOICE /10;
            if(mVoice< 0){
                mVoice= 0;
            }
            MG_DMCControl.sharedInstance().renderSetVolume(mVoice);
        }else {
            SubScreenObserver.getInstance(mContext).sendKeyCommen(TVManager.getInstance().getmTvSdkVerson(),KeyEvent.KEYCODE_VOLUME_DOWN);
        }

    }

    /**
     * 主动静音
     */
    @OnClick({R2.id.im_voice_control_quite_center_half, R2.id.im_voice_control_quite_center_full})
    public void closeVoice(){
        // Shows the center icon. With control type 2 it sends volume 0 but leaves mVoice
        // unchanged, so openVoice can restore the last level; otherwise it sends a mute key.
        if(isHalfScreen){
            imVoiceControlCenterHalf.setVisibility(View.VISIBLE);
            imVoiceControlQuiteCenterHalf.setVisibility(View.GONE);
        }else{
            imVoiceControlCenterFull.setVisibility(View.VISIBLE);
            imVoiceControlQuiteCenterFull.setVisibility(View.GONE);
        }
        if(SettingManager.getInstance(mContext).getmStartTVControlType()==2){
            MG_DMCControl.sharedInstance().renderSetVolume(0);
        }else {
            SubScreenObserver.getInstance(mContext).sendKeyCommen(TVManager.getInstance().getmTvSdkVerson(),KeyEvent.KEYCODE_VOLUME_MUTE);
        }

    }
    /**
     * 主动还原音量
     */
    @OnClick({R2.id.im_voice_control_center_half, R2.id.im_voice_control_center_full})
    public void openVoice(){
        // With control type 2, restores mVoice. Otherwise it sends volume-up when the SDK version
        // string equals that exact literal, and a mute key for any other version.
        if(isHalfScreen){
            imVoiceControlCenterHalf.setVisibility(View.GONE);
            imVoiceControlQuiteCenterHalf.setVisibility(View.VISIBLE);
        }else{
            imVoiceControlCenterFull.setVisibility(View.GONE);
            imVoiceControlQuiteCenterFull.setVisibility(View.VISIBLE);
        }
        if(SettingManager.getInstance(mContext).getmStartTVControlType()==2){
            MG_DMCControl.sharedInstance().renderSetVolume(mVoice);
        }else {
            if(TextUtils.equals(TVManager.getInstance().getmTvSdkVerson(),"WL_YST,bind")){
                SubScreenObserver.getInstance(mContext).sendKeyCommen(TVManager.getInstance().getmTvSdkVerson(),KeyEvent.KEYCODE_VOLUME_UP);
            }else{
                SubScreenObserver.getInstance(mContext).sendKeyCommen(TVManager.getInstance().getmTvSdkVerson(),KeyEvent.KEYCODE_VOLUME_MUTE);
            }
        }
    }
    /**
     * mVoice starts at 50 and stays between 0 and 100 because of the clamps in upVoice and
     * downVoice.
     */
    private final int TV_MAX_VOICE = 100;
    private int mVoice = 50;

    /**
     * Transport state strings that type 1 replies are compared against.
     */
    public static String GET_TV_STATE_CODE_PLAYING="PLAYING";
    public static String GET_TV_STATE_CODE_STOP="STOPPED";
    /**
     * The progress controls show only when the selected device is type 1 and the video is not
     * LIVE, with the seek bar max taken from the video's max position. Releasing the bar at its
     * max marks playback ended and calls onPlayTvEnd before seeking. The seek target is the last
     * progress divided by 1000, formatted by TvUniteControlPresenterImpl.getTime.
     */
    private void initDlnaView(){
        showVoiceView();
        if(mMiracastVideoInfo==null) return;
        if (TVManager.getInstance().getCurSelectDevice(mContext)!=null&&TVManager.getInstance().getCurSelectDevice(mContext).getmMiracastDeviceType() == 1&& !TextUtils.equals(mMiracastVideoInfo.getmVideoType(), "LIVE")){
            rlDlnaBottomProgressControl.setVisibility(View.VISIBLE);
            mChangeRatePlayCurrentPostion = mMiracastVideoInfo.getmVideoCurrentPostion();
            tvControalSeekbar.setMax((int) mMiracastVideoInfo.getmVideoMaxpostion());
            tvControalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mTvVideoProgress = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    UEMAgent.onStopTrackingTouch(this, seekBar);
                    if (seekBar.getProgress() == seekBar.getMax()) {
                        bPlayTvEnd = true;
                        onPlayTvEnd();
                    }
                    String differPosition = TvUniteControlPresenterImpl.getTime(mTvVideoProgress / 1000);
                    MG_DMCControl.sharedInstance().renderSetSeek(differPosition);
                }
            });
        }else{
            rlDlnaBottomProgressControl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置横屏与竖屏的方向声音
     */
    private void  showVoiceView(){
        // Portrait shows the half panel and sets isHalfScreen; any other orientation shows the
        // full panel.
        if(DeviceUtil.isScreenOriatationPortrait(mContext)){
            isHalfScreen = true;
            llDlnaRightVoiceControlHalf.setVisibility(View.VISIBLE);
            llDlnaRightVoiceControlFull.setVisibility(View.GONE);
        }else{
            isHalfScreen = false;
            llDlnaRightVoiceControlHalf.setVisibility(View.GONE);
            llDlnaRightVoiceControlFull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only forwards the click to UEMAgent; the bound click handlers do the real work.
        UEMAgent.onClick(view);
    }
    /**
     * True when the value lies in [start, end). For example (t, 1, 3) accepts only 1 and 2, and
     * (t, 3, 6) accepts 3, 4 and 5.
     */
    private boolean checkTimeRange(long moveCardTime, int start, int end){
        for(int i=start;i<end;i++){
            if(moveCardTime==i){
                return true;
            }
        }
        return false;
    }
}
