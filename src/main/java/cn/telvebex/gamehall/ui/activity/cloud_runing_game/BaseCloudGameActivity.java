/*
 * Runs a cloud game in a WebView and steers it with script calls, while the page reports back
 * through the JavaScript bridge with latency, first-frame, cid, tip and error callbacks. Start-up
 * runs from onLoadingStart to initWebView, which binds the bridge and builds the game URL. On the
 * X86 path it also arms a startup timeout and builds proto data that is pushed to the page once
 * loading finishes. The first frame cancels that timeout, reports load time, restores the saved
 * resolution and may start a latency monitor. Errors, timeouts and queue tips either show a dialog
 * or move the player to a loading screen on another line. Ending a session asks the page to finish
 * for types 3 and 4, and the script result then closes the activity through finishPage, which runs
 * only once and sets destroyed so later callbacks return early.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.LongConnectEvent;
import cn.telvebex.gamehall.event.NetworkChangeEvent;
import cn.telvebex.gamehall.event.NetworkStateEvent;
import cn.telvebex.gamehall.event.SchemeEvent;
import cn.telvebex.gamehall.event.game.CloseActivityEvent;
import cn.telvebex.gamehall.event.game.FinishRecordTimeEvent;
import cn.telvebex.gamehall.event.game.GameExitEvent;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.ApplicationBackgroundOrForegroundEvent;
import cn.telvebex.gamehall.model.ChangeForFreeQueue;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.GameResolutionInfo;
import cn.telvebex.gamehall.model.bean.X86TipBean;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameTypeInfo;
import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.presenter.game.GameQueuePresenter;
import cn.telvebex.gamehall.presenter.game.LineSwitchPresenter;
import cn.telvebex.gamehall.report.ErrorLogReporter;
import cn.telvebex.gamehall.ui.activity.user.CustomerServiceActivity;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.game.X86GameListener;
import cn.telvebex.gamehall.util.timer.CountDownListener;
import cn.telvebex.gamehall.util.timer.CountdownTimer;
import cn.telvebex.gamehall.util.timer.TimeFormatter;
import cn.telvebex.gamehall.util.user.UserManager;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.TimeUtils;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.widget.dialog.CommonDialog;
import cn.telvebex.gamehall.widget.textview.KorolevHeavyTextView;
import cn.telvebex.gamehall.widget.webview.BaseWebViewForX86orH5;
import cn.telvebex.gamehall.widget.webview.StreamStateManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen for cloud games running in a WebView. It receives page callbacks as X86GameListener.
 * cloudGameType 3 is the X86 path; 4 and 6 take their own branches.
 */
public abstract class BaseCloudGameActivity extends BasePlayGameActivity implements X86GameListener {


    /**
     * Bridge object exposed to page scripts as AndroidNative; bindJsBridge creates it with this
     * activity as its listener.
     */
    public WebJsBridge jsBridge;
    public String gameId;
    /**
     * Stamp taken at the first frame; finishGameSession reports play duration only when this is
     * non-empty, so a session that never showed a frame reports none.
     */
    public String traceId = "";
    /**
     * Set by finishGameSession for types 3 and 4 just before the end-of-game script is sent;
     * onJsResult then treats any script result as the signal to close the page.
     */
    public boolean gameEnding = false;
    /**
     * True until the first onFirstFrame call has reconciled the stored resolution with the server
     * list, so that reconciliation happens once per activity instance.
     */
    boolean firstResolutionLoad = true;
    /**
     * When true, initWebView skips loadWebPage and the page must be loaded later by another
     * caller; type 6 always forces it to false.
     */
    boolean webLoadNeeded = false;
    protected RelativeLayout loadingLayout;
    /**
     * Set when the queue dialog for tip 10009 is shown. It also gates netChangeEvent, which
     * schedules the delayed no-network dialog only while this is set.
     */
    private boolean queueDialogShown;
    /**
     * Set true in initPlayData; showResolutionButton does nothing while it is false.
     */
    private boolean resolutionEnabled;
    /**
     * Startup timeout for type 3 only; null whenever no timeout is pending, so cancelCloudTimer
     * and startCloudTimer can test it.
     */
    private CountdownTimer timeoutTimer;
    /**
     * Chooses between settings-page and run-page names for the enter and exit reports in onResume
     * and onPause, and gates refreshVipState.
     */
    private boolean inSettingsPage;
    /**
     * Lets tip 10010 show the resolution hint once per session; initPlayData sets it and the first
     * qualifying 10010 clears it.
     */
    private boolean resolutionCheckPending;
    /**
     * -1 means nothing pending. onQueueAction sets 403 when the user leaves for Wi-Fi settings
     * from the network dialog, and netChangeEvent uses it on reconnect to resume the page with
     * clientInfo(2).
     */
    private int lastErrorCode;
    protected RelativeLayout resolutionLayout;
    protected TextView resolutionText;
    protected KorolevHeavyTextView resolutionButton;
    /**
     * One-shot flag shared by shouldOverrideUrlLoading and openBrowserUrl: a successful hand-off
     * of a listed scheme clears it so the next download callback is skipped, and openBrowserUrl
     * sets it back afterwards.
     */
    private boolean allowBrowserOpen = true;
    protected TextView pingView;
    protected BaseWebViewForX86orH5 webView;
    /**
     * Time of the most recent first-frame callback; the game_27 report subtracts loadingStartTime
     * from it.
     */
    long firstFrameTime = 0;
    /**
     * Last tip or error parsed from the page's JSON; showErrorDialog and onErrorRetryResult reuse
     * its code and msg in their reports, falling back to empty strings when it is null.
     */
    public X86TipBean tipBean;
    /**
     * Built by startX86Timer and pushed to the page in onPageFinished through sendProtoData; it
     * stays empty for other types.
     */
    public String protoData = "";
    /**
     * Set from the page through onCid and attached to error and BI reports.
     */
    public String cid = "";
    /**
     * Latest latency string from the page; onLatency stores it even when the ping view is hidden,
     * so the latency monitor can still sample it.
     */
    public String latency;
    /**
     * Set on the first onFirstFrame after initPlayData. Unlike the base class's firstFrameShown,
     * it drives the one-time load report, startGameFlow, getLineType and the play-duration report.
     */
    private boolean firstFrameReceived;
    /**
     * Set by tip 10009 on the ARM-capable path so switchToArmLine reports the reason as queueing
     * rather than timeout; startGameFlow clears it.
     */
    private boolean inQueue;
    /**
     * Tracks the last background state sent to the page, so pauseTimer and resumeTimer send each
     * transition only once.
     */
    private boolean inBackground;
    /**
     * The single shared tip dialog; every show method dismisses a showing one before replacing
     * this reference, so only the newest is reachable.
     */
    public CommonDialog tipDialog;
    /**
     * The error dialog built by showErrorDialog; the first frame, a reconnect and finishPage
     * dismiss it, and other code checks isShowing to avoid stacking dialogs on it.
     */
    private CommonDialog errorDialog;
    private LineSwitchPresenter streamInfo;
    private String gameUrl;
    /**
     * Read while latencyMonitor below is being initialised, because field initialisers run in
     * declaration order; changing it later does not affect that monitor.
     */
    public int timeoutMs = 5000;
    /**
     * Default latency cut-off for reporting; onFirstFrame overwrites it with the truncated
     * minimumTime from latencyConfig whenever that config exists.
     */
    public int latencyThreshold = 70;
    /**
     * Makes finishPage idempotent: the first call sets it, and later calls return at once.
     */
    private boolean finishing;

