/*
 * Runs one streamed cloud-game session on top of the Hmcp SDK player view and drives it through a
 * PlayController that reports back via the Callback methods here. initPlayData restores the saved
 * resolution and latency settings. onLoadingStart then initialises the SDK or prefetches
 * resolutions before startHmcpPlay builds a token and bundle and starts videoView. Player status
 * strings go to playController.handleStatus, which in turn calls onPlayStart, reconnect,
 * showLoading and the other callbacks. The first frame stamps load timings and starts the latency
 * timers, and scene callbacks apply pending resolution switches and persist confirmed choices.
 * exitPlay reports, releases the player, cancels timers and sets destroyed, which most callbacks
 * check before doing anything.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.LongConnectEvent;
import cn.telvebex.gamehall.event.NetworkChangeEvent;
import cn.telvebex.gamehall.event.SchemeEvent;
import cn.telvebex.gamehall.event.game.CloseActivityEvent;
import cn.telvebex.gamehall.event.game.FinishRecordTimeEvent;
import cn.telvebex.gamehall.event.game.SwitchLineEvent;
import cn.telvebex.gamehall.model.ApplicationBackgroundOrForegroundEvent;
import cn.telvebex.gamehall.model.bean.GameResolutionInfo;
import cn.telvebex.gamehall.model.bean.entity.CloudGameScreenClarityBean;
import cn.telvebex.gamehall.model.bean.entity.CloudScene;
import cn.telvebex.gamehall.model.bean.req.ExceptionReqBean;
import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.net.ErrorReporter;
import cn.telvebex.gamehall.presenter.game.PlayController;
import cn.telvebex.gamehall.util.ActivityUtil;
import cn.telvebex.gamehall.util.AESSecretUtil;
import cn.telvebex.gamehall.util.Base64Util;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.StringUtil;
import cn.telvebex.gamehall.util.TimeUtils;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.timer.CountDownListener;
import cn.telvebex.gamehall.util.timer.CountdownTimer;
import cn.telvebex.gamehall.util.timer.TimeFormatter;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.textview.KorolevHeavyTextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.Message;
import com.haima.hmcp.beans.MessagePayload;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.beans.UserInfo;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;
import com.haima.hmcp.enums.ScreenOrientation;
import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.listeners.OnGetResolutionsCallBackListener;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.widgets.HmcpVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSaasPlayActivity extends BasePlayGameActivity implements PlayController.Callback, HmcpPlayerListener {
    private static final String TAG = "CloudGameActivity";
    protected TextView resolutionText;
    protected TextView loadingText;
    protected HmcpVideoView videoView;
    protected RelativeLayout loadingLayout;
    protected KorolevHeavyTextView resolutionButton;
    protected RelativeLayout resolutionLayout;
    protected ImageView backButton;
    /**
     * Empty until the first frame stamps it; exitPlay sends the first-frame duration report only
     * when this is non-empty and firstFrameShown is set.
     */
    public String firstFrameTime = "";
    /**
     * 延迟数据上报周期
     */
    private int latencyReportPeriod = 5 * 1000;
    /**
     * 延迟数据上报阈值（如果大于等于该值，上报数据）
     */
    public int latencyThreshold = 70;
    protected long remainTime;
    protected String packageName;
    protected String orientation;
    protected String gameId;
    protected TextView pingText;
    private ExceptionReqBean errorReport;
    /**
     * Drives the on-screen ping label. It is started only on the first frame when
     * AppState.showPing is set, and it is cancelled in both exitPlay and onDestroy.
     */
    private CountdownTimer latencyDisplayTimer = new CountdownTimer(new CountDownListener() {
        @Override
        public void onFinish() {
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onTick(int remainTime) {
            // pingText is null before findViews runs, and destroyed is set by exitPlay, so ticks
            // after teardown do nothing.
            if (pingText == null || destroyed) {
                return;
            }
            try {
                // The label is left unchanged while a controller dialog is on screen.
                if (playController.dialogShowing) {
                    return;
                }
                int latency = videoView.getVideoLatency();
                pingText.setText(latency + " ms");
                // Colour bands: under 100 ms is green, 100 to 200 ms inclusive is white, and
                // anything higher is red. For example, 150 gives white and 201 gives red.
                if (latency < 100) {
                    pingText.setTextColor(Color.GREEN);
                } else if (latency <= 200) {
                    pingText.setTextColor(Color.WHITE);
                } else {
                    pingText.setTextColor(Color.RED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }, 10, 1000, Integer.MAX_VALUE);

    /**
     * The report timer reads latencyReportPeriod once, when it is built. initPlayData rebuilds it
     * after a configured cycle is applied to latencyReportPeriod.
     */
    private final CountDownListener latencyReportListener = new CountDownListener() {
        @Override
        public void onFinish() {
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onTick(int remainTime) {
            // Same guards as the display timer, plus a null videoView check, because this listener
            // is also reused by a timer rebuilt in initPlayData.
            if (pingText == null || destroyed) {
                return;
            }
            try {
                if (videoView == null) {
                    return;
                }

                if (playController.dialogShowing) {
                    return;
                }

                int latency = videoView.getVideoLatency();
                // A report is sent only when the latency reaches the threshold and the global skip
                // flag is off. With threshold 70, a reading of 85 submits a latency_0 event
                // carrying 85 together with the circuit type, game id and playSource.
                if (latency >= latencyThreshold && !AppState.getInstance().skipLatencyReport) {
                    new SimpleBIInfo.Creator("latency_0", "云游戏运行页面")
                            .rese2(circuitType + "")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameId)
                            .rese8("延迟xxms")
                            .rese9(playSource)
                            .rese7(latency + "")
                            .submit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Built with the default period at field initialisation. It is started only after the first
     * frame and only inside the configured time-of-day window.
     */
    private CountdownTimer latencyReportTimer = new CountdownTimer(latencyReportListener, 10, latencyReportPeriod, Integer.MAX_VALUE);
    /**
     * Created in initPlayViews. Several callbacks dereference it without a null check, so
     * initPlayViews has to run before any player status arrives.
     */
    private PlayController playController;
    /**
     * Set true by initPlayData and cleared by onNetworkLag, so the resolution prompt is offered at
     * most once per session.
     */
    private boolean firstPlay;
    /**
     * Peak bit rate of the chosen resolution. It is read from the saved choiceSpeed and may be
     * replaced by the prefetched resolution list. buildPlayBundle passes it to the player only
     * when it is greater than zero.
     */
    private int internetSpeed;
    /**
     * Mirrors the last userSelected argument of switchResolution. When it is true, onSceneChanged
     * shows no success tip for the switch.
     */
    private boolean resolutionSwitchedByUser;
    /**
     * Selects which page name onPause and onResume report, and whether refreshVipState posts
     * FinishRecordTimeEvent; initPlayData sets it false.
     */
    private boolean trialMode;
    /**
     * Set by chooseResolution and cleared once a success tip is shown or the switch result fails
     * to match, so each manual choice produces at most one tip.
     */
    private boolean resolutionChanged;
    /**
     * Set by onResolutionIdChanged when the saved resolution exists but differs from the one in
     * use. It is consumed by the play scene in onSceneChanged, which then performs the switch.
     */
    private boolean pendingResolutionSwitch;
    /**
     * Cleared by onPause. onResume resumes the controller only while this is false.
     */
    private boolean isRunning;
    /**
     * 当前游戏架构
     */
    private boolean armGameType;
    /**
     * 是否正常退出上报给海马
     */
    private boolean reportFinishOnExit;
    /**
     * 标识是否正进行loading加载
     */
    private boolean showingLoading;
    /**
     * 标识是否处于前台
     */
    private boolean isForeground;
    /**
     * Posted by netWorkChange three seconds after the last network event. It branches on the
     * current network: wifi in the foreground reconnects, mobile either reconnects or asks once
     * for confirmation, and no connection shows an error dialog.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (playController == null || BaseSaasPlayActivity.this.destroyed) {
                return;
            }
            // netWorkChange made the loading layout visible before posting this task, so it is
            // hidden first and shown again only on the branches that actually reconnect.
            hideLoading();
            if (NetworkUtil.isConnected()) {
                // 断网后再网络恢复
                if (!NetworkUtil.isMobile()) {
                    //4G切换到wifi,开始断网重连
                    if (NetworkUtil.isWifi() && isForeground) {
                        Logger.log(TAG, "4G网络切到wife开始进行断网重连");
                        if (playController == null || videoView == null || destroyed) {
                            return;
                        }
                        playController.dismissDialog();
                        showLoading();
                        if (videoView == null) {
                            return;
                        }
                        // startTime is stamped right before every reconnection() call. The
                        // next first-frame status measures its reload time from this moment.
                        startTime = System.currentTimeMillis();
                        videoView.reconnection();
                    }
                } else {
                    // The confirmation flag lives in the app-wide AppState. After the first
                    // mobile-network dialog of the app run, later drops on mobile reconnect
                    // directly with a toast.
                    if (AppState.getInstance().mobileNetworkConfirmed) {
                        ToastUtil.show();
                        playController.dismissDialog();
                        showLoading();
                        if (videoView == null) {
                            return;
                        }
                        startTime = System.currentTimeMillis();
                        videoView.reconnection();
                        return;
                    }
                    AppState.getInstance().mobileNetworkConfirmed = true;
                    hideLoading();
                    playController.dismissDialog();
                    // This flag lets netWorkChange reconnect at once if wifi returns while this
                    // dialog is still up.
                    playController.mobileDialogShowing = true;
                    playController.showErrorDialog("55", "", "", "", "");
                }
            } else {
                // No connection at all: only the error dialog is shown and no reconnection is
                // attempted.
                if (playController == null) {
                    return;
                }
                playController.showErrorDialog("9", "", "", "", "");
            }
        }
    };

    /**
     * A press while offline is ignored and leaves the button visible. Otherwise the stream returns
     * to the game and the button is hidden, the same handling as onKeyDown.
     */
    private void onBackButtonClick(View view) {
        if (!NetworkUtil.isConnected()) {
            return;
        }
        Logger.log(TAG, "返回游戏界面");
        videoView.backToGame();
        backButton.setVisibility(View.GONE);
    }

    /**
     * Only ACTION_DOWN counts as user activity. Returning false leaves the event unconsumed, so
     * the video view still handles the touch.
     */
    private boolean onVideoTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            onUserTouch();
        }

        return false;
    }

    @Override
    protected void initGameViews() {

    }

    @Override
    protected void pauseTimer() {

    }

    @Override
    protected void resumeTimer() {

    }

    /**
     * Passes false so exitPlay also finishes the activity.
     */
    @Override
    protected void finishPage() {
        exitPlay(false);
    }

    @Override
    protected void findViews() {
        // The base views are bound first; this class then binds its own layout views, including a
        // second loadingLayout field that hides the base class field of the same name.
        super.findViews();
        pingText = (TextView) findViewById(R.id.pingtv);
        videoView = (HmcpVideoView) findViewById(R.id.videoView);
        loadingText = (TextView) findViewById(R.id.login_loading_text);
        resolutionLayout = (RelativeLayout) findViewById(R.id.resolution_relayoutId);
        resolutionText = (TextView) findViewById(R.id.resolution_text);
        resolutionButton = (KorolevHeavyTextView) findViewById(R.id.resolution_click_btn);
        backButton = (ImageView) findViewById(R.id.back_cloud_game);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
    }

    /**
     * Every raw SDK status message is logged and then forwarded to the controller with code 0,
     * unless the session has already been torn down.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void HmcpPlayerStatusCallback(String message) {
        Logger.log(TAG, message);
        if (destroyed) {
            return;
        }
        playController.handleStatus(0, message);
    }

    @Override
    public void setVideoAlpha(float alpha) {
        // The base class adjusts its own views; the player surface is faded separately because it
        // is a distinct view.
        super.setVideoAlpha(alpha);
        if (videoView != null) {
            videoView.setAlpha(alpha);
        }
    }

    /**
     * Relaunches with type 1 and the given cloud game type instead of showing a dialog here.
     */
    public void showGameDialog(int cloudGameType) {
        relaunchGame(1, cloudGameType);
    }

    /**
     * On returning to the foreground only: this class's loading layout is shown when the base
     * class's loading layout is gone and the controller is not queueing.
     */
    @Override
    public void onAppStateChanged(ApplicationBackgroundOrForegroundEvent event) {
        super.onAppStateChanged(event);
        if (event.isBackground) {
            return;
        }

        if (loadingLayout == null) {
            return;
        }

        // super.loadingLayout is the base class view, while loadingLayout is this class's field of
        // the same name, so the check and the change apply to two different views.
        if (super.loadingLayout.getVisibility() == View.GONE && !playController.inQueue) {
            if (loadingLayout.getVisibility() == View.GONE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores entries without both a name and an id. It sets resolutionChanged so onSceneChanged
     * can later show a result tip, then switches with userSelected false, which also shows the
     * in-progress tip.
     */
    @Override
    public void chooseResolution(GameResolutionInfo bean) {
        if (bean == null || TextUtils.isEmpty(bean.name) || TextUtils.isEmpty(bean.id)) {
            return;
        }
        resolutionChanged = true;
        // 切换到选定的分辨率
        switchResolution(bean.name, false);
        if (!TextUtils.isEmpty(bean.name)) {
            // The analytics event id depends on double-line support. The definition label is the
            // first of the four quality names found in bean.name, checked in a fixed order; a name
            // containing none of them sends no event.
            if (GameUtil.supportsDoubleLine(gameDetail)) {
                if (bean.name.contains("超清")) {
                    new SimpleBIInfo.Creator("gamesetting_3", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-线路一-清晰度按钮（xxx游戏名称）")
                            .gameId(gameId)
                            .rese2("1")
                            .definition("超清")
                            .submit();
                } else if (bean.name.contains("高清")) {
                    new SimpleBIInfo.Creator("gamesetting_3", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-线路一-清晰度按钮（xxx游戏名称）")
                            .gameId(gameId)
                            .rese2("1")
                            .definition("高清")
                            .submit();
                } else if (bean.name.contains("流畅")) {
                    new SimpleBIInfo.Creator("gamesetting_3", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-线路一-清晰度按钮（xxx游戏名称）")
                            .gameId(gameId)
                            .rese2("1")
                            .definition("流畅")
                            .submit();
                } else if (bean.name.contains("标清")) {
                    new SimpleBIInfo.Creator("gamesetting_3", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-线路一-清晰度按钮（xxx游戏名称）")
                            .gameId(gameId)
                            .definition("标清")
                            .rese2("1")
                            .submit();
                }
            } else {
                if (bean.name.contains("超清")) {
                    new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）")
                            .gameId(gameId)
                            .rese2("1")
                            .definition("超清")
                            .submit();
                } else if (bean.name.contains("高清")) {
                    new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）")
                            .gameId(gameId)
                            .rese2("1")
                            .definition("高清")
                            .submit();
                } else if (bean.name.contains("流畅")) {
                    new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）")
                            .gameId(gameId)
                            .rese2("1")
                            .definition("流畅")
                            .submit();
                } else if (bean.name.contains("标清")) {
                    new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面")
                            .rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）")
                            .gameId(gameId)
                            .definition("标清")
                            .rese2("1")
                            .submit();
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onPlayStatusChanged(String status) {
        if (destroyed) {
            return;
        }
        if (TextUtils.equals("102", status)) {
            // 首帧到达后隐藏加载进度
            hideLoading();
            // The first such status after launch records load timing. Any later one counts as a
            // reconnect load only while paused is set.
            if (!firstFrameShown) {
                playSource = HmcpManager.getInstance().getCloudId();
                AppConfig.getInstance().cloudId = playSource;
                long elapseTime;
                Logger.log(TAG, "=========================CID" + playSource);
                // Source types 4 and 1 measure from the launch start. When the game was started by
                // entry and the elapsed time exceeds the login duration, that duration is
                // subtracted, so 9000 ms with a 2000 ms login reports 7000.
                if (sourceType == 4 || sourceType == 1) {
                    elapseTime = System.currentTimeMillis() - AppConfig.getInstance().launchStartTime;
                    if (isStartedByEntry()) {
                        if (elapseTime > AppConfig.getInstance().loginDuration) {
                            elapseTime = elapseTime - AppConfig.getInstance().loginDuration;
                            Logger.log(TAG, "启动游戏花费的时间");
                        }
                    }
                    reportLoadEvent(elapseTime, HmcpManager.getInstance().getCloudId(), 0);
                } else {
                    // Every other source type measures from switchLineStartTime, which switchLine
                    // stamps before handing over to a new activity.
                    elapseTime = System.currentTimeMillis() - AppConfig.getInstance().switchLineStartTime;
                    Logger.log(TAG, "加载迟延时间(线路切换)" + elapseTime);
                    if (HmcpManager.getInstance() != null) {
                        new SimpleBIInfo.Creator("game_27", "云游戏运行页面")
                                .rese1(AppConfig.getInstance().biSource)
                                .gameId(gameId)
                                .rese7(elapseTime + "")
                                .rese2("1")
                                .rese8("游戏结束加载（xxx游戏名称）（加载时长xxx毫秒）")
                                .rese9(HmcpManager.getInstance().getCloudId())
                                .submit();
                    }
                }
                refreshCloudId();
                // 开始获取网络延时数据
                if (AppState.getInstance().showPing && latencyDisplayTimer != null) {
                    pingText.setVisibility(View.VISIBLE);
                    latencyDisplayTimer.start();
                }
                // The report timer starts only inside the configured window, with both ends
                // inclusive in minutes of the day. A window of 08:00 to 22:00 gives 480 to 1320,
                // so a first frame at 21:30 (1290) starts the timer.
                if (latencyReportTimer != null && AppConfig.getInstance().latencyConfig != null) {
                    // This local startTime hides the field of the same name used for reload
                    // timing; within this block it is the window start in minutes.
                    int startTime = TimeFormatter.toMinutes(AppConfig.getInstance().latencyConfig.startTime);
                    int endTime = TimeFormatter.toMinutes(AppConfig.getInstance().latencyConfig.endTime);
                    Calendar calendar = Calendar.getInstance();
                    int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    if (currentTime >= startTime && currentTime <= endTime) {
                        latencyReportTimer.start();
                    }
                }
                // 保存当前的CID
                PreferenceUtil.put("LATEST_GAME_CID", HmcpManager.getInstance().getCloudId());
                firstFrameTime = TimeUtils.currentTime();
                Logger.log(TAG, "第一帧到达时间" + firstFrameTime);
            } else {
                // Once the game has started, a first frame counts as a reconnect load only while
                // paused is set. It is reported with type 3 and then cleared.
                if (paused) {
                    paused = false;
                    reportLoadEvent(System.currentTimeMillis() - startTime, HmcpManager.getInstance().getCloudId(), 3);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void switchResolution(String name, boolean userSelected) {
        Logger.log(TAG, "切换分辨率到" + name + "----" + userSelected);
        resolutionSwitchedByUser = userSelected;
        resolutionName = name;
        if (destroyed) {
            return;
        }
        if (videoView == null || HmcpManager.getInstance() == null || TextUtils.isEmpty(name)) {
            return;
        }
        // resolutionList is filled lazily the first time it is still empty.
        if (resolutionList.isEmpty()) {
            resolutionList.addAll(getResolutionList());
        }
        List<ResolutionInfo> list = HmcpManager.getInstance().getResolutionDatas();
        // Switches to the first SDK resolution whose name matches exactly. A non-user switch also
        // shows the in-progress tip, and no match leaves the stream unchanged.
        for (ResolutionInfo bean : list) {
            if (bean == null) {
                continue;
            }
            if (!userSelected) {
                if (TextUtils.equals(name, bean.name)) {
                    playController.showTip(getString(R.string.game_runing_definition));
                    videoView.onSwitchResolution(1, bean, 0);
                    return;
                }
            } else {
                if (TextUtils.equals(name, bean.name)) {
                    videoView.onSwitchResolution(1, bean, 0);
                    return;
                }
            }
        }
    }

    @Override
    public void onSwitchLineResult(boolean isDoubleLine) {
        if (destroyed) {
            return;
        }
        if (GameUtil.supportsDoubleLine(gameDetail)) {
            Logger.log(TAG, "支持arm并且x86");
            // Double-line games switch with a report when isDoubleLine is set, and switch silently
            // when sourceType is 1. Every other case falls back to the normal dialog.
            if (isDoubleLine) {
                armGameType = false;
                switchLine(true);
                return;
            } else {
                if (sourceType == 1) {
                    armGameType = false;
                    switchLine(false);
                    return;
                }
            }

        }

        // Every case that did not return above relaunches normal play through relaunchGame(1).
        fallbackToNormalPlay();
    }

    @Override
    public void reportFinish(int quality) {
        if (videoView != null) {
            reportFinishOnExit = false;
            videoView.reportFinishInfo(quality, HmcpManager.getInstance().getCloudId(), gameDetail.packageName, GameTypeUtil.getChannelId(), GameTypeUtil.getVersionName(), GameTypeUtil.getDeviceId(), AppConfig.getInstance().userId, gameDetail.gameId);
            Logger.log(TAG, "上报给海马数据---------------" + quality);
        }
    }

    @Override
    public void onResolutionIdChanged(String id) {
        if (destroyed) {
            return;
        }
        if (HmcpManager.getInstance().getResolutionDatas() == null || HmcpManager.getInstance().getResolutionDatas().isEmpty()) {
            return;
        }

        if (!resolutionList.isEmpty()) {
            resolutionList.clear();
        }
        resolutionList.addAll(getResolutionList());

        for (GameResolutionInfo bean : resolutionList) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(bean.id, id)) {
                Logger.log(TAG, "当前游戏正在使用的分辨率" + bean.name + "--------" + id);
                if (!TextUtils.equals(resolutionName, bean.name)) {
                    // 用户选择的分辨率可用时，等游戏开始后再切换
                    boolean needSwitch = false;
                    for (GameResolutionInfo info : resolutionList) {
                        if (TextUtils.equals(info.name, resolutionName)) {
                            needSwitch = true;
                            break;
                        }
                    }
                    if (needSwitch) {
                        Logger.log(TAG, "需要切换分辨率到" + resolutionName);
                        pendingResolutionSwitch = true;
                    } else {
                        saveResolutionChoice(bean);
                    }
                }
                break;
            }
        }
    }

    /**
     * 切换线路
     */
    private void switchLine(boolean showDialog) {
        // switchLine stops this session and opens the loading activity for the other line,
        // carrying over the resolution choice and launch state.
        Logger.log(TAG, "开始切换线路");

        // The analytics event is sent only when showDialog is set; the reason is queueing or
        // timeout depending on the controller's queued flag.
        if (showDialog) {
            new SimpleBIInfo.Creator("game_36", "云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("自动切换从海马云服务切换至x86云服务")
                    .rese3(AppConfig.getInstance().networkSpeed + "")
                    .gameId(gameDetail.gameId)
                    .rese2("1")
                    .rese10("3")
                    .reason(playController.queued ? "排队" : "超时")
                    .submit();
        }

        // Stamped here and read back in onPlayStatusChanged as the start of the load time for the
        // switched line.
        AppConfig.getInstance().switchLineStartTime = System.currentTimeMillis();
        String lastResolutionId = PreferenceUtil.getString("choiceId");
        String lastResolutionName = PreferenceUtil.getString("choicedName");

        // A choice is seeded only when nothing is saved yet and a current name exists. An
        // unrecognised name is stored without any choiceId.
        if (TextUtils.isEmpty(lastResolutionId) && TextUtils.isEmpty(lastResolutionName) && !TextUtils.isEmpty(resolutionName)) {
            PreferenceUtil.put("choicedName", resolutionName);
            switch (resolutionName) {
                case "标清":
                    PreferenceUtil.put("choiceId", "3");
                    break;
                case "流畅":
                    PreferenceUtil.put("choiceId", "4");
                    break;
                case "高清":
                    PreferenceUtil.put("choiceId", "2");
                    break;
                case "超清":
                    PreferenceUtil.put("choiceId", "1");
                    break;
            }
        }

        // exitPlay(true) tears the session down without finishing, because finish follows only
        // after the next activity has been started.
        exitPlay(true);
        gameDetail.cloudGameType = 3;

        Intent intent = null;
        // Orientation "0" opens the landscape loading activity; any other value opens the portrait
        // one.
        if (TextUtils.equals(orientation, "0")) {
            intent = new Intent(BaseSaasPlayActivity.this, GameLoadingLandActivity.class);
        } else {
            intent = new Intent(BaseSaasPlayActivity.this, GameLoadingPortraitActivity.class);
        }

        // The rocket position is carried over only when no frame has been shown yet and this is
        // the reported switch. Otherwise 0f is passed.
        boolean showPcmFromStart = !firstFrameShown && showDialog;
        Logger.log(TAG, "===============" + showPcmFromStart);
        intent.putExtra("bundle", GameUtil.buildLaunchBundle(gameDetail, vipInfo, showDialog ? 1 : 2, showPcmFromStart ? rocketAnim.getmLasteEatErPositionX() : 0f, armGameType ? "gameTypeIsArm" : "", showPcmFromStart ? "showPcmFromStart" : "", resolveStartFlag(), "switch_circuit_at_runing_game", flowButton.getFlowViewState()));
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }

    /**
     * On success the SDK flag is set even if the activity is already destroyed, so later sessions
     * skip initialisation. Play starts only while the activity is alive.
     */
    private void initHmcpSdk() {
        try {
            HmcpManager.getInstance().init(this, new OnInitCallBackListener() {
                @Override
                public void fail(String message) {
                    if (destroyed) {
                        return;
                    }
                    Log.e(TAG, "saas sdk init failure with " + message);
                    AppState.getInstance().sdkInited = false;
                    String errorCode = "";
                    if (!TextUtils.isEmpty(message)) {
                        // Every non-digit character is stripped from the failure message, so a
                        // message like "error 4031: denied" yields 4031, and a message with no
                        // digits yields an empty code.
                        Pattern pattern = Pattern.compile("[^0-9]");
                        Matcher matcher = pattern.matcher(message);
                        errorCode = matcher.replaceAll("").trim();
                    }
                    Logger.log(TAG, "海马Sdk初始化错误的code值" + errorCode);
                    GameErrorLogInfo errorInfo = new GameErrorLogInfo("", "游戏海马云sdk注册失败" + message, "海马");
                    ErrorReporter.getInstance().report(errorInfo);
                    new SimpleBIInfo.Creator("warn_1", "海马云sdk注册失败")
                            .rese1(AppConfig.getInstance().biSource)
                            .reason(message)
                            .rese8("游戏海马云sdk注册失败")
                            .rese10("err4")
                            .submit();
                    if (playController != null) {
                        playController.showErrorDialog("403", TextUtils.isEmpty(errorCode) ? "" : errorCode, message, "", "");
                    }
                }

                @Override
                public void success() {
                    Log.e(TAG, "saas sdk init success");
                    AppState.getInstance().sdkInited = true;
                    if (destroyed) {
                        return;
                    }
                    startHmcpPlay();
                }
            });
        } catch (Exception exception) {
            // errorReport is created in initPlayData. This catch relies on init having run before
            // the SDK is started.
            errorReport.setError_description(exception.getMessage());
            errorReport.doUpload(errorReport);
        }
    }

    private void startHmcpPlay() {
        // The user token equals the user id, taken from the logged-in user or else AppConfig. Id,
        // token, package name, project string and certify code are concatenated, AES-encrypted
        // with the key bytes and Base64-encoded to form cToken.
        try {
            Logger.log(TAG, "初始化海马服务");
            UserInfo userInfo = new UserInfo();
            StringBuilder buffer = new StringBuilder();
            String userId = "";
            if (LoginManager.getInstance().getLoginUser() != null) {
                userId = LoginManager.getInstance().getLoginUser().getUserId() + "";
            } else {
                userId = AppConfig.getInstance().userId;
            }

            String LIVE_TEST_APP_KEY = "YOUR_ACCESS_KEY";
            String CERTIFY_CODE = "YOUR_CERTIFY_CODE";
            Logger.log(TAG, "----------accessKey");

            userInfo.userId = userId;
            userInfo.userToken = userId;
            buffer.append(userInfo.userId);
            buffer.append(userInfo.userToken);
            buffer.append(packageName);
            buffer.append("YOUR_PROJECT_ID");
            buffer.append(CERTIFY_CODE);
            String value = buffer.toString();
            String cToken = StringUtil.convert(Base64Util.encode(AESSecretUtil.encryption(value.getBytes(), StringUtil.convert(LIVE_TEST_APP_KEY))));
            videoView.setConfigInfo("123");
            videoView.setUserInfo(userInfo);
            Bundle bundle = buildPlayBundle(cToken);
            videoView.play(bundle);
        } catch (Exception exception) {
            errorReport.setError_description(exception.getMessage());
            errorReport.doUpload(errorReport);
        }
    }

    private void fallbackToNormalPlay() {
        // Relaunches with type 1 and the base class's default for the remaining arguments.
        relaunchGame(1);
    }

    /**
     * Only the CloseActivityEvent is posted on the default bus; it is called from onDestroy.
     */
    private void postLoadEvent() {
        final CloseActivityEvent closeActivityEvent = new CloseActivityEvent();
        String gameName = gameDetail.gameName;
        Object playInfo = playWay;
        if (LoginManager.getInstance().getCurrentUser() != null) {
            LoginManager.getInstance().getCurrentUser().getUserId();
        }
        EventBus.getDefault().post(closeActivityEvent);
    }

    /**
     * Persists the choice under the same preference keys that initPlayData and switchLine read.
     * The id is 1 to 4 by quality name, and an unlisted name keeps any id stored before.
     */
    private void saveResolutionChoice(GameResolutionInfo bean) {
        resolutionName = bean.name;
        PreferenceUtil.put("choiceSpeed", BitRateConverter.parse(bean.peakBitRate));
        PreferenceUtil.put("choicedName", bean.name);
        switch (bean.name) {
            case "超清":
                PreferenceUtil.put("choiceId", "1");
                break;
            case "高清":
                PreferenceUtil.put("choiceId", "2");
                break;
            case "标清":
                PreferenceUtil.put("choiceId", "3");
                break;
            case "流畅":
                PreferenceUtil.put("choiceId", "4");
                break;
        }
    }

    /**
     * 构建播放器播放需要的参数
     *
     * @param cToken 临时令牌
     * @return bundle
     */
    private Bundle buildPlayBundle(String cToken) {
        // The default play time of 24 hours, 86,400,000 ms, fits in an int. The member's
        // remainTime replaces it only when all five member conditions hold, and then the countdown
        // is also shown.
        long playTime = 24 * 3600 * 1000;
        Bundle bundle = new Bundle();
        bundle.putSerializable("orientation", "0".equals(orientation) ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);
        if (gameDetail.freeSign != 1 && vipInfo.memberRights.MemberType == 2 &&
                gameDetail.memberGameLevel != 0 && vipInfo.memberRights.remainTime != 0 &&
                !TextUtils.equals(vipInfo.memberRights.isLimitTime, "1")) {
            bundle.putBoolean("isShowTime", true);
            playTime = vipInfo.memberRights.remainTime;
        } else {
            bundle.putBoolean("isShowTime", false);
        }
        bundle.putInt("playTime", (int) playTime);
        bundle.putInt("priority", 0);
        bundle.putInt("appId", 0);
        bundle.putString("appName", packageName);
        bundle.putString("cToken", cToken);
        bundle.putString("extraId", "");
        bundle.putString("payStr", "");
        // The archive flag comes from GameUtil for this game and member, and the four statistics
        // periods are all fixed at 5.
        if (GameUtil.isArchivable(gameDetail, vipInfo)) {
            Logger.log(TAG, "当前游戏可存档");
            bundle.putBoolean("archived", true);
        } else {
            Logger.log(TAG, "当前游戏不可存档");
            bundle.putBoolean("archived", false);
        }
        bundle.putInt("fpsPeriod", 5);
        bundle.putInt("bandWidthPeriod", 5);
        bundle.putInt("bandWidthPeak", 5);
        bundle.putInt("decodeTimePeriod", 5);
        if (internetSpeed > 0) {
            Logger.log(TAG, "传入用户上次选择的分辨率" + internetSpeed);
            bundle.putInt("internetSpeed", internetSpeed);
        }
        bundle.putString("protoData", GameUtil.buildProtoData(vipInfo, gameDetail, playWay, false, isVipCheckEnabled()));
        return bundle;
    }

    private void showResolutionUi() {
        // Nothing is shown while a controller dialog is up. Otherwise the layout appears, the
        // click opens settings after three analytics events, and the layout hides itself three
        // seconds later.
        if (playController != null && playController.hasDialog()) {
            return;
        }
        resolutionLayout.setVisibility(View.VISIBLE);
        if (GameUtil.supportsDoubleLine(gameDetail)) {
            resolutionText.setText(getString(R.string.game_resolution_text_show1));
        } else {
            resolutionText.setText(getString(R.string.game_resolution_text_show2));
        }

        resolutionButton.setOnClickListener(new NoDoubleNetClickListener(this, false) {
            @Override
            public void onNoDoubleClick(View v) {
                //设置
                new SimpleBIInfo.Creator("game_11", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .rese8("点击 云游戏运行页面-点我设置按钮")
                        .rese2("1")
                        .gameId(gameId)
                        .submit();
                //退出
                new SimpleBIInfo.Creator("exit", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .gameId(gameId)
                        .rese2("1")
                        .rese8("退出 云游戏运行页面（xxx游戏名称）")
                        .submit();
                //进入
                new SimpleBIInfo.Creator("enter", "云游戏设置页面")
                        .rese8("进入 云游戏设置页面（xxx游戏名称）")
                        .gameId(gameId)
                        .rese2("1")
                        .submit();
                openSettings();
            }
        });
        handler.postDelayed(this::hideResolutionUi, 3 * 1000);
    }

    /**
     * The base class's first-frame hook runs before playSource is refreshed from the SDK.
     */
    private void refreshCloudId() {
        onFirstFrame();
        playSource = HmcpManager.getInstance().getCloudId();
    }

    /**
     * Copies each non-null SDK resolution into the app's bean. A null or empty SDK list gives an
     * empty list, never null.
     */
    private ArrayList<GameResolutionInfo> getResolutionList() {
        ArrayList<GameResolutionInfo> gameResolutionInfos = new ArrayList<>();
        List<ResolutionInfo> resolutionInfos = HmcpManager.getInstance().getResolutionDatas();
        if (resolutionInfos == null || resolutionInfos.isEmpty()) {
            return gameResolutionInfos;
        }
        for (ResolutionInfo resolutionInfo : resolutionInfos) {
            if (resolutionInfo == null) {
                continue;
            }
            GameResolutionInfo gameResolutionInfo = new GameResolutionInfo();
            gameResolutionInfo.bitRate = resolutionInfo.bitRate;
            gameResolutionInfo.close = resolutionInfo.close;
            gameResolutionInfo.defaultChoice = resolutionInfo.defaultChoice;
            gameResolutionInfo.frameRate = resolutionInfo.frameRate;
            gameResolutionInfo.id = resolutionInfo.id;
            gameResolutionInfo.name = resolutionInfo.name;
            gameResolutionInfo.resolution = resolutionInfo.resolution;
            gameResolutionInfo.peakBitRate = resolutionInfo.peakBitRate;
            gameResolutionInfos.add(gameResolutionInfo);
        }
        return gameResolutionInfos;
    }

    private void hideResolutionUi() {
        // The delayed hide posted by showResolutionUi may run after exitPlay, hence the destroyed
        // check.
        if (destroyed) {
            return;
        }
        resolutionLayout.setVisibility(View.GONE);
    }

    /**
     * Teardown order: closing analytics, the finish report if reportFinish has not sent one, then
     * controller pause, player release, timer cancels, cloud id removal and the first-frame
     * report. destroyed is set last, so later callbacks return early, and the activity finishes
     * only when isError is false.
     */
    protected void exitPlay(boolean isError) {
        if (firstFrameShown) {
            try {
                int latency = 0;
                if (videoView == null) {
                    latency = 0;
                } else {
                    latency = videoView.getVideoLatency();
                }
                new SimpleBIInfo.Creator("game_62", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .rese8("主动关闭游戏页面时延迟" + latency + "毫秒")
                        .gameId(gameId)
                        .rese9(HmcpManager.getInstance().getCloudId())
                        .rese2("1")
                        .rese7(latency + " ms")
                        .submit();
            } catch (Exception e) {
                Logger.log(TAG, "--------------" + e);
            }
        }

        if (reportFinishOnExit) {
            Logger.log(TAG, "正常退出游戏上报给海马");
            videoView.reportFinishInfo(0, HmcpManager.getInstance().getCloudId(), gameDetail.packageName, GameTypeUtil.getChannelId(), GameTypeUtil.getVersionName(), GameTypeUtil.getDeviceId(), AppConfig.getInstance().userId, gameDetail.gameId);
        }
        // 退出游戏
        if (playController != null) {
            playController.dismissDialog();
            playController.pause();
        }
        //释放游戏资源
        if (videoView != null) {
            videoView.release();
        }
        //停止时间计时
        if (gamePlayTimer != null) {
            gamePlayTimer.cancel();
        }
        if (latencyReportTimer != null) {
            latencyReportTimer.cancel();
        }
        if (latencyDisplayTimer != null) {
            latencyDisplayTimer.cancel();
        }
        PreferenceUtil.remove("LATEST_GAME_CID");

        if (!TextUtils.isEmpty(firstFrameTime) && firstFrameShown) {
            GameTypeUtil.reportFirstFrame("YX_100001", gameId, 1, this, firstFrameTime, TimeUtils.currentTime());
        }

        destroyed = true;
        if (!isError) {
            finish();
            overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
        }
    }

    @Override
    protected void initPlayData() {
        isRunning = true;
        resolutionChanged = false;
        circuitType = 1;
        pendingResolutionSwitch = false;
        AppConfig.getInstance().gameState = 1;
        resolutionName = PreferenceUtil.getString("choicedName");
        internetSpeed = PreferenceUtil.getInt("choiceSpeed");
        armGameType = true;
        relaunching = false;
        trialMode = false;
        reportFinishOnExit = true;
        firstPlay = true;
        resolutionList = new ArrayList<>();
        isForeground = true;
        showingLoading = true;
        if (AppConfig.getInstance().latencyConfig != null) {
            if (AppConfig.getInstance().latencyConfig.reportCycle > 0) {
                // The report timer captured its period when it was built, so a new timer with the
                // same listener is created. A cycle of 2.5 becomes 2500 ms.
                latencyReportPeriod = (int) (AppConfig.getInstance().latencyConfig.reportCycle * 1000);
                latencyReportTimer = new CountdownTimer(latencyReportListener, 10, latencyReportPeriod, Integer.MAX_VALUE);
            }
            latencyThreshold = (int) (AppConfig.getInstance().latencyConfig.minimumTime);
        }
        if (!TextUtils.isEmpty(gameDetail.packageName)) {
            packageName = gameDetail.packageName;
        }
        if (!TextUtils.isEmpty(gameDetail.portrait)) {
            orientation = gameDetail.portrait;
            AppConfig.getInstance().orientation = orientation;
        } else {
            // Without a portrait value, orientation defaults to "0", which buildPlayBundle and
            // switchLine treat as landscape.
            orientation = "0";
        }
        remainTime = vipInfo.memberRights.remainTime;
        if (!TextUtils.isEmpty(gameDetail.gameId)) {
            gameId = gameDetail.gameId;
        }
        if (!TextUtils.isEmpty(gameDetail.gameIcon)) {
            String gameIcon = gameDetail.gameIcon;
        }
        errorReport = new ExceptionReqBean();
        loadData();
        Logger.log(TAG, "当前游戏的包名" + packageName);
        // Source type 4 reports a load event of type 2 as soon as play data is initialised.
        if (sourceType == 4) {
            reportLoadEvent((System.currentTimeMillis() - AppConfig.getInstance().launchStartTime), HmcpManager.getInstance().getCloudId(), 2);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onQueueExit() {
        if (destroyed) {
            return;
        }
        exitPlay(false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onPlayStart() {
        if (destroyed) {
            return;
        }
        if (videoView != null) {
            Logger.log(TAG, "开始游戏");
            startTime = System.currentTimeMillis();
            videoView.play();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onPlayTimeout() {
        if (destroyed) {
            return;
        }
        relaunchGame(1, 4);
    }

    @Override
    public void onQueueUpdate() {
    }

    @Override
    public void onNetworkLag() {
        if (destroyed) {
            return;
        }
        if (firstPlay && !TextUtils.equals(resolutionName, "标清") && !TextUtils.equals(resolutionName, "流畅")) {
            showResolutionUi();
            firstPlay = false;
        } else {
            ToastUtil.show(R.string.loading_flush);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showLoading() {
        if (destroyed) {
            return;
        }
        if (super.loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Logger.log(TAG, "显示加载进度");
        showingLoading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(getText(R.string.name_runing_game_loding));
    }

    /**
     * 直连流量定向业务包事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLongConnectForDirecFlow(LongConnectEvent longConnectEvent) {
        if (!destroyed) {
            if (null != playController && null != longConnectEvent) {
                playController.handleDirectFlow(longConnectEvent.data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSchemeEvent(SchemeEvent schemeEvent) {
        exitPlay(false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initPlayViews() {
        // 初始化播放器
        initPlayer();
        // 初始化游戏排队对象
        playController = new PlayController(this, gameDetail, playWay);
        // 注册回调
        playController.setCallback(this);
        playController.gameDetail = gameDetail;
        playController.vipInfo = vipInfo;
        Logger.log(TAG, "==================游戏来源" + sourceType);
        playController.showQueueAnim = sourceType == 4;
        playController.memberGame = isVipCheckEnabled();
        playController.vipRetry = isStartedByEntry() || launchBundle.containsKey("start_game_by_retry_in_vip");
        videoView.setOnTouchListener((v, event) -> onVideoTouch(v, event));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackButtonClick(view);
                }
            });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void hideLoading() {
        if (destroyed) {
            return;
        }
        showingLoading = false;
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void enterQueue() {
        if (videoView != null) {
            videoView.entryQueue();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void reconnect() {
        if (destroyed) {
            return;
        }

        if (showingLoading) {
            return;
        }

        if (videoView != null) {
            Logger.log(TAG, "开始进行断网重连");
            showLoading();
            startTime = System.currentTimeMillis();
            videoView.reconnection();
        }
    }

    @Override
    protected void onTipShown() {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void releaseGame() {
        if (destroyed) {
            return;
        }
        if (videoView != null) {
            Logger.log(TAG, "释放当前游戏");
            hideLoading();
            videoView.release("");
        }
    }

    @Override
    protected void onLoadingStart() {
        playController.setStarted(false);
        if (!AppState.getInstance().sdkInited) {
            Logger.log(TAG, "需要初始化海马云服务");
            initHmcpSdk();
        } else {
            HmcpManager.getInstance().getResolutionInfos(packageName, "", new OnGetResolutionsCallBackListener() {
                @Override
                public void fail(String message) {
                    if (destroyed) {
                        return;
                    }
                    Logger.log(TAG, "提前获取分辨率失败" + message);
                    if (AppState.getInstance().sdkInited) {
                        startHmcpPlay();
                    } else {
                        Logger.log(TAG, "开始注册sdk");
                        initHmcpSdk();
                    }
                }

                @Override
                public void success(List list) {
                    if (destroyed) {
                        return;
                    }
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            Object object = list.get(i);
                            if (object == null || !(object instanceof ResolutionInfo)) {
                                continue;
                            }
                            ResolutionInfo resolutionInfo = (ResolutionInfo) object;
                            // The first prefetched entry named like the saved choice supplies the
                            // peak bit rate that buildPlayBundle passes as internetSpeed.
                            if (TextUtils.equals(resolutionInfo.name, resolutionName)) {
                                internetSpeed = BitRateConverter.parse(resolutionInfo.peakBitRate);
                                Logger.log(TAG, "提前获取分辨率成功name" + resolutionInfo.name + "id" + resolutionInfo.id + "speed" + internetSpeed);
                                break;
                            }
                        }
                        if (!AppState.getInstance().sdkInited) {
                            Logger.log(TAG, "开始注册sdk");
                            initHmcpSdk();
                        } else {
                            startHmcpPlay();
                        }
                    } else {
                        if (AppState.getInstance().sdkInited) {
                            startHmcpPlay();
                        } else {
                            Logger.log(TAG, "开始注册sdk");
                            initHmcpSdk();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initDefaultResolution() {
        List<ResolutionInfo> list = HmcpManager.getInstance().getResolutionDatas();
        if (list != null) {
            if (!resolutionList.isEmpty()) {
                resolutionList.clear();
            }
            resolutionList.addAll(getResolutionList());
        }

        if(resolutionList != null && !resolutionList.isEmpty()){
            for (GameResolutionInfo bean : resolutionList) {
                if(bean != null && "1".equals(bean.defaultChoice) && TextUtils.isEmpty(resolutionName)){
                    Logger.log(TAG,"直接取默认");
                    resolutionName = bean.name;
                    saveResolutionChoice(bean);
                    return;
                }
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return getGameSourceType();
    }

    @Override
    public void onMemberTip() {
        super.showUserTipIfActive();
    }

    @Override
    protected void refreshVipState() {
        if (destroyed) {
            return;
        }
        Logger.log(TAG, "试玩结束");
        if (trialMode) {
            EventBus.getDefault().post(new FinishRecordTimeEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void netWorkChange(NetworkChangeEvent networkChangeEvent) {
        if (destroyed) {
            return;
        }
        handler.removeCallbacks(reconnectTask);
        showingLoading = true;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (null != playController && playController.mobileDialogShowing && NetworkUtil.isWifi()) {
            Logger.log(TAG, "4G弹窗在展示");
            playController.dismissDialog();
            showLoading();
            if (videoView != null) {
                startTime = System.currentTimeMillis();
                videoView.reconnection();
            }
        } else {
            Logger.log(TAG, "网络发生变化");
            handler.postDelayed(reconnectTask, 3 * 1000);
        }
    }

    /**
     * 初始化播放器
     */
    protected abstract void initPlayer();

    /**
     * The value returned here is used by getLayoutResId as the layout resource id.
     */
    protected abstract int getGameSourceType();

    @Override
    protected void onDestroy() {
        try {
            Logger.log(TAG, "上报结束");
            postLoadEvent();
            if (relaunching) {
                Logger.log(TAG, "发送切换事件");
                EventBus.getDefault().postSticky(new SwitchLineEvent());
            }
            if (AppConfig.getInstance() != null && AppConfig.getInstance().currentGame != null) {
                AppConfig.getInstance().currentGame = null;
            }
            ActivityUtil.remove(this);
            if (latencyDisplayTimer != null) {
                latencyDisplayTimer.cancel();
            }
            if (latencyReportTimer != null) {
                latencyReportTimer.cancel();
            }
            EventBus.getDefault().unregister(this);
            if (null != videoView) {
                videoView.onDestroy();
            }
            Logger.log(TAG, "游戏结束");
            super.onDestroy();
        } catch (Exception e) {
            errorReport.setError_description(e.getMessage());
            errorReport.doUpload(errorReport);
            super.onDestroy();
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onExitQueue() {
        if (destroyed) {
            return;
        }
        exitPlay(false);
    }

    @Override
    public void onInputMessage(String s) {
        Logger.log(TAG, "========================>" + s);
    }

    // 监听手机上的物理键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
            if (!NetworkUtil.isConnected()) {
                return false;
            }
            videoView.backToGame();
            backButton.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onMessage(Message message) {
        if (destroyed) {
            return;
        }
        if (message == null) {
            return;
        }
        String payload = message.payload;
        Logger.log(TAG, "=====================================>>>>>>" + payload);
        if (!TextUtils.isEmpty(payload) && payload.contains("com.tencent.mobileqq")) {
            Logger.log(TAG, "不做处理");
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
            }
        } else if (message.type == 4 && !TextUtils.isEmpty(payload)) {
            MessagePayload messagePayload = JSON.parseObject(payload, MessagePayload.class);
            if (messagePayload.code == 100) {
                exitPlay(false);
            }
        }
    }

    /**
     * 网络发生变化回调
     */
    @Override
    public void onNetworkChanged(NetWorkState state) {

    }

    protected void openSettings() {
        // Opens the base class's settings panel; the resolution prompt's click handler calls this.
        showGameSetting();
    }

    @Override
    protected void onPause() {
        if (trialMode) {
            new SimpleBIInfo.Creator("exit", "云游戏设置页面")
                    .rese8("退出 云游戏设置页面（xxx游戏名称）")
                    .gameId(gameId)
                    .rese2("1")
                    .submit();
        } else {
            new SimpleBIInfo.Creator("exit", "云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("退出 云游戏运行页面（xxx游戏名称）")
                    .rese2("1")
                    .gameId(gameId)
                    .submit();
        }

        if (videoView != null) {
            Logger.log(TAG, "----------------onPause");
            videoView.onPause();
        }
        isRunning = false;
        if (playController != null) {
            playController.pause();
        }
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onPlayStatus(int state, long currentTime, String msg) {

    }

    @Override
    public void onPlayerError(String errorCode, String errorMessage) {

    }

    @Override
    protected void onRestart() {
        // The restart is timed from startTime, and the member's remaining time is passed to the
        // player as an int.
        super.onRestart();
        if (videoView != null) {
            startTime = System.currentTimeMillis();
            videoView.onRestart((int) remainTime);
        }
    }

    @Override
    protected void onResume() {
        if (videoView != null) {
            Logger.log(TAG, "-------------->onResume");
            videoView.onResume();
        }
        // 标记游戏后台后继续排队
        if (playController != null && !isRunning) {
            playController.resume();
        }
        super.onResume();
        isForeground = true;

        if (trialMode) {
            new SimpleBIInfo.Creator("enter", "云游戏设置页面")
                    .rese8("进入 云游戏设置页面（xxx游戏名称）")
                    .gameId(gameId)
                    .rese2("1")
                    .submit();
        } else {
            new SimpleBIInfo.Creator("enter", "云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("进入 云游戏运行页面（xxx游戏名称）")
                    .gameId(gameId)
                    .rese2("1")
                    .submit();
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onSceneChanged(String s) {
        try {
            if (destroyed) {
                return;
            }

            Gson gson = new Gson();
            CloudScene cloudScene = gson.fromJson(s, CloudScene.class);
            if ("play".equals(cloudScene.sceneId)) {
                // 打开游戏成功、开始游戏
                playSource = HmcpManager.getInstance().getCloudId();
                if (pendingResolutionSwitch) {
                    pendingResolutionSwitch = false;
                    switchResolution(resolutionName, true);
                }
            } else if ("cred".equals(cloudScene.sceneId)) {
                // 切换分辨率结果
                Logger.log(TAG, "切换分辨率结果");
                CloudGameScreenClarityBean bean = gson.fromJson(cloudScene.extraInfo, CloudGameScreenClarityBean.class);
                if (bean.cur_rate == null || resolutionList == null) {
                    return;
                }
                boolean vaild = false;
                for (GameResolutionInfo info : resolutionList) {
                    if (info == null) {
                        continue;
                    }
                    if (bean.cur_rate.equals(info.peakBitRate)) {
                        vaild = true;
                        resolutionName = info.name;
                        String name = info.name;
                        PreferenceUtil.put("choicedName", info.name);
                        if (TextUtils.equals(name, getString(R.string.switch_chaoqing))) {
                            PreferenceUtil.put("choiceId", "1");
                            // A success tip is shown only when the change came through
                            // chooseResolution (resolutionChanged) and not through a silent
                            // switch. The flag is cleared so the tip appears once.
                            if (!resolutionSwitchedByUser && resolutionChanged) {
                                resolutionChanged = false;
                                playController.showTip(getString(R.string.swich_resolutionInfo_chaoqing));
                            }
                        } else if (TextUtils.equals(name, getString(R.string.switch_gaoqing))) {
                            PreferenceUtil.put("choiceId", "2");
                            if (!resolutionSwitchedByUser && resolutionChanged) {
                                resolutionChanged = false;
                                playController.showTip(getString(R.string.swich_resolutionInfo_gaoqing));
                            }
                        } else if (TextUtils.equals(name, getString(R.string.switch_biaoqing))) {
                            PreferenceUtil.put("choiceId", "3");
                            if (!resolutionSwitchedByUser && resolutionChanged) {
                                resolutionChanged = false;
                                playController.showTip(getString(R.string.swich_resolutionInfo_biaoqing));
                            }
                        } else if (TextUtils.equals(name, getString(R.string.switch_liuchang))) {
                            PreferenceUtil.put("choiceId", "4");
                            if (!resolutionSwitchedByUser && resolutionChanged) {
                                resolutionChanged = false;
                                playController.showTip(getString(R.string.swich_resolutionInfo_liuchang));
                            }
                        }
                        break;
                    }
                }
                // No entry with a matching bit rate shows the failure tip and clears
                // resolutionChanged.
                if (!vaild) {
                    if (playController != null) {
                        resolutionChanged = false;
                        playController.showTip(getString(R.string.game_runing_definition_fail));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw scene string is printed whether parsing succeeded or not.
        Logger.print(s);
    }

    @Override
    protected void onStart() {
        if (videoView != null) {
            // startTime is stamped before the player restarts so a later first frame can measure
            // the reload.
            startTime = System.currentTimeMillis();
            videoView.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (null != videoView) {
            videoView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onCircuitSelected() {
        super.onCircuitSelected();
        if (playController != null) {
            playController.reportSwitchLine(gameDetail.gameId, String.valueOf(3));
        }

        new SimpleBIInfo.Creator("gamesetting_6", "云游戏设置页面")
                .definition(resolutionName)
                .gameId(gameId)
                .rese8("点击 云游戏设置页面-线路二按钮（xxx游戏名称）")
                .rese2("1")
                .submit();
        switchLine(false);
    }
}
