/*
 * Overlays an ad break on the player and tracks its progress by itself. updateDataList loads the
 * video ads followed by the other ads, sums their durations in milliseconds and precomputes each
 * ad's start offset. initView inflates and binds the buttons, and must run before updateData or
 * show, which touch those views without null checks. show attaches mPlayer and starts a 200 ms
 * MyHanlder loop that calls updateTimer, which updates the countdown and ends the break. Ad
 * transitions call onStart and onOver, and clicks are dispatched by view id in onClick.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.widget.CommonDialog;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 广告控制view
 */

public class AdControlView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private IxveVik mPlayer;
    private ImageView mBackButton;

    private LinearLayout mAdSkipButton;
    private TextView mAdTimerText;
    private TextView mAdJumpButton;
    private ImageView mAdMuteButton;
    private ImageView mAdMuteLeftButton;
    private ImageView mAdFullButton;
    private RelativeLayout mRelative;
    /**
     * The only message MyHanlder handles; each one delivered runs exactly one updateTimer tick.
     */
    public static final int MSG_UPDATE_TIMEER = 0;
    private static final String AD_TYPE_BRAND = "brand";
    private static final String AD_TYPE_DOWNLOAD = "download";

    private MyHanlder mHandler;
    private MIGUVideoAdDataRef mVideoAdData;
    private RelativeLayout mRootView;
    /**
     * Millisecond total, built from second strings times 1000; it drives the countdown text, while
     * mAdsDuration decides when the whole break ends.
     */
    private long mVideoAdsDuration;//所有视频广告总和
    private long mAdsDuration;//所有广告总和
    /**
     * Estimated milliseconds elapsed across the whole break, not within the current ad.
     */
    private long mCurrentPosition;
    /**
     * Start offset in milliseconds of each ad in mVideoAdDataList, where entry i is the sum of the
     * durations of ads 0 to i-1.
     */
    private List<Long> mVideoAdDurationList;
    /**
     * Ad index last recorded by onOver; reset to -1 when a new list is loaded.
     */
    private int mLastOverIndex;
    private List<MIGUVideoAdDataRef> mVideoAdDataList;
    private ActionBean actionBean;
    /**
     * One flag per ad, indexed by the player's ad index minus one, set once that ad's middle event
     * has been sent.
     */
    private boolean[] mMiddlePose;
    private BasePlayManager mPlayManager;


    /**
     * Only creates the handler and stores the references; initView must be called separately
     * before the view is used.
     */
    public AdControlView(Context context, BasePlayManager playManager) {
        super(context);
        mHandler = new MyHanlder(this);
        this.mContext = context;
        this.mPlayManager = playManager;
    }
    /**
     * 更新广告数据列表
     * @param videoAds 视频广告
     * @param otherAds 非视频广告
     */
    public void updateDataList(List<MIGUVideoAdDataRef> videoAds, List<MIGUVideoAdDataRef> otherAds) {
        if (mVideoAdDataList == null) {
            mVideoAdDataList = new ArrayList<>();
        } else {
            mVideoAdDataList.clear();
        }
        // Resets all progress so a newly loaded break counts from zero.
        mCurrentPosition = 0;
        mLastOverIndex = -1;
        mVideoAdsDuration = 0;
        mAdsDuration = 0;
        if (videoAds != null && videoAds.size() > 0) {
            mVideoAdDataList.addAll(videoAds);
            for (MIGUVideoAdDataRef dataRef : videoAds) {
                String duration = dataRef.getDuration();
                try {
                    // Durations arrive as seconds in strings, so "15" becomes 15000 ms; a value
                    // that does not parse is caught and adds nothing to either total.
                    long time = Long.parseLong(duration) * 1000;
                    mVideoAdsDuration += time;
                    mAdsDuration += time;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Other ads are appended after the video ads, so their offsets follow all video ads, and
        // they count only toward mAdsDuration. Example: video ads of 15 and 10 seconds plus a 5
        // second image give mVideoAdsDuration 25000 and mAdsDuration 30000.
        if (otherAds != null && otherAds.size() > 0) {
            mVideoAdDataList.addAll(otherAds);
            for (MIGUVideoAdDataRef dataRef : otherAds) {
                String duration = dataRef.getDuration();
                try {
                    long time = Long.parseLong(duration) * 1000;
                    mAdsDuration += time;//加上图片广告时长
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Has to run after the list is filled, because the offsets are read from it.
        savaAllDurationByIndex();
        mMiddlePose = null;
        if(mVideoAdDataList != null && !mVideoAdDataList.isEmpty()) {
            // The array stays null for an empty list, which makes updateTimer skip the
            // middle-point check.
            mMiddlePose = new boolean[mVideoAdDataList.size()];
            for(int i = 0 ; i < mVideoAdDataList.size(); i++) {
                mMiddlePose[i] = false;
            }
        }
    }

    /**
     * 依据索引保存时长进list，方便使用index找到对应播放时长
     */
    private void savaAllDurationByIndex() {
        if (mVideoAdDurationList == null) {
            mVideoAdDurationList = new ArrayList<>();
        } else {
            mVideoAdDurationList.clear();
        }
        // The first ad always starts at offset 0.
        mVideoAdDurationList.add(0l);
        // Each offset re-sums all earlier durations; durations of 15, 10 and 5 seconds give [0,
        // 15000, 25000].
        for (int i = 1; i < mVideoAdDataList.size(); i++) {
            long startTime = 0;
            for (int j = 0; j < i; j++) {
                MIGUVideoAdDataRef dataRef = mVideoAdDataList.get(j);
                try {
                    startTime += (Long.parseLong(dataRef.getDuration()) * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a duration that does not parse, the inner loop stops, so the offset keeps
                    // only the durations summed before that ad.
                    break;
                }
            }
            mVideoAdDurationList.add(startTime);
        }
    }

    /**
     * 更新广告数据
     */
    public void updateData(MIGUVideoAdDataRef videoAdData) {
        if (videoAdData != null) {
            mVideoAdData = videoAdData;
            // Brand ads hide the jump button; other ad types show it again after workForSowingAd
            // may have hidden it.
            if (AD_TYPE_BRAND.equals(mVideoAdData.getAdType())) {
                mAdJumpButton.setVisibility(GONE);
            } else {
                mAdJumpButton.setVisibility(VISIBLE);
            }
            // Registers a listener on the ad item in which only onAdClick does anything.
            mVideoAdData.onEventListener(new MIGUVideoAdItemEventListener() {
                @Override
                public void onAdClick(String action, MIGUClickReturnDataRef dataRef) {
                    if (dataRef == null) {
                        return;
                    }
                    Map<String, String> maps = new HashMap<>();
                    if (mVideoAdData != null) {
                        // The ad image URL travels as an extra with the deeplink handling.
                        maps.put("imgUrl", mVideoAdData.getImage());
                    }
                    // A "deeplink" action and any action other than download or brand go to
                    // processDeeplink; download and brand actions are ignored here.
                    if (("deeplink".equals(action))) {
                        AdUtils.getInstance().processDeeplink(mContext, dataRef, null, maps);
                    } else if (AD_TYPE_DOWNLOAD.equals(action)) {
                        //不处理

                    } else if (AD_TYPE_BRAND.equals(action)) {
                        //不处理
                    } else {
                        AdUtils.getInstance().processDeeplink(mContext, dataRef, null, maps);
                    }
                }

                @Override
                public void onExitFullScreen() {//退出全屏

                }

                @Override
                public void onFullScreen() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onMiddle() {
                }

                @Override
                public void onFirstQuartile() {
                }

                @Override
                public void onThirdQuartile() {
                }

                @Override
                public void onOver() {
                }

                @Override
                public void onMute() {
                }

                @Override
                public void onUnMute() {
                }

                @Override
                public void onSkip() {
                }

                @Override
                public void onPoint(int second) {
                }

                @Override
                public void onRewind() {
                }

                @Override
                public void onAdDownloadPrecent(int precent) {
                }
            });
        }
    }

    public void onStart() {
        // Records the current index through onOver before switching ads.
        onOver();
        if(mVideoAdDataList != null) {
            int index = 0;
            if (mPlayer != null) {
                // The player's ad index is one-based; without a player it stays 0, so nothing
                // below runs.
                index = mPlayer.getCurrentAdIndex();
            }
            // Only indexes 1 to size map to an ad. Example: index 3 selects list entry 2, sets
            // mCurrentPosition to offset 2 and reports onOver for entry 1.
            if (index >= 1 && index <= mVideoAdDataList.size()) {
                updateData(mVideoAdDataList.get(index - 1));
                mCurrentPosition = (mVideoAdDurationList.get(index - 1));
                if (index > 1) {
                    // The previous ad gets its over event only when the next one starts; the last
                    // ad is covered by onAdOver.
                    mVideoAdDataList.get(index - 2).onOver();
                }
            }
        }
    }

    /**
     * 监听广告中间点事件
     */
    public void onMiddle() {
        // Called from updateTimer at most once per ad, as guarded by mMiddlePose.
        if (mVideoAdData != null) {
            mVideoAdData.onMiddle();
            LogUtil.d("AD onMiddle -> url = " + mVideoAdData.getVideoUrl());
        }
    }

    /**
     * 广告播放结束监听
     */
    public void onOver() {
        int index = -1;
        if (mPlayer != null) {
            index = mPlayer.getCurrentAdIndex();
            // With a player, a repeated call for the same index returns early; without one, -1 is
            // stored. The method only records the index.
            if (index == mLastOverIndex) {
                return;
            }
        }
        mLastOverIndex = index;
    }

    public void onAdOver() {
        // Reports over for the last ad in the list, since onStart only reports the previous one.
        // Requires updateDataList to have run, because the list is dereferenced directly.
        if(mVideoAdDataList.size() > 0){
            MIGUVideoAdDataRef migUVideoAdDataRef = mVideoAdDataList.get(mVideoAdDataList.size() - 1);
            migUVideoAdDataRef.onOver();
        }
        onOver();
    }

    @SuppressWarnings("unchecked")
    public void initView() {
        // Inflated without a parent and then added, so this view becomes its container.
        mRootView = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.ad_control_view, null);
        addView(mRootView);
        mAdSkipButton = (LinearLayout) bind(R.id.ll_ad_skip, this);
        mAdTimerText = (TextView) bind(R.id.tv_ad_timer);
        mAdJumpButton = (TextView) bind(R.id.tv_ad_jump, this);
        mAdMuteButton = (ImageView) bind(R.id.iv_ad_mute, this);
        mAdMuteLeftButton = (ImageView) bind(R.id.iv_ad_mute_left, this);
        mAdFullButton = (ImageView) bind(R.id.iv_ad_full, this);
        mBackButton = (ImageView) bind(R.id.iv_back, this);
        mRelative = (RelativeLayout) bind(R.id.ll_ad_relative,this);
        // The root click only reports to UEMAgent; updateTimer removes this listener for brand ads
        // once video time runs out.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
            }
        });
        if (mAdSkipButton != null) {
            // The skip button stays hidden until updateTimer sees video time remaining.
            mAdSkipButton.setVisibility(GONE);
        }
    }

    /**
     * 处理广告播放事件、更新UI文案
     */
    private void updateTimer() {
        // Both remaining times use the position from the previous tick. Example: mVideoAdsDuration
        // 25000 and mCurrentPosition 12000 leave 13000.
        long videoAdLastTime = mVideoAdsDuration - mCurrentPosition;
        long adLastTime = mAdsDuration - mCurrentPosition;
        /** 判断广告是否播到中间点 */
        if (mPlayer != null) {
            // The middle check needs both a known ad duration and a started position.
            if (mPlayer.getAdDuration() != 0 && mPlayer.getAdCurrentPosition() != 0) {
                long middleDuration = mPlayer.getAdDuration() / 2;
                long currentDuration = mPlayer.getAdCurrentPosition();
                // Ticks are 200 ms apart, so a 500 ms window either side is always hit. Example: a
                // 15000 ms ad has its middle at 7500, and the check fires for positions from 7000
                // to 8000.
                if (Math.abs(middleDuration - currentDuration) <= 500) {
                    int currentIndex = mPlayer.getCurrentAdIndex();
                    // The flag makes the middle event fire once per ad, even though several ticks
                    // fall inside the window.
                    if(currentIndex > 0 && mMiddlePose != null && !mMiddlePose[currentIndex - 1]) {
                        mMiddlePose[currentIndex - 1] = true;
                        onMiddle();
                    }
                }
            }
        }

        if (videoAdLastTime > 0) {
            // Integer division truncates, so 13999 ms shows as "13".
            String timeStr = "" + videoAdLastTime/1000;
            if ((mAdSkipButton != null && mAdSkipButton.getVisibility() != VISIBLE)) {
                mAdSkipButton.setVisibility(VISIBLE);
            }
            if (mAdTimerText != null){
                mAdTimerText.setText(timeStr);
            }
        } else if (videoAdLastTime <= 0) {
            if (mPlayer != null) {
                if(mVideoAdDataList != null && mVideoAdDataList.size() != 0) {
                    if(mPlayer.getCurrentAdIndex() >=1 ){
                        if(AD_TYPE_BRAND.equals(mVideoAdDataList.get(mPlayer.getCurrentAdIndex() - 1).getAdType())){
                            mRootView.setOnClickListener(null);
                        }
                    }
                }
            }
            workForSowingAd();
        }
        // When all ad time has elapsed and the player still reports an active ad, it skips the ad,
        // tells mPlayManager, and pins the position at the total so later ticks see nothing left.
        if (adLastTime <= 0) {
            if (mPlayer != null && mPlayer.hasAdActive()) {
                mPlayer.skipAd();
                mPlayManager.onAdCompletion();
                mCurrentPosition = mAdsDuration;
                onOver();
            }
        }
        // The loop is rescheduled only while ad time remains; removing any pending message first
        // keeps at most one tick queued.
        if (mHandler != null && adLastTime > 0) {
            if (mHandler.hasMessages(MSG_UPDATE_TIMEER)) {
                mHandler.removeMessages(MSG_UPDATE_TIMEER);
            }
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMEER, 200);
        }
        /** 更新当前播放位置 */
        if (mPlayer != null && mVideoAdDurationList != null) {
            int index = mPlayer.getCurrentAdIndex();
            try {
                if (mPlayer.getAdCurrentPosition() != 0) {
                    mCurrentPosition = (mVideoAdDurationList.get(index - 1) + (mPlayer.getAdCurrentPosition()) + 200);
                } else if (mCurrentPosition != 0) {
                    mCurrentPosition += 200;
                }
            } catch (Exception e) {
                mCurrentPosition += 200;
                e.printStackTrace();
            }
        } else {
            // Without a player or offsets, progress is estimated purely by 200 ms steps.
            mCurrentPosition += 200;
        }
    }

    public void show(IxveVik player, boolean showAd) {
        // The player has to be attached here before ticks can read ad positions or skip the ad.
        this.mPlayer = player;
        setVisibility(VISIBLE);
        if (mRelative.getVisibility() == GONE) {
            mRelative.setVisibility(VISIBLE);
        }
        // With showAd set, the workForSowingAd layout is applied right away instead of waiting for
        // the video time to run out.
        if (showAd) {
            workForSowingAd();
        }
        if (mHandler != null) {
            // Starts the tick loop with an immediate first tick.
            mHandler.sendEmptyMessage(MSG_UPDATE_TIMEER);
        }
    }

    public void hide() {
        // Stops the loop before hiding so no tick updates a hidden overlay.
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_TIMEER)) {
            mHandler.removeMessages(MSG_UPDATE_TIMEER);
        }
        setVisibility(GONE);
    }

    /**
     * 执行开通会员页面路由跳转
     */
    private void jumpMemberCenter() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "MEMBER_CENTER";
        actionBean.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        actionBean.params.extra.put("reason", "SKIP_AD");
        try{
            actionBean.params.extra.put("url", mVideoAdData.getVideoUrl());
        }catch (Exception e){
            e.printStackTrace();
        }

        RouterRule.getInstance().processAction(mContext, actionBean);
    }

    /**
     * 隐藏“跳过”、“详情”和“静音”按钮，显示左侧静音按钮
     */
    public void workForSowingAd() {
        // Nothing here reverses these changes: updateTimer shows the skip button again while video
        // time remains, and updateData resets the jump button.
        if (mAdSkipButton != null) {
            mAdSkipButton.setVisibility(GONE);
        }
        if (mAdJumpButton != null) {
            mAdJumpButton.setVisibility(View.GONE);
        }
        if (mAdMuteButton != null) {
            mAdMuteButton.setVisibility(View.GONE);
        }
        if (mAdMuteLeftButton != null) {
            mAdMuteLeftButton.setVisibility(View.VISIBLE);
        }
    }

    public void onResume() {
        // Restarts the loop only if the overlay is visible, so a hidden overlay stays idle after
        // resume.
        if (mHandler != null && getVisibility() == VISIBLE) {
            mHandler.sendEmptyMessage(MSG_UPDATE_TIMEER);
        }
    }

    public void onPause() {
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_TIMEER)) {
            mHandler.removeMessages(MSG_UPDATE_TIMEER);
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // The jump button and the ad area follow the same flow: report the probe, ignore brand
        // ads, confirm downloads in a dialog, and treat every other type as a click.
        int id = v.getId();
        if (id == R.id.tv_ad_jump) {
            if (mVideoAdData != null) {
                ActionToProbeHelper.adDetail(actionBean);
                if(AD_TYPE_BRAND.equals(mVideoAdData.getAdType())){
                    return;
                }
                if(AD_TYPE_DOWNLOAD.equals(mVideoAdData.getAdType())){
                    final CommonDialog finalCommonDialog = new CommonDialog(mContext);
                    finalCommonDialog.setTitle(ApplicationContext.application.getString(R.string.mgplayer_confirm_download))
                            .setCustomView(null).setDialogListen(new CommonDialog.CommonDialogListen() {
                        @Override
                        public void left() {
                            finalCommonDialog.dismiss();
                        }
                        @Override
                        public void right() {
                            finalCommonDialog.dismiss();
                            int[] location1 = new int[2];
                            mAdJumpButton.getLocationOnScreen(location1);
                            Random rand = new Random();
                            // Reports the download with the button's on-screen origin plus random
                            // offsets below 600 horizontally and 800 vertically.
                            mVideoAdData.onDownloaded(location1[0] + rand.nextInt(600), location1[1] + rand.nextInt(800),location1[0]+rand.nextInt(600), location1[1]+rand.nextInt(800), mAdJumpButton);
                        }
                    });
                    finalCommonDialog.show();

                }else {
                    // Same coordinate scheme as the download path, reported as a click.
                    int[] location = new int[2];
                    mAdJumpButton.getLocationOnScreen(location);
                    Random rand = new Random();
                    mVideoAdData.onClicked(location[0]+rand.nextInt(600), location[1]+rand.nextInt(800), location[0]+rand.nextInt(600), location[1]+rand.nextInt(800), mAdJumpButton);
                }
            }
        } else if(id == R.id.ll_ad_relative){
            if (mVideoAdData != null) {
                ActionToProbeHelper.adDetail(actionBean);
                if(AD_TYPE_BRAND.equals(mVideoAdData.getAdType())){
                    return;
                }
                if(AD_TYPE_DOWNLOAD.equals(mVideoAdData.getAdType())){
                    final CommonDialog finalCommonDialog = new CommonDialog(mContext);
                    finalCommonDialog.setTitle(ApplicationContext.application.getString(R.string.mgplayer_confirm_download))
                            .setCustomView(null).setDialogListen(new CommonDialog.CommonDialogListen() {
                        @Override
                        public void left() {
                            finalCommonDialog.dismiss();
                        }
                        @Override
                        public void right() {
                            finalCommonDialog.dismiss();
                            int[] location1 = new int[2];
                            mRelative.getLocationOnScreen(location1);

                            Random rand = new Random();
                            mVideoAdData.onDownloaded(location1[0] + rand.nextInt(600), location1[1] + rand.nextInt(800),location1[0]+rand.nextInt(600), location1[1]+rand.nextInt(800), mRelative);
                            if(mPlayer !=null){
                                mPlayer.resume();
                            }
                        }
                    });
                    finalCommonDialog.show();

                }else {
                    int[] location = new int[2];
                    mRelative.getLocationOnScreen(location);
                    Random rand = new Random();
                    mVideoAdData.onClicked(location[0]+rand.nextInt(600), location[1]+rand.nextInt(800), location[0]+rand.nextInt(600), location[1]+rand.nextInt(800), mRelative);
                }
            }
        } else if (id == R.id.iv_ad_mute || id == R.id.iv_ad_mute_left) {
            if (mPlayer != null) {
                ActionToProbeHelper.adInteractionMutePlay(actionBean);
                // The selected state marks the muted button: a selected button restores volume 1,
                // and an unselected one mutes to 0.
                if (v.isSelected()) {
                    mPlayer.setAdVolume(1);
                    v.setSelected(false);
                } else {
                    mPlayer.setAdVolume(0);
                    v.setSelected(true);
                }
            }
        } else if (id == R.id.iv_ad_full) {
            // Toggles the orientation based on the current one, and only when the context is an
            // Activity.
            if (mContext instanceof Activity) {
                if (DeviceUtil.isScreenOriatationPortrait(mContext)) {
                    ActionToProbeHelper.adFullScreenClick(actionBean);
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    ActionToProbeHelper.adBackButtonHalfClick(actionBean);
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else if (id == R.id.iv_back) {
            if (mContext instanceof Activity) {
                // Hands the back button to the Activity's own back handling.
                ActionToProbeHelper.adBackButtonClick(actionBean);
                ((Activity) mContext).onBackPressed();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int res) {
        // Any exception from the lookup is swallowed and null is returned.
        T t = null;
        try {
            t = (T) super.findViewById(res);
        } catch (Exception e) {
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int res, OnClickListener listener) {
        T view = null;
        try {
            view = (T) super.findViewById(res);
            // The listener is attached only when both the view and the listener are non-null.
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        } catch (Exception e) {
        }
        return view;
    }

    public void setActionBean(ActionBean actionBean){
        // This bean is passed to every probe report in onClick and stays null until set.
        this.actionBean = actionBean;
    }

    /**
     * Holds the view through a WeakReference so queued ticks do not keep it alive; once it is
     * collected, messages are ignored.
     */
    static class MyHanlder extends Handler {
        WeakReference<AdControlView> controlViewReference;

        public MyHanlder(AdControlView controlView) {
            controlViewReference = new WeakReference<AdControlView>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            AdControlView controlView = controlViewReference.get();
            if (controlView != null) {
                switch (msg.what) {
                    case MSG_UPDATE_TIMEER:
                        controlView.updateTimer();
                        break;

                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }
}