    /**
     * Periodic sampler that reports a latency_0 event whenever the last latency is at or above
     * latencyThreshold. onFirstFrame starts it only inside the configured time window, and
     * finishPage and onDestroy cancel it.
     */
    private CountdownTimer latencyMonitor = new CountdownTimer(new CountDownListener() {
        @Override
        public void onTick(int millis) {
            if (destroyed) {
                return;
            }
            try {
                if (!TextUtils.isEmpty(latency)) {
                    // Only whole numbers pass. With threshold 70, "85" is reported with rese7
                    // "85", "45.5" fails the digit pattern and is never reported, and a digit
                    // string too long for int throws from parseInt, which the catch below absorbs.
                    if (isNumeric(latency)) {
                        int latencyValue = Integer.parseInt(latency);
                        if (latencyValue >= latencyThreshold) {
                            // The global latencyReportOff switch suppresses the report without
                            // stopping the sampling.
                            if (!AppState.getInstance().latencyReportOff) {
                                new SimpleBIInfo.Creator("latency_0", "云游戏运行页面")
                                        .rese2("" + cloudGameType).rese1(AppConfig.getInstance().biSource)
                                        .gameId(gameId)
                                        .rese8("延迟xxms")
                                        .rese9(playSource)
                                        .rese7(String.valueOf(latencyValue)).submit();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
        }

    }, 10, timeoutMs, Integer.MAX_VALUE);
    /**
     * Shows the no-network dialog (code 403) unless the error dialog is already up, so the two
     * never stack; netChangeEvent schedules it 30 seconds after going offline.
     */
    private Runnable netErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }
            showDoubleButtonDialog(getString(R.string.runing_game_not_net),
                    getString(R.string.runing_game_exit),
                    getString(R.string.runing_game_seting),
                    403);
        }
    };

    @Override
    protected void onTipShown() {

    }

    /**
     * Background and foreground requests arrive through pauseTimer and resumeTimer; the
     * inBackground check means a repeated request in the same direction sends nothing to the page.
     */
    @Override
    protected void pauseTimer() {
        if (!inBackground) {
            sendBackgroundState(true);
        }
    }

    @Override
    protected void resumeTimer() {
        if (inBackground) {
            sendBackgroundState(false);
        }
    }

    /**
     * Starts the page-driven end of the session; for types 3 and 4 the activity actually closes
     * later, when the end script returns and onJsResult calls finishPage.
     */
    @Override
    protected void onExitRequested() {
        if (destroyed) {
            return;
        }
        finishGameSession();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }

    @Override
    protected void findViews() {
        // Base views are bound first; this class then adds the WebView, ping label, loading layout
        // and resolution hint views.
        super.findViews();
        pingView = (TextView) findViewById(R.id.pingtv);
        webView = findViewById(R.id.webView);
        resolutionLayout = findViewById(R.id.resolution_relayoutId);
        resolutionText = findViewById(R.id.resolution_text);
        resolutionButton = findViewById(R.id.resolution_click_btn);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    @Override
    public void setVideoAlpha(float percent) {
        super.setVideoAlpha(percent);
        if (webView != null) {
            webView.setAlpha(percent);
        }
    }

    /**
     * While the app is in the background the startup timeout is cancelled so it cannot fire
     * unseen; on return it restarts only when startTimerIfIdle finds no first frame and no open
     * dialog.
     */
    @Override
    public void onAppStateChanged(final ApplicationBackgroundOrForegroundEvent event) {
        super.onAppStateChanged(event);
        if (event.isBackground) {
            cancelCloudTimer();
        } else {
            startTimerIfIdle();
        }
    }

    /**
     * Requires both a non-empty id and name. It stores them, tells the page to switch with
     * changeResolution, then sends a settings report: gamesetting_4 when the ARM line is
     * supported, otherwise gamesetting_12, tagged with whichever of the four resolution names
     * data.name contains.
     */
    @Override
    public void chooseResolution(GameResolutionInfo data) {
        if (data != null && !TextUtils.isEmpty(data.name) && !TextUtils.isEmpty(data.id)) {
            resolutionId = data.id;
            resolutionName = data.name;
            // The id is inserted between single quotes without escaping, so it must not contain a
            // quote character.
            callJs("changeResolution('"+data.id+"')");
            if (!TextUtils.isEmpty(data.name)) {
                SimpleBIInfo.Creator creator = null;
                if (data.name.contains("超清")) {
                    if (GameUtil.supportsArmLine(gameDetail)) {
                        creator = new SimpleBIInfo.Creator("gamesetting_4", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-线路二-清晰度按钮（xxx游戏名称）").gameId(gameId).rese2(String.valueOf(cloudGameType)).definition("超清");
                    } else {
                        creator = new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）").gameId(gameId).rese2(String.valueOf(cloudGameType)).definition("超清");

                    }
                } else if (data.name.contains("高清")) {
                    if (GameUtil.supportsArmLine(gameDetail)) {
                        creator = new SimpleBIInfo.Creator("gamesetting_4", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-线路二-清晰度按钮（xxx游戏名称）").gameId(gameId).rese2(String.valueOf(cloudGameType)).definition("高清");
                    } else {
                        creator = new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）").gameId(gameId).rese2(String.valueOf(cloudGameType)).definition("高清");

                    }
                } else if (data.name.contains("流畅")) {
                    if (GameUtil.supportsArmLine(gameDetail)) {
                        creator = new SimpleBIInfo.Creator("gamesetting_4", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-线路二-清晰度按钮（xxx游戏名称）").gameId(gameId).rese2(String.valueOf(cloudGameType)).definition("流畅");
                    } else {
                        creator = new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）").gameId(gameId).rese2(String.valueOf(cloudGameType)).definition("流畅");

                    }
                } else if (data.name.contains("标清")) {
                    if (GameUtil.supportsArmLine(gameDetail)) {
                        creator = new SimpleBIInfo.Creator("gamesetting_4", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-线路二-清晰度按钮（xxx游戏名称）").gameId(gameId).definition("标清").rese2(String.valueOf(cloudGameType));
                    } else {
                        creator = new SimpleBIInfo.Creator("gamesetting_12", "云游戏设置页面").
                                rese8("点击 云游戏设置页面-清晰度按钮（xxx游戏）").gameId(gameId).definition("标清").rese2(String.valueOf(cloudGameType));

                    }
                }
                // A name that contains none of the four tested names leaves creator null, and no
                // report is sent.
                if (creator != null) {
                    creator.submit();
                }
            }
        }

    }

    /**
     * Replaces the base class's resolution list in place with the page's list; onFirstFrame later
     * reads it to pick the initial resolution.
     */
    @Override
    public void onResolutionList(ArrayList<GameResolutionInfo> list) {
        if (destroyed) {
            return;
        }
        if (!resolutionList.isEmpty()) {
            resolutionList.clear();
        }
        resolutionList.addAll(list);
    }

    /**
     * Starts from the game's user id, or the configured guest id when nobody is logged in. For
     * type 3 it appends a time stamp, the user id, a demo flag, an optional initialRes and a
     * member flag. For example, user 42 who can save progress, VIP check on and choiceId 2 gives
     * base&time=<now>&userid=42&demo=false&initialRes=2&memberLogin=true&newVersion=1.
     */
    public String buildGameUrl(String gameUrl) {
        String appsource = "";
        appsource = appsource + (UserManager.getInstance().getCurrentUser() != null ? "" + UserManager.getInstance().getCurrentUser().getUserId() : AppConfig.getInstance().guestUserId);
        long times = System.currentTimeMillis();
        if (cloudGameType == 3) {
            gameUrl = gameUrl + "&time=" + times;
            // The saved preference wins; the current resolutionId is used only when no choice has
            // been stored, and initialRes is left out when both are empty.
            String choiceId = PreferenceUtil.getString("choiceId");
            if (TextUtils.isEmpty(choiceId)) {
                choiceId = resolutionId;
            }
            String demoValue;
            // demo is the inverse of the save-progress check: a player who may save gets
            // demo=false, and everyone else gets demo=true.
            boolean isBuyed = GameUtil.canSaveProgress(gameDetail, vipInfo);
            if (isBuyed) {
                Logger.info("CloudGameActivity", "可以存档");
                demoValue = "false";
            } else {
                Logger.info("CloudGameActivity", "不可以存档");
                demoValue = "true";
            }
            // The only difference between these branches is memberLogin, true when the VIP check
            // is enabled and false otherwise.
            if (isVipCheckEnabled()) {
                Logger.info("CloudGameActivity", "正常用户" + choiceId);
                if (!TextUtils.isEmpty(choiceId)) {
                    appsource = "&userid=" + appsource + "&demo=" + demoValue + "&initialRes=" + choiceId + "&memberLogin=true&newVersion=1";
                } else {
                    appsource = "&userid=" + appsource + "&demo=" + demoValue + "&memberLogin=true&newVersion=1";
                }
            } else {
                Logger.info("CloudGameActivity", "试玩" + choiceId);
                if (!TextUtils.isEmpty(choiceId)) {
                    appsource = "&userid=" + appsource + "&demo=" + demoValue + "&initialRes=" + choiceId + "&memberLogin=false&newVersion=1";
                } else {
                    appsource = "&userid=" + appsource + "&demo=" + demoValue + "&memberLogin=false&newVersion=1";
                }
            }
        } else if (cloudGameType == 6) {
            // Type 6 loads its URL exactly as configured, without any user or session parameters.
            return gameUrl;
        }
        Logger.info("url", gameUrl + appsource);
        return gameUrl + appsource;
    }

    /**
     * Posts to the UI thread because WebView script evaluation must run there, while bridge
     * callbacks that call this may arrive on another thread.
     */
    public void callJs(final String performFunction) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJs(performFunction);
            }
        });
    }

    /**
     * Colours the ping label by latency: below 100 green, 100 through 200 white, above 200 red, so
     * "150" shows white and "200.5" shows red. A value that does not parse is logged and keeps the
     * old colour, but the finally block still updates the text.
     */
    @Override
    public void onLatency(final String latency) {
        if (destroyed) {
            return;
        }
        this.latency = latency;
        // Returning here skips only the label update; the value has already been stored for the
        // latency monitor.
        if (pingView != null && pingView.getVisibility() == View.GONE) {
            return;
        }
        Logger.info("CloudGameActivity", "=======================>>" + latency);
        try {
            float latencyInt = Float.parseFloat(latency);
            if (latencyInt < 100) {
                pingView.setTextColor(Color.GREEN);
            } else if (latencyInt >= 100 && latencyInt <= 200) {
                pingView.setTextColor(Color.WHITE);
            } else if (latencyInt > 200) {
                pingView.setTextColor(Color.RED);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } finally {
            pingView.setText(latency + "ms");
        }

    }

    /**
     * Resets the per-session flags, so a relaunch into the same activity starts with no first
     * frame, no queue dialog, no pending error and a fresh resolution hint.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    protected void initPlayData() {
        queueDialogShown = false;
        // A resolution name saved in preferences overrides the one supplied by the caller; an
        // empty saved name keeps the current value.
        resolutionName = TextUtils.isEmpty(PreferenceUtil.getString("choicedName")) ? resolutionName : PreferenceUtil
                .getString("choicedName");
        lastErrorCode = -1;
        finishing = false;
        firstFrameReceived = false;
        inBackground = false;
        inQueue = false;
        relaunching = false;
        resolutionEnabled = true;
        inSettingsPage = false;
        resolutionCheckPending = true;
        gameId = gameDetail.gameId;
        // For type 3 launched from sourceType 4, a load event of kind 2 is reported at this point
        // with an empty source, in addition to the first-frame report later.
        if (cloudGameType == 3) {
            if (sourceType == 4) {
                reportLoadEvent(System.currentTimeMillis() - AppConfig.getInstance().gameStartTime, "", 2);
            }
        }
    }

    /**
     * Runs on every first-frame callback, for example after a reconnect: it hides the loading
     * layout, cancels the startup timeout, closes the error dialog and re-allows the queue dialog.
     * The load report, trace stamp and startGameFlow run only for the first call after
     * initPlayData, and resolution reconciliation only once per instance.
     */
    @Override
    public void onFirstFrame(String cloudTime) {
        //X86第一帧回调
        if (destroyed) {
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        cancelCloudTimer();
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (AppState.getInstance().showPing && pingView != null) {
            pingView.setVisibility(View.VISIBLE);
        }
        firstFrameTime = System.currentTimeMillis();
        Logger.info("CloudGameActivity", "x86第一帧回掉到达");
        // Clearing this allows a later 10009 tip to show the queue dialog again instead of only a
        // toast.
        queueDialogShown = false;

        if (!firstFrameReceived) {//第一次进入执行
            firstFrameReceived = true;
            if ((sourceType == 4 || sourceType == 1)) {
                // Load time is measured from gameStartTime. When started by entry, the time spent
                // in earlier error dialogs, accumulated in restartDuration, is removed: 10,000 ms
                // elapsed with 3,000 ms of dialog time reports 7,000. If restartDuration is not
                // smaller, the raw time is kept.
                long wholeTime = System.currentTimeMillis() - AppConfig.getInstance().gameStartTime;
                if (isStartedByEntry()) {
                    if (wholeTime > AppConfig.getInstance().restartDuration) {
                        wholeTime = wholeTime - AppConfig.getInstance().restartDuration;
                        Logger.info("CloudGameActivity", "启动游戏花费的时间");
                    }
                }
                reportLoadEvent(wholeTime, playSource, 0);
            } else {
                // Other launch sources report game_27 with the time from loadingStartTime to this
                // frame, together with the cid.
                new SimpleBIInfo.Creator("game_27", "云游戏运行页面").
                        rese1(AppConfig.getInstance().biSource).gameId(gameId).rese2(String.valueOf(cloudGameType)).rese7(String.valueOf(firstFrameTime - AppConfig.getInstance().loadingStartTime)).
                        rese8("游戏结束加载（xxx游戏名称）（加载时长xxx毫秒）").rese9(cid).submit();
            }
            // The trace stamp and startGameFlow run once per session; finishGameSession needs this
            // stamp for its duration report.
            traceId = TimeUtils.formatNow();
            startGameFlow();
        }
        //设置本地分辨率
        if (firstResolutionLoad) {
            // Looks for the first list entry whose defaultChoice is YES. If the stored id differs
            // from it but exists in the list, the page is asked to switch to the stored id. If the
            // stored id is not in the list, the default is adopted and saved. If it equals the
            // default, the default's id and name are taken without saving.
            resolutionId = TextUtils.isEmpty(PreferenceUtil.getString("choiceId")) ? resolutionId : PreferenceUtil
                    .getString("choiceId");
            Logger.info("CloudGameActivity", "本地的清晰度值" + resolutionId);
            firstResolutionLoad = false;
            if (resolutionList != null && !resolutionList.isEmpty()) {//返回接口值
                boolean needResolution = false;
                for (GameResolutionInfo gameResolutionInfo : resolutionList) {
                    if (TextUtils.equals(gameResolutionInfo.defaultChoice, "YES")) {
                        String value = gameResolutionInfo.id;
                        // Example: list {a, b default}. Stored a switches the page to a; stored z
                        // makes b current and saves b; stored b just takes b's name. A list with
                        // no YES entry changes nothing.
                        if (!TextUtils.equals(resolutionId, value)) {
                            for (GameResolutionInfo info : resolutionList) {
                                if (TextUtils.equals(resolutionId, info.id)) {
                                    needResolution = true;
                                    break;
                                }
                            }
                            if (needResolution) {
                                Logger.info("CloudGameActivity", "需要自动切一次");
                                callJs("changeResolution('" + resolutionId + "')");
                            } else {
                                Logger.info("CloudGameActivity", "不需要切");
                                resolutionId = gameResolutionInfo.id;
                                resolutionName = gameResolutionInfo.name;
                                PreferenceUtil.put("choiceId", resolutionId);
                                PreferenceUtil.put("choicedName", resolutionName);
                            }
                        } else {
                            Logger.info("CloudGameActivity", "不需要切");
                            resolutionId = gameResolutionInfo.id;
                            resolutionName = gameResolutionInfo.name;
                        }
                        Logger.info("CloudGameActivity", "======返回的清晰度列表值" + value);
                        break;
                    }
                }
            }
        }
        if (AppConfig.getInstance().latencyConfig != null) {
            int startMinute = TimeFormatter.toMinutes(AppConfig.getInstance().latencyConfig.startTime);
            int endMinute = TimeFormatter.toMinutes(AppConfig.getInstance().latencyConfig.endTime);
            Calendar calendar = Calendar.getInstance();
            // Minutes since midnight, e.g. 14:30 gives 870. The monitor starts only when this lies
            // within [startMinute, endMinute] inclusive. A window with startMinute > endMinute never matches.
            int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            // The window and threshold are refreshed on every first frame; startMinute and
            // endMinute come from the same config as latencyThreshold.
            latencyThreshold = (int) AppConfig.getInstance().latencyConfig.minimumTime;
            if (latencyMonitor != null && currentTime >= startMinute && currentTime <= endMinute) {
                latencyMonitor.start();
            }
        }
    }

    /**
     * Parses the page's error JSON and uploads an error log with the cid. A parse failure, a null
     * result or an exception while uploading returns silently, with no report and no dialog.
     * Otherwise it reports game_10 and either checks the free queue or shows the error dialog, as
     * chosen by getLineType.
     */
    @Override
    public void onGameError(String errorCode) {
        if (!destroyed && !TextUtils.isEmpty(errorCode)) {
            Gson gson = new Gson();
            try {
                tipBean = gson.fromJson(errorCode, X86TipBean.class);
                if (tipBean == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", cid);
                String extra = gson.toJson(map);
                GameErrorLogInfo info = new GameErrorLogInfo(tipBean.code, tipBean.msg, "X86游戏", extra);
                // The upload sits inside the try, so an exception from it also skips the dialog
                // below.
                ErrorLogReporter.getInstance().upload(info);
            } catch (Exception e) {
                return;
            }
            new SimpleBIInfo.Creator("game_10", "云游戏运行页面").rese2("" + cloudGameType)
                    .network(AppConfig.getInstance().networkType).rese1(AppConfig.getInstance().biSource).gameId(gameId)
                    .rese6(tipBean.code).reason(tipBean.msg)
                    .rese8("X86-" + tipBean.msg + "错误").rese9(cid).rese10("err3").submit();
            // Only a pre-first-frame type 3 session that supports the ARM line and came from
            // sourceType 4 gets 1 here; every other case shows the error dialog.
            int lineType = getLineType();
            Logger.info("CloudGameActivity", "错误码" + tipBean.code);
            if (lineType == 1) {
                checkQueueStatus();
            } else {
                showErrorDialog(getString(R.string.runing_game_error));
            }
        }
    }

    /**
     * Dispatches on the tip code from the page's JSON. Unparseable or null JSON is logged or
     * ignored. Most codes are reported through GameUtil.reportTip, and some also update resolution
     * state, toast or open a dialog, as each case shows.
     */
    @Override
    public void onGameTip(String errorCode) {
        if (destroyed) {
            return;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            Gson gson = new Gson();
            try {
                tipBean = gson.fromJson(errorCode, X86TipBean.class);
            } catch (Exception e) {
                Logger.info("CloudGameActivity", "===================》" + e);
                return;
            }
            if (tipBean == null) {
                return;
            }
            switch (tipBean.code) {
                case "10001":
                case "10002":
                case "10003":
                    GameUtil.reportTip(gameDetail, tipBean.msg, "", tipBean.code,
                            playSource);
                    // Codes 10001 to 10003 may carry the page's current resolution id in param; an
                    // empty param leaves resolutionId unchanged.
                    if (!TextUtils.isEmpty(tipBean.param)) {
                        resolutionId = tipBean.param;
                    }
                    break;
                case "10004":
                case "10005":
                    // These two exact messages are replaced by alternative toast texts and return
                    // before reporting; any other 10004 or 10005 message is reported and toasted
                    // as sent.
                    if (TextUtils.equals(tipBean.msg, "您已切换至标清模式")) {
                        ToastUtil.show("您已切换至流畅模式");
                        return;
                    }else if (TextUtils.equals(tipBean.msg, "正在为您切换标清清晰度，请稍候...")) {
                        ToastUtil.show("正在为您切换流畅清晰度，请稍候...");
                        return;
                    }
                    GameUtil.reportTip(gameDetail, tipBean.msg, "", tipBean.code,
                            playSource);
                    ToastUtil.show(tipBean.msg);
                    break;
                case "10006":
                    // 10006 confirms a switch, so the name chosen earlier and held in
                    // pendingResolutionName becomes current; an empty pending name keeps the old
                    // one.
                    if (!TextUtils.isEmpty(pendingResolutionName)) {
                        resolutionName = pendingResolutionName;
                    }

                    GameUtil.reportTip(gameDetail, tipBean.msg, "", tipBean.code,
                            playSource);
                    break;
                case "10007":
                    // Online, the option dialog uses code "9", so its retry button sends
                    // clientInfo(2). Offline, showErrorDialog itself swaps in the no-network
                    // dialog.
                    if (NetworkUtil.isConnected()) {
                        showOptionDialog(tipBean.msg, "9");
                    } else {
                        showErrorDialog(getString(R.string.runing_game_error));
                    }
                    GameUtil.reportTip(gameDetail, tipBean.msg, tipBean.msg, tipBean.code,
                            playSource);
                    break;
                case "10008":
                    GameUtil.reportTip(gameDetail, tipBean.msg, tipBean.msg, tipBean.code,
                            playSource);
                    // 10008 uses exit/restart buttons, and restart calls relaunchGame(cloudGameType, 3).
                    showOptionDialog((TextUtils.isEmpty(tipBean.msg) ? getString(R.string.runing_game_long_time_noplay) : tipBean.msg), "10008");
                    break;
                case "10009":
                    // For the ARM-capable path from sourceType 4, inQueue is set first.
                    // switchToArmLine then reports the reason as queueing rather than timeout.
                    if (GameUtil.supportsArmLine(gameDetail) && sourceType == 4) {
                        GameUtil.reportTip(gameDetail, tipBean.msg, "", tipBean.code,
                                playSource);
                        inQueue = true;
                        int code = getLineType();
                        Logger.info("CloudGameActivity", "错误码" + tipBean.code);
                        if (code == 1) {
                            checkQueueStatus();
                        } else {
                            showErrorDialog(getString(R.string.runing_game_error));
                        }
                    } else {
                        Logger.info("CloudGameActivity", "进入排队");
                        cancelCloudTimer();
                        // The queue dialog is shown once. Later 10009 tips only toast the message
                        // until the first frame or initPlayData clears queueDialogShown.
                        if (queueDialogShown) {
                            if (!TextUtils.isEmpty(tipBean.msg)) {
                                ToastUtil.showLong(tipBean.msg);
                            }
                            return;
                        }
                        queueDialogShown = true;
                        showDoubleButtonDialog(tipBean.msg,
                                getString(R.string.runing_game_close), "继续等待", 4);
                        GameUtil.reportTip(gameDetail, tipBean.msg, tipBean.msg, tipBean.code,
                                playSource);
                        return;
                    }
                    break;
                case "10010":
                    if (destroyed) {
                        return;
                    }
                    GameUtil.reportTip(gameDetail, tipBean.msg, "", tipBean.code,
                            playSource);
                    // The hint is shown once per session, and only while resolutionName is neither
                    // of the two names tested; later 10010 tips, or tips at those resolutions,
                    // fall through to a toast.
                    if (resolutionCheckPending && !TextUtils.equals(resolutionName, "标清") && !TextUtils.equals(resolutionName, "流畅")) {
                        resolutionCheckPending = false;
                        showResolutionButton();
                        break;
                    }
                    ToastUtil.show(R.string.loading_flush);
                    break;
                default:
                    GameUtil.reportTip(gameDetail, tipBean.msg, "", tipBean.code,
                            playSource);
                    Logger.info("CloudGameActivity", "未知错误");
                    break;
            }

        }
    }


    abstract protected void initScreen();

    abstract protected int getContentLayoutId();

    /**
     * Only type 6 reacts: it marks the stream state as 3 and reports StreamingStarted, matching
     * the type 6 branch of onStreamStart without touching playSource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLongConnectEvent(LongConnectEvent event) {
        if (cloudGameType == 6) {
            StreamStateManager.getInstance().setState(3);
            streamReporter.report("StreamingStarted", gameDetail, true);
        }
    }

    /**
     * Any SchemeEvent ends the running session through the normal finish path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSchemeEvent(SchemeEvent event) {
        finishGameSession();
    }

    /**
     * initScreen is subclass-specific and runs before the line-switch presenter is created, so
     * subclasses can prepare views first.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void initPlayViews() {
        initScreen();
        initPresenter();
    }

    /**
     * When offline, the network dialog (code 403) replaces the error dialog. The button reads
     * restart or help depending on isStartedByEntry. The report records which one was shown.
     */
    public void showErrorDialog(String message) {
        cancelCloudTimer();
        if (!NetworkUtil.isConnected()) {
            showDoubleButtonDialog(getString(R.string.runing_game_not_net),
                    getString(R.string.runing_game_exit),
                    getString(R.string.runing_game_seting), 403);
            return;
        }
        // The restart text is chosen only when the game was started by entry; onErrorRetryResult
        // compares the label text to decide between restart and opening customer service.
        String buttonText = getString(isStartedByEntry() ? R.string.runing_game_start_again
                : R.string.runing_game_need_help);
        long currentTimeMillis = System.currentTimeMillis();
        // An existing error dialog is dismissed and replaced, so only the newest message remains
        // on screen.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = new CommonDialog.CommonDialogBuilder()
                .setLayout(R.layout.dialog_double_btntip_layout)
                .setText(R.id.dialog_content_id, message).setContext(this)
                .setImage(R.id.dialog_big_img_sing_id, R.drawable.migu_error_tip)
                .setLeftButton(R.id.dialog_button1_id, getString(R.string.runing_game_exit))
                .setRightButton(R.id.dialog_button2_id, buttonText).build();
        // The open time is captured here so a restart can add the time the dialog stayed open to
        // restartDuration.
        errorDialog.setOnButtonClickListener((result) ->
                onErrorRetryResult(buttonText, message, currentTimeMillis, result));
        errorDialog.show();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        super.pauseRocketAnim();
        String code;
        String msg;
        if (tipBean != null && !TextUtils.isEmpty(tipBean.code)) {
            code = tipBean.code;
            msg = tipBean.msg;
        } else {
            code = "";
            msg = "";
        }
        // restart is derived from the label text, so the report matches the button actually shown.
        boolean restart = TextUtils.equals(buttonText, getString(R.string.runing_game_start_again));
        GameUtil.reportError(gameDetail.gameId, cloudGameType, code, 3, msg, message, restart,
                new String[]{firstFrameShown ? "是" : "否"});
    }

    /**
     * Stores the cid in this activity, the play source, the line presenter and global config, and
     * persists it as LATEST_GAME_CID until finishGameSession removes it.
     */
    @Override
    public void onCid(String cid) {
        this.cid = cid;
        playSource = cid;
        if (streamInfo != null) {
            streamInfo.cid = cid;
        }
        PreferenceUtil.put("LATEST_GAME_CID", playSource);
        AppConfig.getInstance().currentCid = cid;
    }

    @Override
    protected void initGameViews() {

    }

    /**
     * Page loading starts from here through initWebView once the base class begins loading.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onLoadingStart() {
        //开始游戏
        Logger.info("CloudGameActivity", "开始游戏");
        initWebView();
    }

    @Override
    protected int getLayoutResId() {
        return getContentLayoutId();
    }

    /**
     * Posts FinishRecordTimeEvent only while inSettingsPage is set and the activity is still
     * active.
     */
    @Override
    protected void refreshVipState() {
        if (destroyed || !inSettingsPage) {
            return;
        }
        EventBus.getDefault().post(new FinishRecordTimeEvent());
    }

    /**
     * Each network change first drops any pending delayed no-network dialog, so a reconnect within
     * 30 seconds never shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netChangeEvent(final NetworkChangeEvent event) {
        if (handler != null) {
            handler.removeCallbacks(netErrorRunnable);
        }
        if (NetworkUtil.isConnected()) {//有网络
            Logger.info("CloudGameActivity", "--------------有网络");
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
                // Code 403 means the user went to Wi-Fi settings from the network dialog; once the
                // connection is back, the page is told to resume with clientInfo(2). The flag is
                // cleared only when the tip dialog was still showing.
                if (lastErrorCode == 403) {
                    lastErrorCode = -1;
                    callJs("clientInfo(2)");
                }
            }
        } else {
            // Offline is acted on only while the queue dialog has been shown; otherwise the change
            // is ignored here.
            if (!queueDialogShown) {
                return;
            }
            Logger.info("CloudGameActivity", "没有网络");
            handler.postDelayed(netErrorRunnable, 30 * 1000);
        }
    }

    /**
     * Type 3 on mobile data gets the continue dialog only the first time in the app, tracked by
     * the global mobileTipShown. Later switches in type 3, and mobile switches in a live type 4
     * session, show a toast instead. Any other case returns without action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChanged(final NetworkStateEvent event) {
        //网络由wifi切换到4G
        if (event.isMobile && cloudGameType == 3) {
            Logger.info("CloudGameActivity", "切到了4G网络");
            if (!AppState.getInstance().mobileTipShown) {
                AppState.getInstance().mobileTipShown = true;
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                // The page is told about the mobile connection before the dialog asks whether to
                // continue; onClientInfoResult then either finishes or sends clientInfo(1).
                callJs("sendAppEvent('4g')");
                showContinueDialog(getString(R.string.runing_game_wifi_change_4g));
                return;
            }
        } else if (!event.isMobile || cloudGameType != 4 || destroyed) {
            return;
        }
        ToastUtil.showMobileNetworkTip();
    }

    /**
     * The line-switch presenter is needed by onCid and onCircuitSelected, which skip their
     * presenter calls while it is null.
     */
    public void initPresenter() {
        streamInfo = new LineSwitchPresenter();
    }


    /**
     * Tears the WebView down: stops its timers and pending callbacks, blanks and detaches it,
     * disables JavaScript, clears clients, history and cache, then destroys it. Any exception
     * during teardown is caught, and super.onDestroy still runs, which Android requires.
     */
    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                if (gamePlayTimer != null) {
                    gamePlayTimer.cancel();
                }
                handler.removeCallbacks(netErrorRunnable);
                webView.loadUrl("about:blank");
                webView.stopLoading();
                webView.removeAllViews();
                webView.removeAllViewsInLayout();
                // The WebView is removed from its parent before being destroyed, as Android
                // expects for a WebView that is still attached.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                if (gamePlayTimer != null) {
                    gamePlayTimer.cancel();
                }
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setTag(null);
                webView.clearHistory();
                webView.clearCache(true);
                webView.destroy();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView = null;
                if (latencyMonitor != null) {
                    latencyMonitor.cancel();
                }
                webView.destroy();
            }
            super.onDestroy();
        } catch (Exception e) {
            super.onDestroy();
        }
    }

    /**
     * Sends an exit report for whichever page is showing before pausing the WebView, so the report
     * goes out even if the pause fails.
     */
    @Override
    protected void onPause() {
        SimpleBIInfo.Creator creator;
        if (inSettingsPage) {
            creator = new SimpleBIInfo.Creator("exit", "云游戏设置页面").
                    rese8("退出 云游戏设置页面（xxx游戏名称）").
                    gameId(gameId).rese2(String.valueOf(cloudGameType));
        } else {
            creator = new SimpleBIInfo.Creator("exit", "云游戏运行页面").
                    rese1(AppConfig.getInstance().biSource).gameId(gameId).rese2(String.valueOf(cloudGameType)).
                    rese8("退出 云游戏运行页面（xxx游戏名称）");
        }
        creator.submit();
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }


    /**
     * Sends the matching enter report after the base resume, then resumes the WebView paused in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SimpleBIInfo.Creator creator;
        if (inSettingsPage) {
            creator = new SimpleBIInfo.Creator("enter", "云游戏设置页面").
                    gameId(gameId).rese2(String.valueOf(cloudGameType)).
                    rese8("进入 云游戏设置页面（xxx游戏名称）").
                    rese2(String.valueOf(cloudGameType));
        } else {
            creator = new SimpleBIInfo.Creator("enter", "云游戏运行页面").
                    rese1(AppConfig.getInstance().biSource).gameId(gameId).rese2(String.valueOf(cloudGameType)).
                    rese8("进入 云游戏运行页面（xxx游戏名称）");
        }
        creator.submit();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Order matters here: window and WebView settings first, then the bridge, so scripts can reach
     * AndroidNative as soon as the page runs. Next the URL is built and, for type 3, the timeout
     * is started and proto data prepared before loading, because onPageFinished sends that data.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initWebView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setBackgroundColor(0xff000000);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Touches only feed onUserTouch; the listener returns false, so the WebView still receives
        // every event.
        webView.setOnTouchListener((v, event) -> onTouchActivity(v, event));
        bindJsBridge();
        gameUrl = getGameTypeUrl();
        gameUrl = buildGameUrl(gameUrl);
        if (cloudGameType == 3) {//X86
            startX86Timer();
        } else if (cloudGameType == 6) {
            webLoadNeeded = false;
        }
        // With webLoadNeeded true nothing is loaded here; some other caller must invoke
        // loadWebPage.
        if (!webLoadNeeded) {
            loadWebPage();
        }
    }

    /**
     * Loads the game URL and installs the clients that react to it. For type 6 it also routes
     * downloads to openBrowserUrl; console messages are forwarded to the log.
     */
    public void loadWebPage() {
        Logger.info("CloudGameActivity", "加载url" + gameUrl);
        loadGameUrl(gameUrl);
        webView.setWebViewClient(new WebViewClient() {
            // Type 3 gets its proto data and the latency callback only after the page has loaded,
            // because the page's functions do not exist before that. Type 6 starts the stream and
            // timing once, guarded by firstFrameShown.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (destroyed) {
                    return;
                }
                Logger.info("CloudGameActivity", "web页面加载结束");
                if (cloudGameType == 3) {
                    callJs("sendProtoData('" + protoData + "')");
                    callJs("startLatencyCallback('2000')");
                } else if (cloudGameType == 6) {
                    if (!firstFrameShown) {
                        onStreamStart();
                        onFirstFrame();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only type 6 intercepts navigation. A URL starting with one of blockedSchemes is
                // handed to an outside app. If no app can take it, the flag is restored and the
                // WebView's default handling continues below.
                if (!TextUtils.isEmpty(url) && cloudGameType == 6) {
                    boolean UseSchme = false;
                    for (String scheme : blockedSchemes) {
                        if (url.startsWith(scheme)) {
                            UseSchme = true;
                            break;
                        }
                    }
                    if (UseSchme) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Suppresses the next download callback, so the same hand-off does not
                            // also open a browser.
                            allowBrowserOpen = false;
                            return true;
                        } catch (Exception e) {
                            allowBrowserOpen = true;
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        if (cloudGameType == 6) {
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openBrowserUrl(url, userAgent, contentDisposition, mimetype, contentLength));
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.info("consoleMessage", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);

            }
        });
    }

    /**
     * JavaScript must be on before the page loads so its scripts can call the AndroidNative bridge
     * and reach this activity's X86GameListener callbacks.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void bindJsBridge() {
        webView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new WebJsBridge(this);
        jsBridge.setListener(this);
        webView.addJavascriptInterface(jsBridge, "AndroidNative");
    }

    /**
     * Returns the URL of the first type entry matching cloudGameType, or "" when none matches or the
     * list is empty.
     */
    public String getGameTypeUrl() {
        String gameUrl = "";
        if (gameDetail.gameTypeList != null && gameDetail.gameTypeList.size() != 0) {
            for (GameTypeInfo gameType : gameDetail.gameTypeList) {
                if (gameType.type == this.cloudGameType) {
                    gameUrl = gameType.url;
                    break;
                }
            }
        }
        return gameUrl;
    }

    /**
     * Type 6 starts play timing in onPageFinished instead. refreshPlayState does nothing without
     * vipInfo.
     */
    public void startGameFlow() {
        if (cloudGameType == 6) {
            return;
        }
        inQueue = false;
        refreshPlayState();
    }

    /**
     * Starts the type 3 startup timeout and builds the proto data from VIP and game details;
     * onPageFinished later sends it to the page with sendProtoData.
     */
    public void startX86Timer() {
        Logger.info("CloudGameActivity", "开始x86倒计时");
        startCloudTimer();
        protoData = GameUtil.buildProtoData(vipInfo, gameDetail, playWay, false, isVipCheckEnabled());
        Logger.info("x86proto", protoData);
    }

    /**
     * The user picked line one. It asks the presenter to switch, reports the click, then reopens
     * the game on a loading screen with cloudGameType set to 1, and ends this session.
     */
    @Override
    public void onCircuitSelected() {
        super.onCircuitSelected();
        if (streamInfo != null) {
            streamInfo.switchLine(gameId, String.valueOf(1));
        }
        new SimpleBIInfo.Creator("gamesetting_5", "云游戏设置页面").
                rese8("点击 云游戏设置页面-线路一按钮（xxx游戏名称）").rese2(String.valueOf(cloudGameType)).
                gameId(gameId).definition(resolutionName).submit();
        AppConfig.getInstance().loadingStartTime = System.currentTimeMillis();
        // A resolution name is saved only when none is stored yet, so a user's earlier choice is
        // never overwritten.
        if (TextUtils.isEmpty(PreferenceUtil.getString("choicedName"))) {
            if (!TextUtils.isEmpty(resolutionName)) {
                PreferenceUtil.put("choicedName", resolutionName);
            }
        }
        // cloudGameType is changed on the shared gameDetail before the bundle is built, so the
        // loading screen starts the other line.
        gameDetail.cloudGameType = 1;
        Intent intent = null;
        if (TextUtils.equals(gameDetail.portrait, "0")) {
            intent = new Intent(this, GameLoadingLandActivity.class);
        } else {
            intent = new Intent(this, GameLoadingPortraitActivity.class);
        }
        // A portrait value of "0" selects the landscape loading screen; any other value, including
        // null, selects portrait.
        Bundle loadingBundle = GameUtil.buildLoadingBundle(gameDetail, vipInfo, 2, 0.0F, "aheadQueueInfo", "switchCircuitQueueInfo", flowButton.getFlowViewState());
        intent.putExtra("bundle", loadingBundle);
        startActivity(intent);
        // lineIndex is reset here before the current session ends below.
        GameUtil.lineIndex = -1;
        finishGameSession();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);

    }

    public void onSettingsClick() {
        showGameSetting();
    }

    /**
     * Type 3 does nothing here. Type 6 takes its play source from the stored h5Cid and marks the
     * stream as started; other types are not handled.
     */
    public void onStreamStart() {
        if (cloudGameType == 3) {
            return;
        }
        if (cloudGameType == 6) {
            playSource = AppConfig.getInstance().h5Cid;
            StreamStateManager.getInstance().setState(3);
            streamReporter.report("StreamingStarted", gameDetail, true);
        }
    }

    /**
     * Types 3 and 4 send their end script and set gameEnding, so the page's reply closes the
     * activity through onJsResult. Type 6 closes at once. In every case the saved cid is removed,
     * and play duration is reported only when a first frame was received and a trace stamp exists.
     */
    public void finishGameSession() {
        String RunCmd = "";
        if (cloudGameType == 4) {
            RunCmd = "sendAppEventToMUJI('willEndGame')";
            gameEnding = true;
            callJs(RunCmd);
        } else if (cloudGameType == 3) {
            Logger.info("CloudGameActivity", "-----------x86上报结束");
            RunCmd = "finishGame()";
            gameEnding = true;
            callJs(RunCmd);
        } else if (cloudGameType == 6) {
            finishPage();
        }
        PreferenceUtil.remove("LATEST_GAME_CID");
        if (!TextUtils.isEmpty(traceId)&&firstFrameReceived) {
            GameTypeUtil.reportPlayDuration(
                    "YX_100001", gameId, 1, this, traceId, TimeUtils.formatNow());
        }
    }

    /**
     * Runs once thanks to finishing. It closes dialogs and toasts, stops both timers, announces a
     * relaunch exit when relaunching, reports the stream stop for a type 6 session that showed a
     * frame, resets playState and posts the close event, then marks destroyed before finish so
     * pending callbacks return early.
     */
    public void finishPage() {
        if (finishing) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        ToastUtil.cancel();
        cancelCloudTimer();
        finishing = true;
        // A sticky GameExitEvent is posted, so a subscriber that registers after this activity has
        // closed still receives it.
        if (relaunching) {
            EventBus.getDefault().postSticky(new GameExitEvent());
        }
        if (cloudGameType == 6 && firstFrameShown) {
            StreamStateManager.getInstance().setState(4);
            streamReporter.report("StreamingStopped", gameDetail, true);
            AppConfig.getInstance().h5Cid = "";
        }
        if (latencyMonitor != null) {
            latencyMonitor.cancel();
        }
        AppConfig.getInstance().playState = "0";
        postGameDetailEvent();
        handler.removeCallbacks(netErrorRunnable);
        destroyed = true;
        finish();
    }

    /**
     * Non-cancelable dialog for the mobile-data prompt; the choice goes to onClientInfoResult.
     */
    public void showContinueDialog(String msg) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new CommonDialog.CommonDialogBuilder()
                .setLayout(R.layout.dialog_double_btntip_layout)
                .setImage(R.id.dialog_img_sign_id, R.drawable.dialog_sign_tip).setContext(this)
                .setText(R.id.dialog_content_id, msg)
                .setLeftButton(R.id.dialog_button1_id, getString(R.string.no))
                .setRightButton(R.id.dialog_button2_id,
                        getString(R.string.continue_click)).build();
        tipDialog.setOnButtonClickListener((result) ->
                onClientInfoResult(result));
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
    }

    /**
     * Non-cancelable tip dialog whose buttons are routed to onQueueAction with code: 4 for the
     * queue dialog, 403 for the network dialog.
     */
    public void showDoubleButtonDialog(String msg, String leftText, String rightText, final int code) {
        if (destroyed) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog =
                new CommonDialog.CommonDialogBuilder()
                        .setLayout(R.layout.dialog_double_btntip_layout)
                        .setImage(R.id.dialog_img_sign_id, R.drawable.dialog_sign_tip)
                        .setContext(this).setText(R.id.dialog_content_id, msg)
                        .setLeftButton(R.id.dialog_button1_id, leftText)
                        .setRightButton(R.id.dialog_button2_id, rightText)
                        .build();
        tipDialog.setOnButtonClickListener((result) ->
                onQueueAction(code, result));
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
    }

    /**
     * Labels depend on code: "10008" shows exit and start-again buttons, anything else shows no
     * and reconnect. onErrorDialogResult branches on the same code.
     */
    public void showOptionDialog(String msg, String code) {
        if (destroyed) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog =
                new CommonDialog.CommonDialogBuilder()
                        .setLayout(R.layout.dialog_double_btntip_layout)
                        .setImage(R.id.dialog_img_sign_id, R.drawable.dialog_sign_tip)
                        .setContext(this).setText(R.id.dialog_content_id, msg)
                        .setLeftButton(R.id.dialog_button1_id,
                                TextUtils.equals(code, "10008") ? getString(R.string.runing_game_exit) : getString(R.string.no))
                        .setRightButton(R.id.dialog_button2_id, TextUtils.equals(code, "10008") ? getString(R.string.start_game_again) : getString(R.string.game_runing_reconnect))
                        .build();
        tipDialog.setOnButtonClickListener((result) ->
                onErrorDialogResult(code, result));
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
    }

    /**
     * Only a type 3 timer is cancelled; the reference is nulled so a later startCloudTimer or
     * startTimerIfIdle can create a fresh one.
     */
    private void cancelCloudTimer() {
        if (timeoutTimer == null || cloudGameType != 3) {
            return;
        }
        Logger.info("CloudGameActivity", "关闭倒计时");
        timeoutTimer.cancel();
        timeoutTimer = null;
    }

    /**
     * At most one startup timer exists, because any running one is cancelled first. A
     * timeoutSwitch of -1 disables it, and only cloudGameType 3 uses it.
     */
    private void startCloudTimer() {
        cancelCloudTimer();
        if (AppConfig.getInstance().timeoutSwitch == -1) {
            return;
        }
        if (cloudGameType != 3) {
            return;
        }
        // startTimeout is read when the timer is created, so a changed config affects only the
        // next timer.
        int threshold = AppConfig.getInstance().startTimeout;
        Logger.info("CloudGameActivity", "启动超时计时器");
        timeoutTimer = new CountdownTimer(new CountDownListener() {
            @Override
            public void onFinish() {
                if (destroyed) {
                    return;
                }
                Logger.info("CloudGameActivity", "游戏启动超时");
                // On timeout, only a pre-first-frame ARM-capable session from sourceType 4 gets
                // code 1 and checks the free queue. Every other result stops and blanks the page
                // and shows the error dialog.
                int code = getLineTypeForTimeout();
                if (code == 2) {
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.loadUrl("");
                    showErrorDialog(getString(R.string.runing_game_error));
                } else if (code == 1) {
                    checkQueueStatus();
                } else {
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.loadUrl("");
                    showErrorDialog(getString(R.string.runing_game_error));
                }
            }

            @Override
            public void onTick(int remaining) {
            }
        }, 10, 1000, threshold);
        timeoutTimer.start();
    }

    /**
     * Result 1 closes the page. Any other result resumes the game with clientInfo(1) and resets
     * startTime, so the interruption is not counted.
     */
    private void onClientInfoResult(int result) {
        if (result == 1) {
            tipDialog.dismiss();
            finishPage();
        } else {
            startTime = System.currentTimeMillis();
            callJs("clientInfo(1)");
            tipDialog.dismiss();
        }
    }

    /**
     * Result 1 closes the page; for the queue dialog the page is first told nowaiting. Otherwise,
     * the queue dialog joins the queue, or shows the error dialog when offline. The network dialog
     * opens Wi-Fi settings and stays open, so netChangeEvent can dismiss it and resume the page
     * after reconnecting.
     */
    private void onQueueAction(int code, int result) {
        if (result == 1) {
            tipDialog.dismiss();
            if (code == 4) {
                Logger.info("CloudGameActivity", "调用取消进入队列的方法");
                callJs("sendAppEvent('nowaiting')");
            }
            finishPage();
        } else {
            if (code == 4) {
                Logger.info("CloudGameActivity", "调用进入队列的方法");
                if (!NetworkUtil.isConnected()) {
                    showErrorDialog(getString(R.string.net_disconnect_check));
                } else {
                    callJs("sendAppEvent('waiting')");
                }
                tipDialog.dismiss();
                return;
            }
            if (code == 403) {
                lastErrorCode = 403;
                Intent intent = new Intent(
                        Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                return;
            }
            tipDialog.dismiss();
        }
    }

    /**
     * Result 1 closes the page. Otherwise 10008 relaunches the game with mode 3, and any other
     * code reconnects the page with clientInfo(2) after resetting startTime.
     */
    private void onErrorDialogResult(final String code, int result) {
        if (result == 1) {
            tipDialog.dismiss();
            finishPage();
        } else {
            tipDialog.dismiss();
            if (TextUtils.equals(code, "10008")) {
                relaunchGame(cloudGameType, 3);
            } else {
                startTime = System.currentTimeMillis();
                callJs("clientInfo(2)");
            }
        }
    }

    /**
     * title is the right button's label and code carries the dialog message passed in by
     * showErrorDialog. Reports go out only when the label is the restart text. Retry while offline
     * only toasts and leaves the dialog open.
     */
    private void onErrorRetryResult(String title, final String code, long time, int result) {
        if (result == 1) {
            if (TextUtils.equals(title, getString(R.string.runing_game_start_again))) {
                new SimpleBIInfo.Creator("game_55", "云游戏运行页面").rese2("" + cloudGameType).rese1(AppConfig.getInstance().biSource).
                        gameId(gameDetail.gameId).rese8("点击 游戏报错重试弹窗-退出")
                        .rese5("").rese6(tipBean != null ? tipBean.code : "").rese10("err3").
                                reason(tipBean != null ? tipBean.msg : "").keyword(code)
                        .rese4(firstFrameShown ? "是" : "否").rese9(playSource).submit();
            }
            errorDialog.dismiss();
            finishPage();
        } else {
            if (!NetworkUtil.isConnected()) {
                ToastUtil.show(getString(R.string.net_disconnect_check));
                return;
            }
            errorDialog.dismiss();
            if (TextUtils.equals(title, getString(R.string.runing_game_start_again))) {
                new SimpleBIInfo.Creator("game_55", "云游戏运行页面").rese2("" + cloudGameType).rese1(AppConfig.getInstance().biSource).
                        gameId(gameDetail.gameId).rese8("点击 游戏报错重试弹窗-重试")
                        .rese5("").rese6(tipBean != null ? tipBean.code : "").rese10("err3").
                                reason(tipBean != null ? tipBean.msg : "").keyword(code)
                        .rese4(firstFrameShown ? "是" : "否").rese9(playSource).submit();
                Logger.info("CloudGameActivity", "重新启动");
                // Time spent in this dialog is added to restartDuration, which onFirstFrame
                // subtracts from the load time. For example, a dialog open 4,000 ms on top of
                // 2,000 ms already stored leaves 6,000.
                long dialogDuration = System.currentTimeMillis() - time;
                AppConfig.getInstance().restartDuration += dialogDuration;
                relaunchGame(cloudGameType, 1);
            } else {
                // The help label opens customer service and closes this page, with no retry.
                startActivity(new Intent(this, CustomerServiceActivity.class));
                finishPage();
                overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
            }
        }
    }

    /**
     * Unlike getLineType, this ignores the first-frame and cloudGameType checks. Only 1 leads to the
     * queue check; the timeout handler treats 2 and any other value the same.
     */
    private int getLineTypeForTimeout() {
        boolean buyed = GameUtil.supportsArmLine(gameDetail);
        if (buyed) {
            Logger.info("CloudGameActivity", "x86切Arm");
            if (sourceType != 4) {
                return 2;
            }
            return 1;
        } else {
            Logger.info("CloudGameActivity", "仅x86");
            return 2;
        }
    }

    /**
     * Returns 1, meaning check the free queue, only before the first frame, for cloudGameType 3, when
     * the ARM line is supported and sourceType is 4. Otherwise it returns 2 or 0, and every
     * caller shows the error dialog for both.
     */
    private int getLineType() {
        if (!firstFrameReceived) {
            if (cloudGameType == 3) {
                boolean buyed = GameUtil.supportsArmLine(gameDetail);
                if (buyed) {
                    Logger.info("CloudGameActivity", "x86切Arm");
                    if (sourceType != 4) {
                        return 2;
                    }
                    return 1;
                } else {
                    Logger.info("CloudGameActivity", "仅x86");
                    return 0;
                }
            }
        }
        return 0;
    }

    private void checkQueueStatus() {
        GameQueuePresenter presenter = new GameQueuePresenter();
        presenter.setCallback(new GameQueuePresenter.QueueFreeCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onQueueInfo(ChangeForFreeQueue queue) {
            }

            @Override
            public void onFreeResult(boolean isVipUser) {
                if (destroyed) {
                    return;
                }
                if (isVipUser) {
                    AppConfig.getInstance().loadingStartTime = System.currentTimeMillis();
                    if (TextUtils.isEmpty(PreferenceUtil.getString("choicedName"))) {
                        if (!TextUtils.isEmpty(resolutionName)) {
                            PreferenceUtil.put("choicedName", resolutionName);
                        }
                    }
                    gameDetail.cloudGameType = 1;
                    Intent intent = null;
                    if (TextUtils.equals(gameDetail.portrait, "0")) {
                        intent = new Intent(BaseCloudGameActivity.this, GameLoadingLandActivity.class);
                    } else {
                        intent = new Intent(BaseCloudGameActivity.this, GameLoadingPortraitActivity.class);
                    }
                    // The loading bundle carries the rocket animation's position only before the
                    // first frame is shown, so the next screen can continue it; otherwise it
                    // passes 0.
                    Bundle loadingBundle = GameUtil.buildLoadingBundle(gameDetail, vipInfo, 1, !firstFrameShown ? rocketAnim.getmLasteEatErPositionX() : 0.0F, "aheadQueueInfo", flowButton.getFlowViewState());
                    intent.putExtra("bundle", loadingBundle);
                    startActivity(intent);
                    // Ends this session after starting the loading screen, so the new screen is
                    // launched before this one finishes.
                    finishGameSession();
                    overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
                } else {
                    switchToArmLine();
                }
            }

            @Override
            public void onError() {
                if (destroyed) {
                    return;
                }
                showErrorDialog(getString(R.string.runing_game_error));
            }
        });
        presenter.checkFreeQueue(gameDetail.gameId, false);
    }

    /**
     * Moves to the other line without the queue extras. It reports game_36 with the startup
     * timeout and a reason taken from inQueue, resets loadingStartTime, switches gameDetail to
     * type 1, and opens the loading screen before ending this session.
     */
    private void switchToArmLine() {
        Logger.info("CloudGameActivity", "开始切换线路");
        new SimpleBIInfo.Creator("game_36", "云游戏运行页面").rese1(AppConfig.getInstance().biSource).rese8("自动切换从x86云服务切换至海马云服务")
                .rese3("" + AppConfig.getInstance().startTimeout).gameId(gameDetail.gameId).rese2("3").rese10("1")
                .reason(inQueue ? "排队" : "超时").submit();
        AppConfig.getInstance().loadingStartTime = System.currentTimeMillis();
        gameDetail.cloudGameType = 1;
        if (TextUtils.isEmpty(PreferenceUtil.getString("choicedName"))) {
            if (!TextUtils.isEmpty(resolutionName)) {
                PreferenceUtil.put("choicedName", resolutionName);
            }
        }
        Intent intent = null;
        if (TextUtils.equals(gameDetail.portrait, "0")) {
            intent = new Intent(BaseCloudGameActivity.this, GameLoadingLandActivity.class);
        } else {
            intent = new Intent(BaseCloudGameActivity.this, GameLoadingPortraitActivity.class);
        }
        Bundle loadingBundle = GameUtil.buildLoadingBundle(gameDetail, vipInfo, 1, !firstFrameShown ? rocketAnim.getmLasteEatErPositionX() : 0.0F, flowButton.getFlowViewState());
        intent.putExtra("bundle", loadingBundle);
        startActivity(intent);
        finishGameSession();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }


    /**
     * Without vipInfo nothing happens; otherwise it calls the no-argument onFirstFrame overload.
     */
    private void refreshPlayState() {
        if (vipInfo == null) {
            return;
        }
        onFirstFrame();
    }


    /**
     * Accepts only ASCII digits, and also matches the empty string; callers check emptiness before
     * calling.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean onTouchActivity(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserTouch();
        }
        return false;
    }

    /**
     * Navigation prefixes that type 6 pages hand to an outside app instead of loading in the
     * WebView.
     */
    private final String[] blockedSchemes = { "alipays://", "weixin://" };

    /**
     * Does nothing when the WebView is already gone, for example after onDestroy.
     */
    private void loadGameUrl(String gameUrl) {
        if (webView != null) {
            Logger.info("CloudGameActivity", "webView加载url" + gameUrl);
            webView.loadUrl(gameUrl);
        }
    }


    /**
     * Opens a download URL in a browser unless a scheme hand-off just cleared allowBrowserOpen.
     * The flag is set back to true in either case, so at most one download is skipped per
     * hand-off. A missing browser is caught and logged.
     */
    private void openBrowserUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (allowBrowserOpen) {
            Intent intentBrowser = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intentBrowser.addCategory("android.intent.category.BROWSABLE");
            intentBrowser.setData(uri);
            try {
                startActivity(intentBrowser);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        allowBrowserOpen = true;
    }

    /**
     * From KitKat on, scripts run through evaluateJavascript, and each result goes to onJsResult;
     * the older path gives no result callback.
     */
    private void evaluateJs(String result) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(result);
        } else {
            webView.evaluateJavascript(result, this::onJsResult);
        }
    }

    /**
     * Any script result after gameEnding closes the activity. Repeated results are harmless
     * because finishPage runs only once.
     */
    private void onJsResult(final String s) {
        if (gameEnding) {
            finishPage();
        }
    }


    /**
     * Restarts the startup timeout only while nothing is on screen yet and no error or tip dialog
     * is open, so a returning user who is already looking at a dialog does not get a second
     * timeout.
     */
    private void startTimerIfIdle() {
        if (firstFrameShown) {
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        startCloudTimer();
    }

    /**
     * Posts a CloseActivityEvent on the default EventBus when finishPage closes the session.
     */
    private void postGameDetailEvent() {
        CloseActivityEvent e = new CloseActivityEvent();
        GameDetail detail = gameDetail;
        String gameName = detail.gameName;
        String portrait = detail.portrait;
        if (UserManager.getInstance().getLoginUser() != null) {
            UserManager.getInstance().getLoginUser().getUserId();
        }
        isVipCheckEnabled();
        EventBus.getDefault().post(e);
    }

    /**
     * Records the state first, then tells the page: type 4 through sendAppEventToMUJI and type 3
     * through sendAppEvent. Other types only update the flag.
     */
    private void sendBackgroundState(boolean isBackground) {
        Logger.info("CloudGameActivity", "需要设置游戏暂停或者打开" + isBackground);
        if (isBackground) {
            inBackground = true;
            if (cloudGameType == 4) {
                callJs("sendAppEventToMUJI('enterBackground')");
            } else if (cloudGameType == 3) {
                callJs("sendAppEvent('background')");
            }
        } else {
            inBackground = false;
            if (cloudGameType == 4) {
                callJs("sendAppEventToMUJI('enterForeground')");
            } else if (cloudGameType == 3) {
                callJs("sendAppEvent('foreground')");
            }
        }

    }

    /**
     * Shows the resolution hint for 3 seconds, with text chosen by ARM support. A click reports
     * the button, the run-page exit and the settings-page entry, in that order, then opens
     * settings.
     */
    private void showResolutionButton() {
        if (!resolutionEnabled) {
            return;
        }
        resolutionLayout.setVisibility(View.VISIBLE);
        if (GameUtil.supportsArmLine(gameDetail)) {
            resolutionText.setText(getString(R.string.game_resolution_text_show1));
        } else {
            resolutionText.setText(getString(R.string.game_resolution_text_show2));
        }
        // NoDoubleNetClickListener wraps the click, so the three reports and the settings page
        // come from a single handler per click.
        resolutionButton.setOnClickListener(new NoDoubleNetClickListener(this, false) {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("game_11", "云游戏运行页面").rese1(AppConfig.getInstance().biSource).
                        rese8("点击 云游戏运行页面-点我设置按钮").rese2(String.valueOf(cloudGameType)).
                        gameId(gameId).submit();
                new SimpleBIInfo.Creator("exit", "云游戏运行页面").rese1(AppConfig.getInstance().biSource).
                        gameId(gameId).rese2(String.valueOf(cloudGameType)).rese8("退出 云游戏运行页面（xxx游戏名称）").submit();
                new SimpleBIInfo.Creator("enter", "云游戏设置页面").
                        gameId(gameId).rese2(String.valueOf(cloudGameType)).rese8("进入 云游戏设置页面（xxx游戏名称）").
                        rese2(String.valueOf(cloudGameType)).submit();
                onSettingsClick();
            }
        });
        // The delayed hide can run after the page closes, so hideResolutionLayout checks destroyed
        // first.
        new Handler().postDelayed(() -> {
            hideResolutionLayout();
        }, 3000);
    }

    private void hideResolutionLayout() {
        if (destroyed) {
            return;
        }
        resolutionLayout.setVisibility(View.GONE);
    }
}
