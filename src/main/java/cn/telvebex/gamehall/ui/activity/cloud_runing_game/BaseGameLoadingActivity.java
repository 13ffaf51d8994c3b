/*
 * Runs the screen shown before a cloud game starts. It reads the launch bundle, decides whether
 * the player must queue, shows queue progress, dialogs and a rocket progress animation, then opens
 * the game's play activity and finishes itself. initData builds the game detail, VIP info,
 * GameQueuePresenter and GameLauncher from the intent bundle, and initView and loadData read those
 * fields, so initData has to run first. loadData picks one of three entry paths; after that the
 * presenter answers through the QueueCallback methods and the launcher through GameActionCallback.
 * The main path runs startGame, startGameFlow, onGameReady, launchCloudGame, then
 * startGameActivity, which posts the final startActivity on a DelayedRunner. Decisions share the
 * static GameUtil.launchState and fields of the AppConfig singleton.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.SchemeEvent;
import cn.telvebex.gamehall.event.game.GameResultEvent;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.model.ChangeForFreeQueue;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.GameStartTipEvent;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryGameQueueUpInfoBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.presenter.game.GameQueuePresenter;
import cn.telvebex.gamehall.ui.activity.user.CustomerServiceActivity;
import cn.telvebex.gamehall.ui.adapter.vipadapter.OtherNoQueueGameAdapter;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.PrivilegeViewHelper;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.WebGameHelper;
import cn.telvebex.gamehall.util.game.GameActionCallback;
import cn.telvebex.gamehall.util.game.GameLauncher;
import cn.telvebex.gamehall.util.game.GameTipsHelper;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.timer.CountdownTimer;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.CloudGameFlowButton;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;
import cn.telvebex.gamehall.widget.dialog.CommonDialog;
import cn.telvebex.gamehall.widget.dialog.game_loading_dialog.GameSetingDialog;
import cn.telvebex.gamehall.widget.game.RocketLoadingAnim;
import cn.telvebex.gamehall.util.timer.TimeFormatter;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;
import cn.telvebex.gamehall.widget.textview.RecordTime;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply only the layout id and the view binding, through getContentLayoutId and
 * initLayoutViews. The class implements the presenter's queue callback, the recommended-game click
 * listener and the launcher callback itself, so the presenter, the adapter and the launcher all
 * call straight back into this activity.
 */
public abstract class BaseGameLoadingActivity extends BaseActivity implements GameQueuePresenter.QueueCallback,
        OtherNoQueueGameAdapter.OnGameClickListener, GameActionCallback {
    private static final String TAG = "BaseGameLoadingActivity";

    protected TextView vipWaitProgressText;
    protected TextView vipWaitTitleText;
    protected TextView openVipTipText;
    protected ConstraintLayout watchTtAdLayout;
    protected ImageView qqIcon;
    protected RelativeLayout newUserPrivilegeLayout;
    protected ImageView minimizeButton;
    protected View vipWaitBg;
    protected ImageView minimizeGuide;
    protected ImageView adSign;
    protected TextView adText;
    protected ImageView loadingStatusImg1;
    protected ImageView loadingStatusImg2;
    protected ImageView loadingStatusImg3;
    protected ImageView loadingStatusImg4;
    protected ImageView loadingStatusSign1;
    protected ImageView loadingStatusSign2;
    protected ImageView loadingStatusSign3;
    protected TextView loadingStatusText1;
    protected TextView loadingStatusText2;
    protected TextView loadingStatusText3;
    protected TextView loadingStatusText4;
    protected ConstraintLayout loadingProgressStatusLayout;
    /**
     * Created in initData with this activity as its callback. It loads details, prepares and
     * launches the game, and reports back through onGameReady.
     */
    private GameLauncher gameLauncher;
    /**
     * The game being loaded. prepareQueue replaces it after a detail reload, and restartGame,
     * showQueueView and startGameFlow overwrite its cloudGameType field in place.
     */
    private GameDetail gameDetail;
    /**
     * A single slot shared by showQueueDialog and showStatusDialog. Each new dialog overwrites the
     * reference, so dismissAllDialogs runs first to close the one it points to.
     */
    private CommonDialog queueDialog;
    /**
     * Guards startGameFlow so the launcher is started only once. Only the retry button of the type
     * 1 error dialog resets it.
     */
    private boolean gameStarted;
    /**
     * When true, onResume rebuilds the screen through restartGame and the PayResultEvent handler
     * ignores payments.
     */
    private boolean needRestartOnResume;
    /**
     * The latest recommended games, from the presenter or restored from the bundle. It keeps the
     * full list, although at most three are shown.
     */
    private ArrayList<GameDetail> recommendGames;
    /**
     * The latest queue progress. Its queuePosition goes into analytics events, and
     * instanceOverFlowed picks the crowded state on restore.
     */
    private QueryGameQueueUpInfoBeen.ResultDataBean queueInfo;
    //二次弹窗
    private CommonDialog queueDialog2;
    // 三次弹窗
    private CommonDialog queueDialog3;
    private boolean vipBuyClicked;
    /**
     * Time set in initData. The game_53 event reports the milliseconds elapsed since then.
     */
    private long startTime;
    /**
     * Stays -1 until onQueueError stores an error type. showQueueDialog reports 10 in place of -1.
     */
    private int popupType;
    private RecordTime recordTime;
    /**
     * Set from the queueUpAtVipQueue bundle key or by onVipQueueChecked. startQueue then uses the
     * presenter's VIP queue variant.
     */
    private boolean queueAtVipQueue;
    private CommonDialog switchDialog;
    /**
     * False only when the bundle's launch-from value is 4. It routes startGameFlow to relaunch,
     * makes startGame delay the start, and changes how adjustProgressTextColor decides.
     */
    private boolean isCloudRestart;
    /**
     * memberRights.MemberType is read without a null check in initData and startQueue. A value of
     * 1 is passed to the presenter as a trial user, and several callbacks rewrite it to 1 or 2.
     */
    private UserVipInfoBeen.ResultDataBean vipInfo;
    /**
     * Records that the rocket animation has been started, so startGameFlow does not restart it
     * when startGame already did.
     */
    private boolean rocketShown;
    private CommonDialog exitDialog;
    /**
     * The working game type. It can differ from gameDetail.cloudGameType: showQueueView forces it
     * to 1 unless it is 8, and most analytics report only 8 or 1.
     */
    private int cloudGameType;
    private OtherNoQueueGameAdapter otherGameAdapter;
    private GameQueuePresenter queuePresenter;
    /**
     * True from initData and onResume, false in onPause and once the user heads to a VIP purchase.
     * onQueueFinished treats a queue turn that arrives while this is false as missed.
     */
    private boolean pageActive;
    /**
     * Set by the first successful PayResultEvent, so later payment events do not start the game
     * twice.
     */
    private boolean payCompleted;
    /**
     * Makes the game_38 queue-start event fire only on the first progress update.
     */
    private boolean queueStartReported;
    /**
     * Taken from the bundle's QUEUE_START_TIME when it is positive, otherwise the time loadData
     * runs. reportQueueEnd measures from it and never resets it.
     */
    private long queueStartTime;
    /**
     * Starts at 1, or at the bundle's queue_number. Each re-queue from a dialog adds one, and the
     * count goes into the game_42 event.
     */
    private int queueNumber;
    /**
     * True while the queue view is shown. It decides whether back and exit show the queue-leave
     * dialog, and whether leaving cancels the queue on the server.
     */
    private boolean inQueue;
    /**
     * True from initData until onQueueFinished proceeds. Recommended-game clicks and the buy-VIP
     * button do nothing once it is false.
     */
    private boolean queueActive;
    /**
     * When set, tapping a recommended game opens the type 4 VIP dialog instead of offering a
     * switch.
     */
    private boolean serverFull;
    /**
     * Lets onServerFull act only once. prepareQueue's launch state 3 sets it directly, so later
     * onServerFull calls are ignored.
     */
    private boolean serverFullNotified;
    /**
     * Set when the bundle holds aheadQueueInfo. queryQueueState then uses the ahead-queue query,
     * and the VIP paths overwrite AppConfig.currentGame even when it is already set.
     */
    private boolean hasAheadQueue;
    private AnimationDrawable loadingAnimation;
    /**
     * The launch extras from GameUtil.getBundle. Most decisions test for key presence in it, and
     * initData finishes the activity when it or the game detail is null.
     */
    private Bundle launchBundle;
    /**
     * Chooses which set of wait views the progress, expiry and error texts are written to: the VIP
     * set or the regular set.
     */
    private boolean vipQueue;
    /**
     * Duration of the rocket progress in milliseconds, passed to restartProgress. It defaults to
     * 10000, and initData sets it per game type.
     */
    private int queueTimeout;
    /**
     * These three flags mirror bundle keys. They travel on to the play activity's bundle, and in
     * the type 1 error dialog they turn the help button into a start-again button.
     */
    private boolean startByWatchAd;
    private boolean startByQueue;
    private boolean startByPoint;
    //额外弹窗
    private CommonDialog extraDialog;
    /**
     * Reset to false in initData and read by onQueueFinished; when true, a queue turn is treated
     * as missed even while the page is active.
     */
    private boolean queueExpired;
    protected RocketLoadingAnim rocketLoadingAnim;
    protected RoundGameImageView gameIconView;
    protected ViewFlipper marqueeView;
    protected ImageView gameTipsImage;
    protected TextView gameNameText;
    protected RelativeLayout gameStartLaunchLayout;
    protected ConstraintLayout gameStartLoadingLayout;
    protected TextView gameNoArchiveText;
    protected View gameIconBg;
    protected ImageView launchPicImage;
    protected ConstraintLayout waitRelLayout;
    protected TextView waitTitleText;
    protected TextView waitProgressText;
    protected RecyclerView otherGameRecyclerView;
    protected TextView buyVipText;
    protected View prepareBg;
    protected ConstraintLayout otherGameRecordLayout;
    /**
     * Released in onDestroy.
     */
    protected CountdownTimer resourceReleaser;
    protected GameSetingDialog gameSetingDialog;
    protected CloudGameFlowButton flowButton;
    protected View otherTipView;
    protected ImageView waitCardImage;
    protected Group waitGroup;
    protected Group vipWaitGroup;
    /**
     * Holds every posted task, including the delayed start and the 200 ms launch. onDestroy clears
     * it and sets it to null, and startGameFlow null-checks it for that reason.
     */
    private DelayedRunner delayedTasks = new DelayedRunner();
    /**
     * One shared instance, so delayedTasks.cancel can find and remove a pending delayed start
     * before it is posted again.
     */
    private Runnable startGameRunnable = () -> runStartGame();

    /**
     * Turns the rocket's progress text the highlight green only in certain cases. On a restart,
     * gameDetail.cloudGameType must be 1. On a fresh launch, type 8 is skipped and type 1 always
     * qualifies; other types qualify when GameUtil.launchState is 1, or is 2 while the AppConfig
     * flag is 1. For example, a fresh launch with type 2 and launchState 1 turns green, and the
     * same with launchState 4 keeps the default color.
     */
    private void adjustProgressTextColor() {
        RocketLoadingAnim anim;
        if (isCloudRestart) {
            if (gameDetail.cloudGameType != 1) {
                return;
            }
            anim = rocketLoadingAnim;
            if (anim == null) {
                return;
            }
        } else {
            if (rocketLoadingAnim == null) {
                return;
            }
            if (cloudGameType == 8) {
                return;
            }
            if (cloudGameType == 1) {
                rocketLoadingAnim.setProgressTextColor(getResources().getColor(R.color.color_10C74C));
                Logger.d(TAG, "\u5f53\u524d\u4e3a\u6d77\u9a6c\u6e38\u620f----->1");
                return;
            }
            // launchState is the shared static value that initData and prepareQueue decide on.
            // Here it only affects the text color.
            if (GameUtil.launchState == 1) {
                Logger.d(TAG, "\u5f53\u524d\u4e3a\u6d77\u9a6c\u6e38\u620f----->2");
            } else if (GameUtil.launchState == 2 && AppConfig.getInstance().haimaFlag == 1) {
                Logger.d(TAG, "\u5f53\u524d\u4e3a\u6d77\u9a6c\u6e38\u620f----->3");
            } else {
                return;
            }
            anim = rocketLoadingAnim;
        }
        anim.setProgressTextColor(getResources().getColor(R.color.color_10C74C));
    }

    /**
     * Rebuilds the loading screen as a new activity instead of resetting this one. The game type
     * is forced to 8 or 1, and the server queue and presenter loop are stopped. Pending delayed
     * tasks are dropped so none of them starts a game in the activity being finished.
     */
    private void restartGame() {
        Logger.d(TAG, "\u91cd\u65b0\u62c9\u8d77\u6e38\u620f");
        if (GameUtil.getCloudGameType(gameDetail) == 8) {
            gameDetail.cloudGameType = 8;
        } else {
            gameDetail.cloudGameType = 1;
        }
        queuePresenter.cancelQueue(gameDetail.gameId);
        queuePresenter.setQueueRunning(false);
        // 清除消息队列
        delayedTasks.clearAll((Object) null);
        // -1 sends the new instance's prepareQueue to its default branch, which queries the queue
        // state again.
        GameUtil.launchState = -1;
        Intent intent;
        // A portrait value of "0" means the landscape loading activity; any other value, null
        // included, means portrait.
        if (TextUtils.equals("0", gameDetail.portrait)) {
            intent = new Intent(this, GameLoadingLandActivity.class);
        } else {
            intent = new Intent(this, GameLoadingPortraitActivity.class);
        }
        // Launch-from 3 is not 4, so the new instance's initData treats this as a restart.
        // start_game_once_again_check_queue makes it re-check the queue for types 1 and 8.
        intent.putExtra("bundle",
                GameUtil.buildLaunchBundle(gameDetail, vipInfo, 3, 0.0F, "start_game_once_again_check_queue",
                        "need_get_game_detail_again", "need_ahead_get_user_vip_info", "start_game_by_queue_login"));
        startActivity(intent);
        overridePendingTransition(0, 0);
        finishActivity();
    }

    /**
     * Closes every dialog this screen can show before another one appears and when the activity is
     * destroyed. The settings dialog is a fragment, so it is removed through a transaction with
     * commitAllowingStateLoss, which still works after the state has been saved.
     */
    private void dismissAllDialogs() {
        if (queueDialog3 != null && queueDialog3.isShowing()) {
            queueDialog3.dismiss();
        }
        if (gameSetingDialog != null && gameSetingDialog.getDialog() != null
                && gameSetingDialog.getDialog().isShowing()) {
            getSupportFragmentManager().beginTransaction().remove(gameSetingDialog).commitAllowingStateLoss();
        }
        if (queueDialog2 != null && queueDialog2.isShowing()) {
            queueDialog2.dismiss();
        }
        if (switchDialog != null && switchDialog.isShowing()) {
            switchDialog.dismiss();
        }
        if (extraDialog != null && extraDialog.isShowing()) {
            extraDialog.dismiss();
        }
        if (queueDialog != null && queueDialog.isShowing()) {
            queueDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Close listener of the settings dialog. It reports leaving the settings page and brings back
     * the floating button that showSettingDialog hid.
     */
    private void showFlowButton() {
        new SimpleBIInfo.Creator("exit", "\u4e91\u6e38\u620f\u8bbe\u7f6e\u9875\u9762").gameId(gameDetail.gameId)
                .rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType))
                .rese8("\u9000\u51fa \u4e91\u6e38\u620f\u8bbe\u7f6e\u9875\u9762\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                .submit();
        flowButton.setVisibility(View.VISIBLE);
        flowButton.restoreCollapse();
    }

    /**
     * Runs 2 seconds after the queue turn arrives, posted by onQueueFinished, so it re-checks
     * destroyed first. Setting startByQueue lets startGameFlow re-query VIP info for type 8 and
     * passes the flag on to the play activity.
     */
    private void startAfterQueueWait() {
        if (destroyed) {
            return;
        }
        startByQueue = true;
        hideQueueView();
        startGame();
    }

    /**
     * Callback of checkFreeQueue. It only sets the flag; the next startQueue call picks it up, and
     * nothing here starts the queue.
     */
    private void onVipQueueChecked() {
        queueAtVipQueue = true;
    }

    /**
     * Body of startGameRunnable, posted 3 seconds later by startGame. The destroyed check covers a
     * post that runs after the screen is gone.
     */
    private void runStartGame() {
        if (destroyed) {
            return;
        }
        startGameFlow(false);
    }

    /**
     * Button 1 is the left, cancel button; every path ends by finishing the activity. Otherwise
     * status 110 opens the purchase flow. Statuses 120 and 140 just leave. Any other status opens
     * the VIP page, but only for a logged-in user; status 130 while logged in, for example, opens
     * the VIP page and then finishes.
     */
    private void onStatusDialogButton(int status, int button) {
        if (button == 1) {
            queueDialog.dismiss();
        } else {
            queueDialog.dismiss();
            if (status == 110) {
                GameUtil.openPurchase(gameDetail, this, false);
            } else {
                queueDialog.dismiss();
                if (status != 120 && status != 140 && LoginManager.getInstance().isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("playGame", "playGame");
                    GameUtil.openVipPage(this, bundle, gameDetail, vipInfo);
                }
            }
        }
        finishActivity();
    }

    /**
     * Builds and shows the queue or error dialog for a type code. Types 303 and 406 share one
     * layout, types 1 to 10 each set their own text and image, and any other code leaves the
     * content empty with the default layout. The dialog cannot be cancelled, so a button is the
     * only way out, and its press goes to onQueueDialogButton with the same type.
     */
    private void showQueueDialog(int type, Activity activity) {
        if (destroyed) {
            return;
        }
        dismissAllDialogs();
        String content = "";
        String ensureText = "";
        int titleImage = R.id.dialog_big_img_sing_id;
        int titleSign = R.mipmap.migu_error_tip;
        int dialogLayout = R.layout.dialog_double_btntip_layout;
        String cancelText = getString(R.string.runing_game_exit);
        // Defaults above are the error look with the exit button; each case overrides only what
        // differs.
        if (type != 303 && type != 406) {
            switch (type) {
                case 1:
                case 5:
                    content = getResources().getString(R.string.runing_game_error);
                    ensureText = getString(R.string.runing_game_need_help);
                    // Only type 1 can offer start-again, for a non-8 game that was started by ad,
                    // queue or points. Type 5 always offers help, and onQueueDialogButton compares
                    // this exact text to choose retry.
                    if (cloudGameType != 8 && type != 5 && (startByWatchAd || startByQueue || startByPoint)) {
                        ensureText = getString(R.string.runing_game_start_again);
                    }
                    // Reports the error with the last type from onQueueError, or 10 when none has
                    // been recorded.
                    GameUtil.reportGameError(gameDetail.gameId, cloudGameType, "0",
                            popupType != -1 ? popupType : 10, "", content, false);
                    break;
                case 2:
                    // The definition field tells apart a session restored from the floating window
                    // and a full-screen one.
                    new SimpleBIInfo.Creator("game_58", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                            .gameId(gameDetail.gameId)
                            .rese8("\u70b9\u51fb \u6392\u961f\u62a5\u9519-\u91cd\u8bd5")
                            .rese2(cloudGameType == 8 ? "8" : "1").rese1(AppConfig.getInstance().biSessionId)
                            .rese3(queueInfo != null ? queueInfo.queuePosition : "")
                            .definition(launchBundle.containsKey("start_game_by_float_window") ? "\u6700\u5c0f\u5316"
                                    : "\u5168\u5c4f").submit();
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = getResources().getString(R.string.runing_game_not_net);
                    ensureText = getString(R.string.play_wait_tryagain);
                    break;
                case 3:
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = getResources().getString(R.string.play_wait_over_time);
                    ensureText = getString(R.string.play_wait_again);
                    break;
                case 4:
                    cancelText = "\u53d6\u6d88";
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = getResources().getString(R.string.open_vip_no_queue);
                    ensureText = "\u8ba2\u8d2d";
                    break;
                case 6:
                    cancelText = "\u53d6\u6d88";
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = getResources().getString(R.string.paly_wait_over_time2);
                    ensureText = getString(R.string.play_wait_again);
                    break;
                case 7:
                    cancelText = "\u6211\u77e5\u9053\u4e86";
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = getResources().getString(R.string.play_wait_net_error);
                    ensureText = getString(R.string.play_wait_again);
                    dialogLayout = R.layout.pay_result_dialog;
                    break;
                case 8:
                    cancelText = "\u6211\u77e5\u9053\u4e86";
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    // Types 8 and 9 put the game name into the message between the fixed text
                    // parts.
                    content = "\u300a" + gameDetail.gameName + "\u300b\u5df2\u4e3a\u60a8\u91cd\u65b0\u6392\u961f";
                    ensureText = getString(R.string.play_wait_again);
                    dialogLayout = R.layout.pay_result_dialog;
                    break;
                case 9:
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = "\u300a" + gameDetail.gameName + "\u300b\u6b63\u5728\u6392\u961f\u4e2d";
                    ensureText = getString(R.string.paly_wait_minimize);
                    break;
                case 10:
                    cancelText = "\u53d6\u6d88";
                    titleImage = R.id.dialog_img_sign_id;
                    titleSign = R.mipmap.dialog_sign_tip;
                    content = getResources().getString(R.string.play_wait_interupt);
                    ensureText = getString(R.string.play_wait_retry);
                    break;
                default:
                    break;
            }
        } else {
            cancelText = "\u53d6\u6d88";
            titleImage = R.id.dialog_img_sign_id;
            titleSign = R.mipmap.dialog_sign_tip;
            // 406 and 303 differ only in the message text; both confirm with the yes string.
            if (type == 406) {
                content = "\u8ba2\u8d2d\u4f1a\u5458\u9700\u767b\u5f55\n\u767b\u5f55\u6210\u529f\u540e\u6e38\u620f\u5c06\u91cd\u542f";
            } else {
                content = "\u5151\u6362\u6e38\u7968\u9700\u767b\u5f55\n\u767b\u5f55\u6210\u529f\u540e\u6e38\u620f\u5c06\u91cd\u542f";
            }
            ensureText = getString(R.string.yes);
        }
        final String buttonText = ensureText;
        // The show time is captured so a retry can add the time spent on this dialog to
        // AppConfig.queueTotalTime.
        final long now = System.currentTimeMillis();
        queueDialog = new CommonDialog.CommonDialogBuilder().setLayout(dialogLayout)
                .setContent(R.id.dialog_content_id, content).setActivity(activity).setImage(titleImage, titleSign)
                .setText(R.id.dialog_button1_id, cancelText).setSecondaryText(R.id.dialog_button2_id, buttonText)
                .build();
        // The listener closes over type and button text, so the handler knows which dialog it
        // answers even after queueDialog has been replaced.
        queueDialog.setOnButtonClickListener(button -> onQueueDialogButton(type, buttonText, now, button));
        queueDialog.show();
        queueDialog.setCancelable(false);
        queueDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Adds the time since queueStartTime to the running AppConfig.queueTotalTime and reports
     * game_42 with a reason code. Callers pass 0 for a cancel, 1 for a payment, 2 for a turn
     * reached or a resume from the window, and 3 for a switch. With queueStartTime 10000 and now
     * 70000, for example, 60000 ms is added and reported.
     */
    private void reportQueueEnd(int reason, String definition) {
        long elapsed = System.currentTimeMillis() - queueStartTime;
        AppConfig.getInstance().queueTotalTime = AppConfig.getInstance().queueTotalTime + elapsed;
        new SimpleBIInfo.Creator("game_42", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                .rese8("\u7ed3\u675f\u6392\u961f").gameId(gameDetail.gameId).rese5(String.valueOf(elapsed))
                .rese2(String.valueOf(cloudGameType != 8 ? 1 : 8)).rese6(String.valueOf(queueNumber))
                .rese1(AppConfig.getInstance().biSessionId).reason(String.valueOf(reason)).definition(definition)
                .submit();
    }

    /**
     * Button 1 is the left button, so the first block handles the right, confirm button of each
     * dialog type. The second block handles the left button, which for most types leaves the queue
     * and the screen.
     */
    private void onQueueDialogButton(int type, String buttonText, long time, int button) {
        if (button != 1) {
            // For 303 the dialog stays open while the VIP page opens. currentGame is only replaced
            // when empty or when the session came from an ahead queue.
            if (type == 303) {
                if (AppConfig.getInstance().currentGame == null || hasAheadQueue) {
                    AppConfig.getInstance().currentGame = gameDetail;
                }
                Bundle bundle = new Bundle();
                bundle.putString("playGame", "playGame");
                GameUtil.openVipPage(this, bundle, gameDetail, vipInfo);
                return;
            }
            if (type == 406) {
                queueDialog.dismiss();
                openVipPage();
                return;
            }
            switch (type) {
                case 1:
                    // Retry and help both need a network, so without one the dialog stays up and
                    // only a toast shows.
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.show(getString(R.string.net_disconnect_check));
                        return;
                    }
                    queueDialog.dismiss();
                    // Retry resets gameStarted so startGameFlow can run the launcher again, and
                    // passes true so the game_53 event is not reported twice.
                    if (TextUtils.equals(buttonText, getString(R.string.runing_game_start_again))) {
                        long elapsed = System.currentTimeMillis() - time;
                        AppConfig.getInstance().queueTotalTime = AppConfig.getInstance().queueTotalTime + elapsed;
                        gameStarted = false;
                        startGameFlow(true);
                        return;
                    }
                    // The help path opens customer service and leaves the loading screen.
                    startActivity(new Intent(this, CustomerServiceActivity.class));
                    finishActivity();
                    return;
                case 2:
                    if (!NetworkUtil.isConnected()) {
                        Logger.d(TAG, "\u65e0\u53ef\u7528\u7f51\u7edc");
                        ToastUtil.show(getString(R.string.net_disconnect_check));
                        return;
                    }
                    queueDialog.dismiss();
                    Logger.d(TAG, "\u5f00\u59cb\u91cd\u65b0\u67e5\u8be2\u6392\u961f");
                    // Each re-queue counts as a new attempt in queueNumber and asks the presenter
                    // to queue again.
                    queueNumber++;
                    startQueue();
                    return;
                case 3:
                    queueDialog.dismiss();
                    queueNumber++;
                    startQueue();
                    new SimpleBIInfo.Creator("game_40", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                            .rese8("\u70b9\u51fb-\u6392\u961f\u8fc7\u53f7\u5f39\u7a97-\u91cd\u65b0\u6392\u961f")
                            .gameId(gameDetail.gameId).rese2(String.valueOf(cloudGameType == 8 ? 8 : 1))
                            .rese1(AppConfig.getInstance().biSessionId).submit();
                    return;
                case 4:
                    new SimpleBIInfo.Creator("game_48", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                            .rese1(AppConfig.getInstance().biSessionId)
                            .rese8("\u70b9\u51fb \u6392\u961f\u9875\u9762-\u63a8\u8350\u6e38\u620f-\u7206\u6ee1\u72b6\u6001-\u5f00\u901a\u4f1a\u5458\u5f39\u7a97-\u5f00\u901a\u6309\u94ae")
                            .rese2(String.valueOf(cloudGameType != 8 ? 1 : 8)).gameId(gameDetail.gameId).submit();
                    if (AppConfig.getInstance().currentGame == null || hasAheadQueue) {
                        AppConfig.getInstance().currentGame = gameDetail;
                    }
                    queueDialog.dismiss();
                    // Marks the page inactive before the VIP page opens, so a queue turn that
                    // arrives meanwhile is treated as missed in onQueueFinished.
                    pageActive = false;
                    Bundle vipBundle = new Bundle();
                    vipBundle.putString("playGame", "playGame");
                    GameUtil.openVipPage(this, vipBundle, gameDetail, vipInfo);
                    return;
                case 6:
                    queueDialog.dismiss();
                    // With no network this turns straight into the network error dialog instead of
                    // queuing.
                    if (NetworkUtil.isConnected()) {
                        queueNumber++;
                        startQueue();
                        checkUserAction();
                    } else {
                        onNetworkError();
                    }
                    new SimpleBIInfo.Creator("game_40", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                            .rese8("\u70b9\u51fb-\u6392\u961f\u8fc7\u53f7\u5f39\u7a97-\u91cd\u65b0\u6392\u961f")
                            .gameId(gameDetail.gameId).rese2(String.valueOf(cloudGameType != 8 ? 1 : 8))
                            .rese1(AppConfig.getInstance().biSessionId).submit();
                    return;
                // These types are notices; their confirm button only closes the dialog.
                case 7:
                case 8:
                case 9:
                    queueDialog.dismiss();
                    return;
                case 10:
                    queueDialog.dismiss();
                    queueNumber++;
                    startQueue();
                    return;
                default:
                    return;
            }
        }
        // Cancel on types 4, 303 and 406 skips this switch and only dismisses the dialog, leaving
        // the queue running.
        if (type != 4 && type != 303 && type != 406) {
            switch (type) {
                case 7:
                    queueDialog.dismiss();
                    // The cancel button of type 7 leads to the type 2 network retry dialog.
                    showQueueDialog(2, this);
                    return;
                case 8:
                    break;
                case 9:
                    queueDialog.dismiss();
                    // Leaving from the type 9 dialog cancels the server queue only while still
                    // queued, and logs the queue end with reason 0.
                    if (inQueue) {
                        queuePresenter.cancelQueue(gameDetail.gameId);
                        reportQueueEnd(0, "\u5168\u5c4f");
                    }
                    finishActivity();
                    return;
                default:
                    // Types 3 and 6 are the missed-turn dialogs, whose cancel gets its own
                    // analytics event before the common leave path.
                    if (type == 3 || type == 6) {
                        new SimpleBIInfo.Creator("game_41", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                                .rese8("\u70b9\u51fb-\u6392\u961f\u8fc7\u53f7\u5f39\u7a97-\u53d6\u6d88")
                                .rese2(cloudGameType == 8 ? "8" : "1").gameId(gameDetail.gameId)
                                .rese1(AppConfig.getInstance().biSessionId).submit();
                    }
                    if (inQueue) {
                        queuePresenter.cancelQueue(gameDetail.gameId);
                        reportQueueEnd(0, "\u5168\u5c4f");
                    }
                    queueDialog.dismiss();
                    finishActivity();
                    return;
            }
        }
        queueDialog.dismiss();
    }

    /**
     * Runs on any dismissal of the exit dialog, so the floating button returns whichever button
     * closed it.
     */
    private void onExitDialogDismiss(DialogInterface dialog) {
        flowButton.setVisibility(View.VISIBLE);
        flowButton.restoreCollapse();
    }

    /**
     * Posted 200 ms after startGameActivity. The destroyed check drops it if the screen went away
     * first, and finishing removes the loading screen from the back stack once the play activity
     * opens.
     */
    private void launchGame(Intent intent) {
        if (destroyed) {
            return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
        finishActivity();
    }

    private static void onFlowButtonClick(View view) {}

    /**
     * Applies only with the immersive setting on. It first hides the navigation bar (flag 2), then
     * registers a listener that re-applies a larger flag set, chosen by API level 19, every time
     * the system changes the visibility.
     */
    public static void hideNavigation(Window window) {
        if (window != null && AppState.getInstance().immersiveMode) {
            window.getDecorView().setSystemUiVisibility(2);
            window.getDecorView()
                    .setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChange(window, visibility));
        }
    }

    private static void onSystemUiVisibilityChange(Window window, int visibility) {
        int flags = Build.VERSION.SDK_INT >= 19 ? 5894 : 1799;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Button 1 keeps the current queue; the other button leaves it for the chosen game.
     */
    private void onSwitchGameDialogButton(GameDetail detail, int button) {
        if (button == 1) {
            switchDialog.dismiss();
        } else {
            switchToGame(detail);
        }
    }

    /**
     * Callback of prepareLaunch when the bundle asks for VIP info up front. The fresh info is
     * stored before the queue query, because that query reads MemberType.
     */
    private void onVipInfoLoaded(UserVipInfoBeen.ResultDataBean bean) {
        this.vipInfo = bean;
        queryQueueState();
    }

    /**
     * Builds the status dialog in the shared queueDialog slot. For statuses 130, 104 and 106 it
     * also fills the privilege layout when the game supports it. The listener is set after show,
     * and its button handling always ends in finishing the activity.
     */
    private void showStatusDialog(String content, String cancelText, String confirmText, int status) {
        dismissAllDialogs();
        queueDialog = new CommonDialog.CommonDialogBuilder().setLayout(R.layout.dialog_double_btntip_layout)
                .setActivity(this).setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip)
                .setText(R.id.dialog_button1_id, cancelText).setSecondaryText(R.id.dialog_button2_id, confirmText)
                .setContent(R.id.dialog_content_id, content).setPrivilegeLayout(R.id.new_user_priviege).build();
        queueDialog.show();
        queueDialog.setCanceledOnTouchOutside(false);
        queueDialog.setCancelable(false);
        if ((status == 130 || status == 104 || status == 106) && GameUtil.supportsNewUserPrivilege(gameDetail)
                && queueDialog.getPrivilegeLayout() != null) {
            PrivilegeViewHelper helper = new PrivilegeViewHelper(this);
            RelativeLayout layout = queueDialog.getPrivilegeLayout();
            helper.show(layout, 0, 0, gameDetail.gameId, gameDetail);
        }
        queueDialog.setOnButtonClickListener(button -> onStatusDialogButton(status, button));
    }

    /**
     * Lights the four loading steps in the landscape layout ("0") only. Each step greys the step
     * before it and highlights its own, so step 3 turns the save step grey and the load step
     * active. Step 1 only activates the first step, and any other value changes nothing.
     */
    private void updateLoadingStatus(int step) {
        if (!TextUtils.equals(gameDetail.portrait, "0")) {
            return;
        }
        if (loadingProgressStatusLayout == null) {
            return;
        }
        switch (step) {
            case 1:
                setCloudStepActive(true);
                break;
            case 2:
                setCloudStepActive(false);
                setSaveStepActive(true);
                break;
            case 3:
                setSaveStepActive(false);
                setLoadStepActive(true);
                break;
            case 4:
                setLoadStepActive(false);
                setPhoneStepActive(true);
                break;
            default:
                break;
        }
    }

    private void hideMinimizeGuide(View view) {
        minimizeGuide.setVisibility(View.GONE);
    }

    /**
     * Hides the ad layout first. Only a displayAd of "2" brings it back, through showAdText with
     * the server text; any other value leaves it hidden.
     */
    private void showFreeQueueInfo(ChangeForFreeQueue queue) {
        if (queue == null) {
            return;
        }
        if (watchTtAdLayout != null) {
            watchTtAdLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.equals(queue.displayAd, "1") && TextUtils.equals(queue.displayAd, "2")) {
            showAdText(queue.displayContent);
        }
    }

    /**
     * Leaves the current queue (reason 3), stops the presenter and drops pending tasks before
     * opening a fresh loading screen for the chosen game. Launch-from 4 makes that screen a normal
     * start. The otherRecommendGame key makes its prepareQueue reload the detail and start at
     * once, and need_get_game_detail_again makes its startGameFlow call prepareLaunch.
     */
    private void switchToGame(GameDetail detail) {
        queuePresenter.cancelQueue(gameDetail.gameId);
        reportQueueEnd(3, "\u5168\u5c4f");
        queuePresenter.setQueueRunning(false);
        delayedTasks.clearAll((Object) null);
        GameUtil.launchState = 2;
        Intent intent;
        if (TextUtils.equals("0", detail.portrait)) {
            intent = new Intent(this, GameLoadingLandActivity.class);
        } else {
            intent = new Intent(this, GameLoadingPortraitActivity.class);
        }
        intent.putExtra("bundle", GameUtil.buildLaunchBundle(detail, vipInfo, 4, 0.0F, "otherRecommendGame",
                "need_get_game_detail_again"));
        startActivity(intent);
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
        finishActivity();
    }

    /**
     * Stops the marquee and rocket and closes dialogs before handing off. The play activity is
     * chosen by type and orientation: types 3 and 6 go to the web activities, with type 6 first
     * storing a new web token in AppConfig; every other type goes to the SAAS play activities.
     */
    private void launchCloudGame(GameDetail detail, UserVipInfoBeen.ResultDataBean bean) {
        Logger.d(TAG, "\u5f00\u59cb\u542f\u52a8\u6e38\u620f=====" + detail.cloudGameType);
        dismissAllDialogs();
        if (marqueeView != null && marqueeView.isFlipping()) {
            marqueeView.stopFlipping();
        }
        if (rocketLoadingAnim != null) {
            rocketLoadingAnim.stopRocketAnimation();
        }
        String portrait = detail.portrait;
        Class target;
        switch (detail.cloudGameType) {
            case 1:
                target = "0".equals(portrait) ? SAASPlayLandScapeActivity.class : SAASPlayActivity.class;
                break;
            case 3:
                target = "0".equals(portrait) ? CloudGameLandSpaceWebActivity.class : CloudGameWebActivity.class;
                break;
            case 6:
                AppConfig.getInstance().webGameToken = WebGameHelper.createToken();
                target = "0".equals(portrait) ? CloudGameLandSpaceWebActivity.class : CloudGameWebActivity.class;
                break;
            default:
                target = "0".equals(portrait) ? SAASPlayLandScapeActivity.class : SAASPlayActivity.class;
                break;
        }
        startGameActivity(target, detail, bean);
    }

    /**
     * Logged-out users get a fixed prompt instead of the server text. adSign is assumed present
     * whenever adText is.
     */
    private void showAdText(String text) {
        if (adText != null) {
            adSign.setImageResource(R.mipmap.point_free);
            if (LoginManager.getInstance().isLoggedIn()) {
                adText.setText(text);
            } else {
                adText.setText("\u767b\u5f55\u5ba2\u6237\u7aef\u83b7\u53d6\u66f4\u591a\u514d\u6392\u961f\u6743\u76ca~ ");
            }
            watchTtAdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Button 1 keeps the user here and only logs the cancel. The other button cancels the server
     * queue if still queued, logs the exit and finishes. Dismissing first triggers
     * onExitDialogDismiss, so the floating button reappears even on exit.
     */
    private void onExitDialogButton(int button) {
        exitDialog.dismiss();
        SimpleBIInfo.Creator creator;
        if (button == 1) {
            creator = new SimpleBIInfo.Creator("game_3", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId)
                    .rese8("\u70b9\u51fb \u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762-\u9000\u51fa\u6e38\u620f\u6309\u94ae-\u53d6\u6d88\u9000\u51fa\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .gameId(gameDetail.gameId).rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType));
        } else {
            if (inQueue) {
                queuePresenter.cancelQueue(gameDetail.gameId);
                reportQueueEnd(0, "\u5168\u5c4f");
            }
            new SimpleBIInfo.Creator("game_2", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId)
                    .rese8("\u70b9\u51fb \u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762-\u9000\u51fa\u6e38\u620f\u6309\u94ae-\u786e\u5b9a\u9000\u51fa\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .gameId(gameDetail.gameId).rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType)).submit();
            creator = new SimpleBIInfo.Creator("exit", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId)
                    .rese8("\u9000\u51fa \u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType)).gameId(gameDetail.gameId);
        }
        creator.submit();
        if (button != 1) {
            finishActivity();
        }
    }

    /**
     * Only submits the minimize analytics event; no other action is taken here.
     */
    private void onMinimizeClick(View view) {
        new SimpleBIInfo.Creator("game_54", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762").gameId(gameDetail.gameId)
                .rese2(String.valueOf(cloudGameType != 8 ? 1 : 8))
                .rese8("\u70b9\u51fb \u6392\u961f\u9875\u9762-\u6700\u5c0f\u5316\u6309\u94ae")
                .rese1(AppConfig.getInstance().biSessionId).submit();
    }

    /**
     * Returns early, images included, when the no-archive view is absent from the layout. The
     * no-archive notice shows only when archivePath is "0" and GameUtil treats the game as an
     * archive game.
     */
    private void showGameInfo(GameDetail detail) {
        if (gameNoArchiveText == null) {
            return;
        }
        if (TextUtils.equals(detail.archivePath, "0") && GameUtil.isArchiveGame(detail)) {
            gameNoArchiveText.setVisibility(View.VISIBLE);
        } else {
            gameNoArchiveText.setVisibility(View.GONE);
        }
        Glide.with(this).load(detail.launchPic).into(launchPicImage);
        if (!TextUtils.isEmpty(detail.qqPic)) {
            Glide.with(this).load(detail.qqPic).into(qqIcon);
        }
        // In portrait ("1") with a qqPic, the rocket view gets new wrap-content params: centred on
        // the parent (id 0) and placed 10 dp below the qq_icon view.
        if (!TextUtils.isEmpty(detail.qqPic) && TextUtils.equals(detail.portrait, "1") && rocketLoadingAnim != null) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
            params.leftToLeft = 0;
            params.rightToRight = 0;
            params.topToBottom = R.id.qq_icon;
            params.topMargin = DisplayUtil.dp2px(10.0F);
            rocketLoadingAnim.setLayoutParams(params);
        }
    }

    /**
     * Switches the layout to the waiting state with either the VIP or the regular wait views and
     * marks the activity as queued. It also normalizes the type: any type other than 8 becomes 1,
     * both here and in the detail, so a type 3 game queues as type 1. The minimize button is
     * re-anchored to whichever wait layout is visible.
     */
    private void showQueueView(boolean vip) {
        if (cloudGameType != 8) {
            cloudGameType = 1;
            gameDetail.cloudGameType = 1;
        }
        // 首次排队时展示最小化引导
        if (TextUtils.isEmpty(PreferenceUtil.getString("MINIMIZE_GUIDE"))) {
            // The stored preference makes the guide appear only on the first queue ever, across
            // launches.
            PreferenceUtil.put("MINIMIZE_GUIDE", (Object) "MINIMIZE_GUIDE");
            minimizeGuide.setVisibility(View.VISIBLE);
        }
        inQueue = true;
        if (prepareBg != null) {
            prepareBg.setVisibility(View.GONE);
        }
        if (gameStartLaunchLayout != null) {
            gameStartLaunchLayout.setVisibility(View.VISIBLE);
        }
        if (gameStartLoadingLayout != null) {
            gameStartLoadingLayout.setVisibility(View.GONE);
        }
        if (waitRelLayout != null) {
            waitRelLayout.setVisibility(View.VISIBLE);
        }
        this.vipQueue = vip;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DisplayUtil.dp2px(75.0F),
                DisplayUtil.dp2px(20.0F));
        if (vip) {
            Logger.d(TAG, "vip\u7528\u6237\u6392\u961f");
            if (watchTtAdLayout != null) {
                watchTtAdLayout.setVisibility(View.GONE);
            }
            vipWaitGroup.setVisibility(View.VISIBLE);
            waitGroup.setVisibility(View.GONE);
            waitTitleText.setVisibility(View.GONE);
            waitProgressText.setVisibility(View.GONE);
            otherGameRecordLayout.setVisibility(View.GONE);
            vipWaitProgressText.setVisibility(View.VISIBLE);
            vipWaitTitleText.setVisibility(View.VISIBLE);
            // The VIP layout puts the 75x20 dp minimize button under the right edge of the VIP
            // wait background, 12 dp down and 25 dp in.
            params.rightToRight = vipWaitBg.getId();
            params.topToBottom = vipWaitBg.getId();
            params.topMargin = DisplayUtil.dp2px(12.0F);
            params.rightMargin = DisplayUtil.dp2px(25.0F);
            minimizeButton.setLayoutParams(params);
        } else {
            Logger.d(TAG, "\u975evip\u7528\u6237\u6392\u961f");
            vipWaitGroup.setVisibility(View.GONE);
            waitGroup.setVisibility(View.VISIBLE);
            vipWaitProgressText.setVisibility(View.GONE);
            vipWaitTitleText.setVisibility(View.GONE);
            waitTitleText.setVisibility(View.VISIBLE);
            waitProgressText.setVisibility(View.VISIBLE);
            new PrivilegeViewHelper(this).show(newUserPrivilegeLayout, 0, 0, "BaseLoginActivity", gameDetail);
            // For type 8 the upsell text is chosen by card type 102, 103 or 104; any other card
            // type keeps the layout's text.
            if (cloudGameType == 8) {
                switch (GameUtil.getVipCardType(gameDetail, vipInfo)) {
                    case 102:
                        openVipTipText.setText("\u8ba2\u8d2d\u661f\u6cb3\u4e91\u73a9\u4f1a\u5458(\u5e74\u5361)\n\u514d\u6392\u961f\u7acb\u523b\u73a9");
                        break;
                    case 103:
                        openVipTipText.setText("\u8ba2\u8d2d\u661f\u6cb3\u4e91\u73a9\u4f1a\u5458(\u5b63\u5361)\n\u514d\u6392\u961f\u7acb\u523b\u73a9");
                        break;
                    case 104:
                        openVipTipText.setText("\u8ba2\u8d2d\u661f\u6cb3\u4e91\u73a9\u4f1a\u5458(\u6708\u5361)\n\u514d\u6392\u961f\u7acb\u523b\u73a9");
                        break;
                    default:
                        break;
                }
            }
            // In the regular layout the button sits 10 dp to the right of the wait title,
            // vertically centred on it.
            params.leftToRight = waitTitleText.getId();
            params.topToTop = waitTitleText.getId();
            params.bottomToBottom = waitTitleText.getId();
            params.leftMargin = DisplayUtil.dp2px(10.0F);
            minimizeButton.setLayoutParams(params);
            new SimpleBIInfo.Creator("game_66", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762").gameId(gameDetail.gameId)
                    .rese8("\u5c55\u793a\u8ba2\u8d2d\u4f1a\u5458\u5165\u53e3\uff08\u6392\u961f\uff09")
                    .rese4(GameUtil.getVipEntranceInfo(this, gameDetail, vipInfo))
                    .rese2(String.valueOf(cloudGameType == 8 ? 8 : 1)).rese1(AppConfig.getInstance().biSessionId)
                    .submit();
        }
    }

    /**
     * Action 1 is the settings button: it logs leaving the run page and entering settings, then
     * opens the settings dialog. Any other action is treated as exit and opens the exit dialog.
     */
    private void onFlowButtonAction(int action) {
        if (action == 1) {
            new SimpleBIInfo.Creator("game_0", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId)
                    .rese8("\u70b9\u51fb \u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762-\u8bbe\u7f6e\u6309\u94ae\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType)).gameId(gameDetail.gameId).submit();
            new SimpleBIInfo.Creator("exit", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId).gameId(gameDetail.gameId)
                    .rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType))
                    .rese8("\u9000\u51fa \u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .submit();
            new SimpleBIInfo.Creator("enter", "\u4e91\u6e38\u620f\u8bbe\u7f6e\u9875\u9762")
                    .rese8("\u8fdb\u5165 \u4e91\u6e38\u620f\u8bbe\u7f6e\u9875\u9762\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .gameId(gameDetail.gameId).rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType))
                    .submit();
            showSettingDialog();
        } else {
            new SimpleBIInfo.Creator("game_1", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId).gameId(gameDetail.gameId)
                    .rese2(cloudGameType == 7 ? "" : String.valueOf(cloudGameType))
                    .rese8("\u70b9\u51fb \u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762-\u9000\u51fa\u6e38\u620f\u6309\u94ae\uff08xxx\u6e38\u620f\u540d\u79f0\uff09")
                    .submit();
            showExitDialog();
        }
    }

    /**
     * Starts the launcher only once per gameStarted cycle and cancels any pending delayed start so
     * it cannot fire again. The launch path depends on the bundle: a detail reload goes through
     * prepareLaunch, a restart through relaunch, and everything else through launch. The retry
     * flag only suppresses the game_53 timing event.
     */
    private void startGameFlow(boolean retry) {
        if (!destroyed && !gameStarted) {
            gameStarted = true;
            if (!rocketShown && rocketLoadingAnim != null) {
                startRocketAnim();
            }
            if (delayedTasks != null) {
                delayedTasks.cancel(startGameRunnable);
            }
            if (launchBundle != null && launchBundle.containsKey("need_get_game_detail_again")) {
                Logger.d(TAG, "-------------------------->\u70b9\u51fb\u63a8\u8350\u6325\u7740\u91cd\u65b0\u542f\u52a8");
                gameLauncher.prepareLaunch(gameDetail, null);
            } else if (isCloudRestart) {
                Logger.d(TAG, "--------------------------->\u91cd\u65b0\u542f\u52a8");
                gameLauncher.relaunch(gameDetail);
            } else {
                // A type 7 session whose detail type is unknown (-1) reuses the last type GameUtil
                // recorded, if there is one.
                if (gameDetail.cloudGameType == -1 && cloudGameType == 7 && GameUtil.lastCloudGameType != -1) {
                    gameDetail.cloudGameType = GameUtil.lastCloudGameType;
                    Logger.d(TAG, "\u5f53\u524d\u6e38\u620f\u7c7b\u578b\u4e3a" + gameDetail.cloudGameType);
                }
                if (!retry) {
                    new SimpleBIInfo.Creator("game_53", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                            .rese8("\u51c6\u5907\u4e91\u670d\u52a1").gameId(gameDetail.gameId)
                            .rese2(String.valueOf(cloudGameType != 8 ? 1 : 8))
                            .rese5("" + (System.currentTimeMillis() - startTime))
                            .rese1(AppConfig.getInstance().biSessionId).submit();
                }
                Logger.d(TAG, "------------------------------>\u5f00\u59cb\u542f\u52a8\u6e38\u620f");
                // For a type 8 game reached by queuing while logged in, VIP info is fetched again
                // before launch. MemberType becomes 2 when the game status is 101 and 1 otherwise,
                // and a failed fetch shows the type 1 error dialog.
                if (startByQueue && cloudGameType == 8 && LoginManager.getInstance().isLoggedIn()) {
                    Logger.d(TAG, "\u6392\u961f\u8fdb\u5165\u6e38\u620f\u63d0\u524d\u67e5\u8be2\u4f1a\u5458\u4fe1\u606f");
                    queuePresenter.queryVipInfo(gameDetail, new GameQueuePresenter.VipInfoCallback() {
                        @Override
                        public void onFailed() {
                            BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                            activity.showQueueDialog(1, activity);
                        }

                        @Override
                        public void onSuccess(UserVipInfoBeen been) {
                            BaseGameLoadingActivity.this.vipInfo = been.resultData;
                            if (GameUtil.getGameStatus(BaseGameLoadingActivity.this.gameDetail,
                                    BaseGameLoadingActivity.this.vipInfo).gameStatusType == 101) {
                                Logger.d(TAG, "\u5f53\u524d\u7528\u6237\u4e3avip\u7528\u6237");
                                BaseGameLoadingActivity.this.vipInfo.memberRights.MemberType = 2;
                            } else {
                                Logger.d(TAG, "\u5f53\u524d\u7528\u6237\u4e3a\u8bd5\u73a9\u7528\u6237");
                                BaseGameLoadingActivity.this.vipInfo.memberRights.MemberType = 1;
                            }
                            BaseGameLoadingActivity.this.gameLauncher.launch(BaseGameLoadingActivity.this.vipInfo,
                                    BaseGameLoadingActivity.this.gameDetail, BaseGameLoadingActivity.this.cloudGameType);
                        }
                    });
                } else {
                    gameLauncher.launch(vipInfo, gameDetail, cloudGameType);
                }
            }
            return;
        }
        // Reached when the screen is destroyed or the launcher was already started.
        Logger.d(TAG, "\u5f53\u524d\u6e38\u620f\u5df2\u7ecf\u542f\u52a8");
    }

    private void setCloudStepActive(boolean active) {
        loadingStatusImg1.setImageResource(active ? R.mipmap.migu_loading_cloud : R.mipmap.migu_loading_cloud_gray);
        loadingStatusSign1.setImageResource(active ? R.mipmap.migu_loading_sign : R.mipmap.migu_loading_sign_gray);
        loadingStatusText1.setTextColor(getResources().getColor(active ? R.color.color_00C657 : R.color.migu_white));
    }

    private void setSaveStepActive(boolean active) {
        loadingStatusImg2.setImageResource(active ? R.mipmap.migu_loading_save : R.mipmap.migu_loading_save_gray);
        loadingStatusSign2.setImageResource(active ? R.mipmap.migu_loading_sign : R.mipmap.migu_loading_sign_gray);
        loadingStatusText2.setTextColor(getResources().getColor(active ? R.color.color_00C657 : R.color.migu_white));
    }

    private void setLoadStepActive(boolean active) {
        loadingStatusImg3.setImageResource(active ? R.mipmap.migu_loading_load : R.mipmap.migu_loading_load_gray);
        loadingStatusSign3.setImageResource(active ? R.mipmap.migu_loading_sign : R.mipmap.migu_loading_sign_gray);
        loadingStatusText3.setTextColor(getResources().getColor(active ? R.color.color_00C657 : R.color.migu_white));
    }

    /**
     * The phone step has no sign image, so only its image and text change.
     */
    private void setPhoneStepActive(boolean active) {
        loadingStatusImg4.setImageResource(active ? R.mipmap.migu_loading_phone : R.mipmap.migu_loading_phone_gray);
        loadingStatusText4.setTextColor(getResources().getColor(active ? R.color.color_00C657 : R.color.migu_white));
    }

    /**
     * The VIP page gets an extra flag saying it was opened from this loading screen. currentGame
     * is replaced only when empty or for an ahead-queue session.
     */
    private void openVipPage() {
        if (AppConfig.getInstance().currentGame == null || hasAheadQueue) {
            AppConfig.getInstance().currentGame = gameDetail;
        }
        Bundle bundle = new Bundle();
        bundle.putString("playGame", "playGame");
        bundle.putBoolean("vip_activity_from_baseLoading", true);
        GameUtil.openVipPage(this, bundle, gameDetail, vipInfo);
    }

    /**
     * onFlowButtonAction gets the settings or exit action; the plain click listener does nothing.
     */
    private void initFlowButton() {
        flowButton.setVisibility(View.VISIBLE);
        flowButton.bind(gameDetail, launchBundle);
        flowButton.setOnClickListener(view -> onFlowButtonClick(view));
        flowButton.setButtonOnClickListener(action -> onFlowButtonAction(action));
    }

    /**
     * Entry path for sessions whose bundle holds SWITCH_CLOUD_GAME_BY_PUGLIN_CHECK_TIME. The
     * user's game status is checked before any queuing: statuses 100, 101 and 109 continue to
     * prepareQueue, while the others show a status dialog with text matching the status. Without a
     * presenter it goes straight to prepareQueue.
     */
    private void checkUserVipBeforeStart() {
        if (queuePresenter != null) {
            queuePresenter.queryVipInfo(gameDetail, new GameQueuePresenter.VipInfoCallback() {
                @Override
                public void onFailed() {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.showQueueDialog(1, activity);
                }

                @Override
                public void onSuccess(UserVipInfoBeen been) {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.vipInfo = been.resultData;
                    int gameStatusType = GameUtil.getGameStatus(activity.gameDetail, activity.vipInfo).gameStatusType;
                    // The trial message embeds AppConfig.trialMinutes; statuses 120 and 130 use
                    // it.
                    String trialTip = "\u4f1a\u5458\u6e38\u620f\u4ec5\u53ef\u8bd5\u73a9" + AppConfig.getInstance().trialMinutes
                            + "\u5206\u949f\u54e6\n\u60a8\u7684\u8bd5\u73a9\u65f6\u957f\u5df2\u7528\u5b8c";
                    switch (gameStatusType) {
                        case 100:
                        case 101:
                        case 109:
                            // 101 marks the user as a member (2); 100 and 109 as a trial user (1).
                            // The presenter reads this later through startQueue.
                            activity.vipInfo.memberRights.MemberType = gameStatusType == 101 ? 2 : 1;
                            activity.prepareQueue();
                            return;
                        case 120:
                            activity.showStatusDialog(trialTip, activity.getString(R.string.game_lacking_dialog_exit),
                                    activity.getString(R.string.game_lacking_need_login), gameStatusType);
                            return;
                        case 130:
                            activity.showStatusDialog(trialTip, "\u518d\u60f3\u60f3",
                                    activity.getString(R.string.open_vip), gameStatusType);
                            return;
                        case 140:
                            activity.showStatusDialog(
                                    activity.getString(R.string.unlogin_user_leaktime_for_nomember_game),
                                    activity.getString(R.string.game_lacking_dialog_exit),
                                    activity.getString(R.string.game_lacking_need_login), gameStatusType);
                            return;
                        case 102:
                            showYearCardDialog(activity, gameStatusType);
                            return;
                        case 103:
                            showSeasonCardDialog(activity, gameStatusType);
                            return;
                        case 104:
                            showMonthCardDialog(activity, gameStatusType);
                            return;
                        case 105:
                            activity.showStatusDialog(activity.getString(R.string.game_time_lacking),
                                    "\u518d\u60f3\u60f3", activity.getString(R.string.buy_time), gameStatusType);
                            return;
                        case 106:
                            activity.showStatusDialog(activity.getString(R.string.game_time_lacking),
                                    "\u518d\u60f3\u60f3", activity.getString(R.string.open_vip), gameStatusType);
                            return;
                        case 107:
                            // For 107 the dialog is picked by card type. A card type outside 102
                            // to 106 falls back to the user's vipFlag, to choose between buying
                            // time and opening VIP.
                            switch (GameUtil.getVipCardType(activity.gameDetail, activity.vipInfo)) {
                                case 102:
                                    showYearCardDialog(activity, gameStatusType);
                                    return;
                                case 103:
                                    showSeasonCardDialog(activity, gameStatusType);
                                    return;
                                case 104:
                                    showMonthCardDialog(activity, gameStatusType);
                                    return;
                                case 105:
                                    activity.showStatusDialog(activity.getString(R.string.game_time_lacking2),
                                            "\u518d\u60f3\u60f3", activity.getString(R.string.buy_time), gameStatusType);
                                    return;
                                case 106:
                                    activity.showStatusDialog(activity.getString(R.string.game_time_lacking2),
                                            "\u518d\u60f3\u60f3", activity.getString(R.string.open_vip), gameStatusType);
                                    return;
                                default:
                                    if (activity.vipInfo.memberRights.vipFlag) {
                                        activity.showStatusDialog(activity.getString(R.string.game_time_lacking2),
                                                "\u518d\u60f3\u60f3", activity.getString(R.string.buy_time),
                                                gameStatusType);
                                    } else {
                                        activity.showStatusDialog(activity.getString(R.string.game_time_lacking2),
                                                "\u518d\u60f3\u60f3", activity.getString(R.string.open_vip),
                                                gameStatusType);
                                    }
                                    return;
                            }
                        default:
                            // An unknown status goes on to prepareQueue without touching
                            // MemberType.
                            activity.prepareQueue();
                            return;
                    }
                }

                private void showYearCardDialog(BaseGameLoadingActivity activity, int status) {
                    activity.showStatusDialog(activity.getString(R.string.game_time_yc_card), "\u518d\u60f3\u60f3",
                            activity.getString(R.string.buy_yc_card), status);
                }

                private void showSeasonCardDialog(BaseGameLoadingActivity activity, int status) {
                    activity.showStatusDialog(activity.getString(R.string.game_time_sn_card), "\u518d\u60f3\u60f3",
                            activity.getString(R.string.buy_sc_card), status);
                }

                private void showMonthCardDialog(BaseGameLoadingActivity activity, int status) {
                    activity.showStatusDialog(activity.getString(R.string.game_time_mh_card), "\u518d\u60f3\u60f3",
                            activity.getString(R.string.buy_mc_card), status);
                }
            });
        } else {
            prepareQueue();
        }
    }

    /**
     * Entry path when the queue is restored from the floating window. A
     * normal_start_game_by_window state without a queue error means the turn already came, so the
     * queue end is logged and the game starts. Otherwise the method rebuilds the waiting screen
     * and resumes or reports the queue.
     */
    private void restoreFromFloatWindow() {
        if (launchBundle.containsKey("GAME_STATE_1") && !launchBundle.containsKey("QUEUE_ERROR_STATE")
                && TextUtils.equals(launchBundle.getString("GAME_STATE_1"), "normal_start_game_by_window")) {
            reportQueueEnd(2, "\u6700\u5c0f\u5316");
            startGame();
            Logger.d(TAG, "\u5f00\u59cb\u6b63\u5e38\u542f\u52a8\u6e38\u620f");
            return;
        }
        if (launchBundle.containsKey("QUEUE_INFO_BEEN")) {
            Logger.d(TAG, "\u83b7\u53d6\u5230\u6392\u961f\u961f\u5217\u7684\u6d88\u606f");
            this.queueInfo = (QueryGameQueueUpInfoBeen.ResultDataBean) launchBundle.getParcelable("QUEUE_INFO_BEEN");
        }
        Logger.d(TAG, "\u70b9\u51fb\u6700\u5c0f\u5316\u62c9\u8d77\u6e38\u620f");
        // The state label is picked by precedence: IS_VIP_QUEUE first, then QUEUE_GAME_HOT or an
        // overflowed queueInfo, otherwise the normal state. A bundle with no VIP flag and a
        // queueInfo whose instanceOverFlowed is true, for example, becomes the crowded state.
        String state;
        if (launchBundle.containsKey("IS_VIP_QUEUE")) {
            Logger.d(TAG, "\u4f1a\u5458\u6392\u961f");
            state = "GAME_STATE_3";
        } else if (!launchBundle.containsKey("QUEUE_GAME_HOT")) {
            if (queueInfo == null || !queueInfo.instanceOverFlowed) {
                Logger.d(TAG, "\u6b63\u5e38\u6e38\u620f\u6392\u961f");
                state = "GAME_STATE_1";
            } else {
                Logger.d(TAG, "\u6e38\u620f\u706b\u7206");
                state = "GAME_STATE_2";
            }
        } else {
            Logger.d(TAG, "\u6e38\u620f\u706b\u7206");
            state = "GAME_STATE_2";
        }
        Logger.d(TAG, "\u5f53\u524d\u6e38\u620f\u7684\u6392\u961f\u72b6\u6001----------" + state);
        switch (state) {
            case "GAME_STATE_2":
                if (launchBundle.containsKey("WINDOW_SHOW_TTAd")) {
                    showFreeQueueInfo((ChangeForFreeQueue) launchBundle.getParcelable("WINDOW_SHOW_TTAd"));
                }
                if (launchBundle.containsKey("QUEUE_RECOMEND_GAME_LIST")) {
                    this.recommendGames = launchBundle.getParcelableArrayList("QUEUE_RECOMEND_GAME_LIST");
                }
                // In the crowded state the recommendations decide how onServerFull lays out the
                // screen, and they must be passed before showQueueView.
                if (recommendGames != null && !recommendGames.isEmpty()) {
                    Logger.d(TAG, "\u6e38\u620f\u706b\u7206\u5c55\u793a\u63a8\u8350");
                    onServerFull(true);
                    onRecommendGames(this.recommendGames);
                } else {
                    Logger.d(TAG, "\u6e38\u620f\u706b\u7206\u4e0d\u5c55\u793a\u63a8\u8350");
                    onServerFull(false);
                }
                showQueueView(false);
                break;
            case "GAME_STATE_3":
                showQueueView(true);
                break;
            default:
                showQueueView(false);
                if (launchBundle.containsKey("QUEUE_RECOMEND_GAME_LIST")) {
                    this.recommendGames = launchBundle.getParcelableArrayList("QUEUE_RECOMEND_GAME_LIST");
                }
                if (recommendGames != null && !recommendGames.isEmpty()) {
                    Logger.d(TAG, "\u4f20\u5165\u5df2\u7ecf\u6709\u7684\u63a8\u8350\u5217\u8868");
                    onRecommendGames(this.recommendGames);
                } else {
                    // With no list in the bundle the recommendations are fetched again from the
                    // presenter.
                    Logger.d(TAG, "\u9700\u8981\u91cd\u65b0\u8bf7\u6c42\u76f8\u5173\u63a8\u8350\u6e38\u620f");
                    queuePresenter.queryRecommendGames(gameDetail.gameId);
                }
                if (launchBundle.containsKey("WINDOW_SHOW_TTAd")) {
                    showFreeQueueInfo((ChangeForFreeQueue) launchBundle.getParcelable("WINDOW_SHOW_TTAd"));
                }
                break;
        }
        // Shows the last known position at once, before the presenter sends fresh progress.
        if (this.queueInfo != null) {
            Logger.d(TAG, "===================================\u300b\u300b\u300b" + this.queueInfo.queuePosition);
            onQueueProgress(this.queueInfo);
        }
        // With an error state the queue is not restarted here; the error dialogs' buttons requeue
        // or leave. Any error value other than network or interrupt is treated as a missed turn.
        if (launchBundle.containsKey("QUEUE_ERROR_STATE")) {
            Logger.d(TAG, "\u6392\u961f\u5f02\u5e38");
            String errorState = launchBundle.getString("QUEUE_ERROR_STATE");
            if (TextUtils.equals(errorState, "queue_net_work_error")) {
                Logger.d(TAG, "\u7f51\u7edc\u5f02\u5e38");
                onNetworkError();
            } else if (TextUtils.equals(errorState, "queue_interupt")) {
                onQueueInterrupted();
            } else {
                Logger.d(TAG, "\u8fc7\u53f7");
                TextView titleView;
                if (vipQueue) {
                    vipWaitProgressText.setVisibility(View.INVISIBLE);
                    vipWaitTitleText.setText(getString(R.string.play_wait_over_time));
                    vipWaitTitleText.setTextColor(getResources().getColor(R.color.color_FF2641));
                    titleView = vipWaitTitleText;
                } else {
                    waitProgressText.setVisibility(View.INVISIBLE);
                    waitTitleText.setText(getString(R.string.play_wait_over_time));
                    waitTitleText.setTextColor(getResources().getColor(R.color.color_FF2641));
                    titleView = waitTitleText;
                }
                titleView.setTextSize(1, 16.0F);
                showQueueDialog(3, this);
            }
        } else {
            startQueue();
        }
    }

    /**
     * Decides between queuing and starting. A click on a recommended game reloads that game's
     * detail and starts at once, and type 9 starts directly. Otherwise GameUtil.launchState
     * chooses: 1 queues and fetches recommendations, 2 starts, 3 shows the crowded queue, 4 shows
     * the VIP queue. Any other value queries the server, or, for the free-queue start keys, only
     * checks the free-queue status.
     */
    private void prepareQueue() {
        if (launchBundle.containsKey("otherRecommendGame")) {
            Logger.d(TAG, "\u6765\u81ea\u70b9\u51fb\u6392\u961f\u4e2d\u7684\u5176\u4ed6\u63a8\u8350\u6e38\u620f");
            if (gameStartLaunchLayout != null) {
                gameStartLaunchLayout.setVisibility(View.VISIBLE);
            }
            if (prepareBg != null) {
                prepareBg.setVisibility(View.VISIBLE);
            }
            // The reloaded detail replaces the current one and becomes AppConfig.currentGame, and
            // the game type is derived from it again before starting.
            gameLauncher.loadGameDetail(gameDetail.gameId, new GameLauncher.GameDetailCallback() {
                @Override
                public void onFailed() {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.showQueueDialog(1, activity);
                }

                @Override
                public void onSuccess(GameDetail detail) {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    if (activity.prepareBg != null) {
                        activity.prepareBg.setVisibility(View.GONE);
                    }
                    activity.gameDetail = detail;
                    AppConfig.getInstance().currentGame = activity.gameDetail;
                    activity.showGameInfo(activity.gameDetail);
                    activity.cloudGameType = GameUtil.getCloudGameType(activity.gameDetail);
                    activity.startGame();
                }
            });
            return;
        }
        if (cloudGameType == 9) {
            Logger.d(TAG, "\u7aef\u5185\u52a0\u8f7d\u6e38\u620f");
            startGame();
            return;
        }
        switch (GameUtil.launchState) {
            case 1:
                Logger.d(TAG, "\u9700\u8981\u6392\u961f");
                showQueueView(false);
                startQueue();
                queuePresenter.queryRecommendGames(gameDetail.gameId);
                if (GameUtil.freeQueueInfo != null) {
                    showFreeQueueInfo(GameUtil.freeQueueInfo);
                }
                return;
            case 2:
                Logger.d(TAG, "\u4e0d\u9700\u8981\u6392\u961f");
                startGame();
                return;
            case 3:
                if (GameUtil.freeQueueInfo != null) {
                    showFreeQueueInfo(GameUtil.freeQueueInfo);
                }
                Logger.d(TAG, "\u6e38\u620f\u8fc7\u4e8e\u706b\u7206");
                // State 3 sets both flags, so recommended-game clicks lead to the VIP dialog and a
                // later onServerFull call is ignored.
                serverFull = true;
                serverFullNotified = true;
                showQueueView(false);
                if (otherGameRecordLayout != null) {
                    Logger.d(TAG, "\u9690\u85cf\u63a8\u8350\u6e38\u620f");
                    otherGameRecordLayout.setVisibility(View.GONE);
                }
                if (waitCardImage != null) {
                    adjustWaitCard();
                }
                // States 3 and 4 break out to the startQueue call at the end; states 1 and 2 have
                // already returned.
                break;
            case 4:
                showQueueView(true);
                break;
            default:
                if (gameStartLaunchLayout != null) {
                    gameStartLaunchLayout.setVisibility(View.VISIBLE);
                }
                if (prepareBg != null) {
                    prepareBg.setVisibility(View.VISIBLE);
                }
                // With none of the free-queue start keys the state is unknown and must be queried,
                // with VIP info fetched first when the bundle asks for it.
                if (!launchBundle.containsKey("start_game_by_queue") && !launchBundle.containsKey("start_game_by_watch_ad")
                        && !launchBundle.containsKey("start_game_by_point")
                        && !launchBundle.containsKey("start_game_by_retry_in_vip")) {
                    Logger.d(TAG, "\u672a\u77e5\u72b6\u6001\uff0c\u9700\u8981\u67e5\u8be2");
                    if (launchBundle.containsKey("need_ahead_get_user_vip_info")) {
                        gameLauncher.prepareLaunch(gameDetail, bean -> onVipInfoLoaded(bean));
                        return;
                    }
                    queryQueueState();
                    return;
                }
                // Only the VIP-queue flag is set from this check, and the method returns without
                // starting a queue.
                queuePresenter.checkFreeQueue(gameDetail.gameId, cloudGameType, () -> onVipQueueChecked());
                return;
        }
        startQueue();
    }

    /**
     * Asks the server whether the player must queue. An ahead-queue session uses the ahead-queue
     * query, and its callbacks route the results: VIP queue to onNeedQueue(4), no queue to
     * onQueueFinished(false), queue needed to onNeedQueue(1), overflow to onServerFull(false),
     * error to the type 1 dialog. The callback is registered right after the query is issued.
     */
    private void queryQueueState() {
        Logger.d(TAG, "---------------------------\u300b\u67e5\u8be2\u6392\u961f\u60c5\u51b5");
        if (gameStartLaunchLayout != null) {
            gameStartLaunchLayout.setVisibility(View.VISIBLE);
        }
        if (prepareBg != null) {
            prepareBg.setVisibility(View.VISIBLE);
        }
        queuePresenter.setQueueRunning(true);
        if (hasAheadQueue) {
            queuePresenter.queryAheadQueue(gameDetail.gameId, true);
            queuePresenter.setAheadQueueCallback(new GameQueuePresenter.AheadQueueCallback() {
                @Override
                public void onVipQueue() {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.onNeedQueue(4);
                }

                @Override
                public void onFreeQueueInfo(ChangeForFreeQueue queue) {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.showFreeQueueInfo(queue);
                }

                @Override
                public void onQueueChecked(boolean needQueue) {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    if (!needQueue) {
                        activity.onQueueFinished(false);
                    } else {
                        activity.onNeedQueue(1);
                    }
                }

                @Override
                public void onServerOverflow() {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.onServerFull(false);
                }

                @Override
                public void onError() {
                    BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                    if (activity.destroyed) {
                        return;
                    }
                    activity.showQueueDialog(1, activity);
                }
            });
        } else {
            // Otherwise the plain request reports back through the QueueCallback methods, flagged
            // as a trial user when MemberType is 1.
            queuePresenter.requestQueueState(gameDetail, true, vipInfo.memberRights.MemberType == 1, isCloudRestart);
        }
    }

    /**
     * Leaves the queue state and shows the launch layout without the loading panel; startGame then
     * shows the loading panel.
     */
    private void hideQueueView() {
        inQueue = false;
        if (prepareBg != null) {
            prepareBg.setVisibility(View.GONE);
        }
        if (gameStartLaunchLayout != null) {
            gameStartLaunchLayout.setVisibility(View.VISIBLE);
        }
        if (gameStartLoadingLayout != null) {
            gameStartLoadingLayout.setVisibility(View.GONE);
        }
        if (waitRelLayout != null) {
            waitRelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The rocket resumes from the eater position carried in the bundle, so progress continues from
     * the previous screen, and it runs for queueTimeout milliseconds.
     */
    private void startRocketAnim() {
        rocketShown = true;
        float positionX = GameUtil.getEaterPositionX(launchBundle);
        Logger.d(TAG, "------" + positionX);
        rocketLoadingAnim.setmLastEaterPositionX(positionX);
        rocketLoadingAnim.restartProgress(true, queueTimeout);
        rocketLoadingAnim.setVisibility(View.VISIBLE);
    }

    private void checkUserAction() {
        try {
            if (GameUtil.userActionMap != null && GameUtil.userActionMap.containsKey("mUserClickPointOrBuyVip")
                    && GameUtil.userActionMap.get("mUserClickPointOrBuyVip") != null && !pageActive
                    && queuePresenter != null) {
                Logger.d(TAG, "\u53bb\u505a\u6e38\u7968\u7684\u7528\u6237");
            }
        } catch (Exception e) {
            Logger.d(TAG, "----------------" + e);
        }
    }

    /**
     * The trial flag is recomputed on every start, because a UserVipInfoBeen event can change
     * MemberType in the meantime.
     */
    private void startQueue() {
        queuePresenter.setTrialUser(vipInfo.memberRights.MemberType == 1);
        queuePresenter.setQueueRunning(true);
        if (queueAtVipQueue) {
            queuePresenter.startQueue(true);
        } else {
            queuePresenter.startQueue();
        }
    }

    /**
     * Replaces any open exit dialog and hides the floating button until it closes. While queued,
     * the dialog uses the queue-leave text and a two-button layout; otherwise it uses the exit
     * layout with GameUtil's exit tip.
     */
    private void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        flowButton.setVisibility(View.GONE);
        exitDialog = new CommonDialog.CommonDialogBuilder()
                .setLayout(inQueue ? R.layout.dialog_double_btntip_layout : R.layout.migu_exit_game_layout)
                .setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip).setActivity(this)
                .setContent(R.id.dialog_content_id,
                        getString(inQueue ? R.string.queue_exit_game_tip : R.string.exit_game_tip))
                .setSecondaryText(R.id.dialog_content2_id, inQueue ? "" : GameUtil.getExitGameTip())
                .setText(R.id.dialog_button1_id, getString(R.string.no))
                .setSecondaryText(R.id.dialog_button2_id, getString(R.string.exit_game_sure))
                .setConfirmStyle(R.drawable.color_stroke_ship_00a680, getResources().getColor(R.color.color_00A680))
                .build();
        exitDialog.setOnButtonClickListener(button -> onExitDialogButton(button));
        exitDialog.setOnDismissListener(dialog -> onExitDialogDismiss(dialog));
        exitDialog.show();
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(false);
    }

    /**
     * Only type 8 gets the rounded 3-radius icon style.
     */
    private void showLightPlayIcon() {
        if (gameIconView == null) {
            return;
        }
        if (cloudGameType == 8) {
            gameIconView.setRectRadius(3.0F);
            GameUtil.setLightPlayIcon(gameDetail, gameIconView, gameIconBg);
        }
    }

    /**
     * In landscape the 315x178 dp card sits 20 dp below the progress text, centred horizontally.
     * In portrait it is centred in the parent with no top margin.
     */
    private void adjustWaitCard() {
        ConstraintLayout.LayoutParams layoutParams;
        if (TextUtils.equals(gameDetail.portrait, "0")) {
            layoutParams = (ConstraintLayout.LayoutParams) waitCardImage.getLayoutParams();
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToBottom = R.id.wait_currtnt_progress;
            layoutParams.width = DisplayUtil.dp2px(315.0F);
            layoutParams.height = DisplayUtil.dp2px(178.0F);
            layoutParams.topMargin = DisplayUtil.dp2px(20.0F);
        } else {
            layoutParams = (ConstraintLayout.LayoutParams) waitCardImage.getLayoutParams();
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.width = DisplayUtil.dp2px(315.0F);
            layoutParams.height = DisplayUtil.dp2px(178.0F);
            layoutParams.topMargin = 0;
        }
        waitCardImage.setLayoutParams(layoutParams);
    }

    /**
     * Reads the launch bundle and resets all per-screen state. A restart bundle is mapped onto
     * GameUtil.launchState, which prepareQueue branches on later. The presenter, launcher and
     * adapter are built here. If the bundle or game detail is missing the activity finishes at
     * once.
     */
    @Override
    public void initData() {
        DisplayUtil.applyDensity(this);
        // -1 means no queue error type has been recorded yet.
        popupType = -1;
        queueAtVipQueue = false;
        queueTimeout = 10000;
        rocketShown = false;
        new TimeFormatter();
        startTime = System.currentTimeMillis();
        needRestartOnResume = false;
        queueExpired = false;
        startByQueue = false;
        gameStarted = false;
        this.launchBundle = GameUtil.getBundle(getIntent());
        // The analytics session id is created once and kept in AppConfig for later screens.
        if (TextUtils.isEmpty(AppConfig.getInstance().biSessionId)) {
            AppConfig.getInstance().biSessionId = GameUtil.createBiSessionId();
        }
        gameDetail = GameUtil.getGameDetail(this.launchBundle);
        vipInfo = GameUtil.getVipInfo(this.launchBundle);
        if (launchBundle != null && gameDetail != null) {
            hasAheadQueue = launchBundle.containsKey("aheadQueueInfo");
            queueAtVipQueue = launchBundle.containsKey("queueUpAtVipQueue");
            boolean manualSwitchCircuit = launchBundle.containsKey("switchCircuitQueueInfo");
            // Launch-from 4 is a normal start from a play button. Any other value is a restart,
            // which keeps the type stored in the detail instead of deriving it.
            if (GameUtil.getLaunchFrom(launchBundle) == 4) {
                Logger.d(TAG, "\u6b63\u5e38\u542f\u52a8");
                isCloudRestart = false;
                cloudGameType = GameUtil.getCloudGameType(gameDetail);
            } else {
                isCloudRestart = true;
                cloudGameType = gameDetail.cloudGameType;
                // Switching circuit while a game runs always starts without queuing (state 2).
                if (!launchBundle.containsKey("switch_circuit_at_runing_game")) {
                    // A free-queue restart of a type 8 or 1 game re-queries (-1). A retry after a
                    // trial user logs in re-queries for types 1 and 8 and starts directly for the
                    // others. Without an ahead queue the game starts directly. An automatic
                    // circuit switch leaves launchState as it is, and a manual one re-queries.
                    if ((launchBundle.containsKey("start_game_by_queue") || launchBundle.containsKey("start_game_by_point")
                            || launchBundle.containsKey("start_game_by_watch_ad")
                            || launchBundle.containsKey("start_game_by_retry_in_vip"))
                            && (cloudGameType == 8 || cloudGameType == 1)) {
                        Logger.d(TAG, "\u6765\u81ea\u6e38\u620f\u4e2d\u7684\u514d\u6392\u961f\u91cd\u542f");
                        GameUtil.launchState = -1;
                    } else if (launchBundle.containsKey("start_game_once_again_check_queue")) {
                        Logger.d(TAG,
                                "\u6765\u81ea\u8bd5\u73a9\u7528\u6237\u8f6c\u767b\u5f55\u6210\u529f\u4e4b\u540e\u7684\u91cd\u65b0\u542f\u52a8");
                        cloudGameType = gameDetail.cloudGameType;
                        if (cloudGameType != 1 && cloudGameType != 8) {
                            GameUtil.launchState = 2;
                        } else {
                            Logger.d(TAG, "\u9700\u8981\u91cd\u65b0\u67e5\u8be2\u6392\u961f");
                            GameUtil.launchState = -1;
                        }
                    } else if (!hasAheadQueue) {
                        Logger.d(TAG, "\u6765\u81ea\u518d\u73a9\u4e00\u6b21\uff0c\u6216\u8005\u91cd\u65b0\u542f\u52a8");
                        GameUtil.launchState = 2;
                    } else if (!manualSwitchCircuit) {
                        Logger.d(TAG, "\u6e38\u620f\u4e2d\u81ea\u52a8\u7ebf\u8def\u5207\u6362");
                    } else {
                        Logger.d(TAG, "\u6e38\u620f\u4e2d\u624b\u52a8\u7ebf\u8def\u5207\u6362");
                        GameUtil.launchState = -1;
                    }
                } else {
                    GameUtil.launchState = 2;
                }
            }
            gameLauncher = new GameLauncher(this);
            gameLauncher.setCallback(this);
            pageActive = true;
            payCompleted = false;
            queueStartReported = false;
            queueActive = true;
            Logger.d(TAG, "\u5f53\u524d\u6e38\u620f\u7c7b\u578b" + cloudGameType);
            if (!isCloudRestart) {
                Logger.d(TAG, "\u70b9\u51fbplay\u6309\u94ae\u8fdb\u5165\u7684\u6e38\u620f");
                AppConfig.getInstance().gameLoadDuration = 0L;
                AppConfig.getInstance().gameLoadStartTime = System.currentTimeMillis();
                new SimpleBIInfo.Creator("game_28", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                        .rese1(AppConfig.getInstance().biSessionId)
                        .rese8("\u5f00\u59cb\u52a0\u8f7d\u4e91\u6e38\u620f\u9875\u9762").gameId(gameDetail.gameId).submit();
            }
            // The presenter shares delayedTasks, so clearing that runner also drops the
            // presenter's posted work.
            queuePresenter = new GameQueuePresenter(this, gameDetail.gameId, delayedTasks, cloudGameType,
                    vipInfo.memberRights.MemberType == 1);
            // The adapter's item layout follows the game's orientation, and its clicks come back
            // to onGameClick.
            otherGameAdapter = new OtherNoQueueGameAdapter(this,
                    TextUtils.equals(gameDetail.portrait, "0") ? R.layout.item_wait_other_game_land
                            : R.layout.item_wait_other_game_potrit, this, gameDetail.portrait, cloudGameType);
            queueNumber = 1;
            inQueue = false;
            serverFull = false;
            serverFullNotified = false;
            startByWatchAd = launchBundle.containsKey("start_game_by_watch_ad");
            startByQueue = launchBundle.containsKey("start_game_by_queue");
            startByPoint = launchBundle.containsKey("start_game_by_point");
            // 火箭加载动画时长
            if (cloudGameType == 1) {
                // Configured seconds become milliseconds: a setting of 8 gives 8000. Type 8's
                // value is used as is.
                queueTimeout = AppConfig.getInstance().speedLoadingSeconds * 1000;
            } else if (cloudGameType == 3) {
                queueTimeout = AppConfig.getInstance().x86LoadingSeconds * 1000;
            } else if (cloudGameType == 8) {
                queueTimeout = AppConfig.getInstance().lightPlayLoadingTime;
            } else {
                queueTimeout = 10000;
            }
            // Clears user actions left over from an earlier session in the shared static map.
            if (GameUtil.userActionMap != null && !GameUtil.userActionMap.isEmpty()) {
                GameUtil.userActionMap.clear();
            }
            return;
        }
        finishActivity();
    }

    /**
     * Type 1 shows the regular queue and fetches recommendations, type 4 shows the VIP queue, and
     * any other type leaves the queue view.
     */
    @Override
    public void onNeedQueue(int type) {
        if (destroyed) {
            return;
        }
        Logger.d(TAG, "\u67e5\u8be2\u5230\u5f53\u524d\u6e38\u620f\u9700\u8981\u6392\u961f" + type);
        if (type == 1) {
            showQueueView(false);
            queuePresenter.queryRecommendGames(gameDetail.gameId);
        } else if (type == 4) {
            showQueueView(true);
        } else {
            hideQueueView();
        }
    }

    @Override
    public void onFreeQueueInfo(ChangeForFreeQueue queue) {
        if (!destroyed && queue != null) {
            showFreeQueueInfo(queue);
        }
    }

    /**
     * Ignored once the queue has finished. On a full server it offers VIP through the type 4
     * dialog; otherwise it asks before leaving this queue for the tapped game.
     */
    @Override
    public void onGameClick(GameDetail detail) {
        if (!queueActive) {
            return;
        }
        if (serverFull) {
            new SimpleBIInfo.Creator("game_47", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                    .rese1(AppConfig.getInstance().biSessionId)
                    .rese8("\u8fdb\u5165 \u6392\u961f\u9875\u9762-\u63a8\u8350\u6e38\u620f-\u7206\u6ee1\u72b6\u6001-\u5f00\u901a\u4f1a\u5458\u5f39\u7a97")
                    .rese2(String.valueOf(cloudGameType != 8 ? 1 : 8)).gameId(gameDetail.gameId).submit();
            showQueueDialog(4, this);
            return;
        }
        if (switchDialog != null && switchDialog.isShowing()) {
            switchDialog.dismiss();
        }
        switchDialog = new CommonDialog.CommonDialogBuilder().setLayout(R.layout.dialog_double_btntip_layout)
                .setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip).setActivity(this)
                .setContent(R.id.dialog_content_id, "\u300a" + gameDetail.gameName
                        + "\u300b\u6b63\u5728\u6392\u961f\uff0c\u662f\u5426\u9700\u8981\u5207\u6362\u6e38\u620f\uff1f")
                .setText(R.id.dialog_button1_id, getString(R.string.no))
                .setSecondaryText(R.id.dialog_button2_id, getString(R.string.yes)).build();
        switchDialog.show();
        switchDialog.setCanceledOnTouchOutside(false);
        switchDialog.setCancelable(false);
        switchDialog.setOnButtonClickListener(button -> onSwitchGameDialogButton(detail, button));
    }

    /**
     * Launcher callback with the final detail and VIP info. The info replaces the stored one
     * before the play activity is chosen.
     */
    @Override
    public void onGameReady(GameDetail detail, UserVipInfoBeen.ResultDataBean bean) {
        if (destroyed) {
            return;
        }
        this.vipInfo = bean;
        launchCloudGame(detail, this.vipInfo);
    }

    /**
     * Writes each progress update into the active wait view. If that view was hidden by an expiry
     * or network error, it is restored first with the normal 14 sp grey title. The first update
     * also logs the queue start with its position.
     */
    @Override
    public void onQueueProgress(QueryGameQueueUpInfoBeen.ResultDataBean info) {
        if (!destroyed && info != null) {
            this.queueInfo = info;
            CharSequence progress = GameUtil.formatQueueProgress(info);
            if (!queueStartReported) {
                queueStartReported = true;
                new SimpleBIInfo.Creator("game_38", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762").gameId(gameDetail.gameId)
                        .rese8("\u5f00\u59cb\u6392\u961f").rese1(AppConfig.getInstance().biSessionId)
                        .rese2(cloudGameType == 8 ? "8" : "1").rese3(info.queuePosition).definition("\u5168\u5c4f")
                        .submit();
            }
            TextView progressView;
            if (vipQueue) {
                if (vipWaitProgressText.getVisibility() == View.INVISIBLE) {
                    vipWaitProgressText.setVisibility(View.VISIBLE);
                    vipWaitTitleText.setText(getString(R.string.play_wait_user_more));
                    vipWaitTitleText.setTextColor(getResources().getColor(R.color.color_9397A2));
                    vipWaitTitleText.setTextSize(1, 14.0F);
                }
                progressView = vipWaitProgressText;
            } else {
                if (waitProgressText.getVisibility() == View.INVISIBLE) {
                    waitProgressText.setVisibility(View.VISIBLE);
                    waitTitleText.setText(getString(R.string.play_wait_user_more));
                    waitTitleText.setTextColor(getResources().getColor(R.color.color_9397A2));
                    waitTitleText.setTextSize(1, 14.0F);
                }
                progressView = waitProgressText;
            }
            progressView.setText(progress);
        }
    }

    /**
     * Packs everything the play activity needs into its bundle: launch-from, the rocket's current
     * position, each start flag as its key name or an empty string, and the floating button state.
     * The start is posted 200 ms later through delayedTasks, so it is dropped if onDestroy clears
     * the runner first.
     */
    public void startGameActivity(Class target, GameDetail detail, UserVipInfoBeen.ResultDataBean bean) {
        Intent intent = new Intent(this, target);
        intent.putExtra("bundle", GameUtil.buildLaunchBundle(detail, bean, GameUtil.getLaunchFrom(launchBundle),
                rocketLoadingAnim.getmLasteEatErPositionX(), startByWatchAd ? "start_game_by_watch_ad" : "",
                startByQueue ? "start_game_by_queue" : "", startByPoint ? "start_game_by_point" : "",
                launchBundle.containsKey("start_game_by_retry_in_vip") ? "start_game_by_retry_in_vip" : "",
                launchBundle.containsKey("start_game_by_queue_login") ? "start_game_by_queue_login" : "",
                flowButton.getFlowViewState()));
        delayedTasks.runDelayed(() -> launchGame(intent), 200L);
    }

    @Override
    public void onRecommendGames(ArrayList<GameDetail> games) {
        if (destroyed) {
            return;
        }
        this.recommendGames = games;
        if (otherGameAdapter != null) {
            // 最多展示三个推荐游戏
            List<GameDetail> list = games;
            if (games.size() > 3) {
                // subList is a view of the first three elements, so a list of five shows items 0
                // to 2 while recommendGames keeps all five.
                list = games.subList(0, 3);
            }
            otherGameAdapter.setNewData(list);
        }
    }

    /**
     * queueReached is true when the player's turn came after queuing, and false when no queue was
     * needed. A turn reached while the page is inactive or marked expired becomes a missed turn:
     * expiry text, the type 3 dialog, and the queue kept active for a requeue. Otherwise the queue
     * stops; a reached turn shows the starting text and starts after 2 seconds, and an unreached
     * one starts at once.
     */
    @Override
    public void onQueueFinished(boolean queueReached) {
        if (destroyed) {
            return;
        }
        if (GameUtil.userActionMap != null && GameUtil.userActionMap.containsKey("mUserClickPointOrBuyVip")
                && GameUtil.userActionMap.get("mUserClickPointOrBuyVip") != null && !pageActive
                && queuePresenter != null) {
            Logger.d(TAG, "\u53bb\u505a\u6e38\u7968\u7684\u7528\u6237");
        }
        if (queueReached) {
            // A result of 0 is PERMISSION_GRANTED. The pattern waits 100 ms, vibrates for 500 ms
            // and does not repeat (-1).
            if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.VIBRATE") == 0) {
                try {
                    Logger.d(TAG, "\u6709\u9707\u52a8\u6743\u9650");
                    ((Vibrator) AppContextHolder.getContext().getSystemService("vibrator"))
                            .vibrate(new long[]{100L, 500L}, -1);
                } catch (Exception e) {
                    Logger.d(TAG, "-----------------------------\u63d0\u793a\u97f3\u5f02\u5e38");
                }
            }
            // 页面不在前台时视为过号
            if (!pageActive || queueExpired) {
                TextView titleView;
                if (vipQueue) {
                    vipWaitProgressText.setVisibility(View.INVISIBLE);
                    vipWaitTitleText.setText(getString(R.string.play_wait_over_time));
                    vipWaitTitleText.setTextColor(getResources().getColor(R.color.color_FF2641));
                    titleView = vipWaitTitleText;
                } else {
                    waitProgressText.setVisibility(View.INVISIBLE);
                    waitTitleText.setText(getString(R.string.play_wait_over_time));
                    waitTitleText.setTextColor(getResources().getColor(R.color.color_FF2641));
                    titleView = waitTitleText;
                }
                titleView.setTextSize(1, 16.0F);
                showQueueDialog(3, this);
                new SimpleBIInfo.Creator("game_39", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                        .rese8("\u6392\u961f\u8fc7\u53f7").gameId(gameDetail.gameId).definition("\u5168\u5c4f")
                        .rese2(String.valueOf(cloudGameType != 8 ? 1 : 8)).rese1(AppConfig.getInstance().biSessionId)
                        .submit();
                return;
            }
        }
        if (queueDialog != null && queueDialog.isShowing()) {
            queueDialog.dismiss();
        }
        if (queueDialog2 != null && queueDialog2.isShowing()) {
            queueDialog2.dismiss();
        }
        if (queueDialog3 != null && queueDialog3.isShowing()) {
            queueDialog3.dismiss();
        }
        // From here recommended-game and buy-VIP clicks are ignored.
        queueActive = false;
        if (queuePresenter != null) {
            queuePresenter.setQueueRunning(false);
        }
        if (queueReached) {
            reportQueueEnd(2, "\u5168\u5c4f");
            TextView titleView;
            if (vipQueue) {
                vipWaitProgressText.setVisibility(View.INVISIBLE);
                vipWaitTitleText.setText(getString(R.string.play_wait_will_start_game));
                vipWaitTitleText.setTextColor(getResources().getColor(R.color.color_9397A2));
                titleView = vipWaitTitleText;
            } else {
                waitProgressText.setVisibility(View.INVISIBLE);
                waitTitleText.setText(getString(R.string.play_wait_will_start_game));
                waitTitleText.setTextColor(getResources().getColor(R.color.color_9397A2));
                titleView = waitTitleText;
            }
            titleView.setTextSize(1, 16.0F);
            delayedTasks.runDelayed(() -> startAfterQueueWait(), 2000L);
        } else {
            hideQueueView();
            startGame();
        }
    }

    /**
     * Types 3, 4 and 9 always report error type 10. Other types keep the first code the presenter
     * passed, and an empty call keeps the previous value, so onQueueFailed with the initial -1 is
     * reported as 10.
     */
    @Override
    public void onQueueError(int... types) {
        if (destroyed) {
            return;
        }
        if (cloudGameType != 3 && cloudGameType != 4 && cloudGameType != 9) {
            if (types != null && types.length > 0) {
                popupType = types[0];
                Logger.d(TAG, "\u5f39\u7a97\u7c7b\u578b" + popupType);
            }
        } else {
            popupType = 10;
        }
        showQueueDialog(1, this);
    }

    @Override
    public int getLayoutId() {
        return getContentLayoutId();
    }

    /**
     * Acts only once per screen. With recommendations, the server-full state only changes how game
     * taps behave. Without them the regular queue view shows, the recommendation area is hidden
     * and the wait card moves into its place.
     */
    @Override
    public void onServerFull(boolean hasRecommend) {
        if (!serverFullNotified && !destroyed) {
            serverFullNotified = true;
            if (otherTipView != null) {
                Logger.d(TAG, "\u6e38\u620f\u706b\u7206\u63d0\u793a");
                otherTipView.setBackgroundResource(R.mipmap.server_alerdy_full);
            }
            if (hasRecommend) {
                serverFull = true;
            } else {
                showQueueView(false);
                if (otherGameRecordLayout != null) {
                    otherGameRecordLayout.setVisibility(View.GONE);
                }
                if (waitCardImage != null) {
                    adjustWaitCard();
                }
            }
        }
    }

    @Override
    public void onNetworkError() {
        if (destroyed) {
            return;
        }
        // Sessions restored from the floating window skip this event, because
        // restoreFromFloatWindow calls this method for an error that was already reported.
        if (!launchBundle.containsKey("start_game_by_float_window")) {
            new SimpleBIInfo.Creator("game_57", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762").gameId(gameDetail.gameId)
                    .rese8("\u6392\u961f\u62a5\u9519").rese2(cloudGameType == 8 ? "8" : "1")
                    .rese1(AppConfig.getInstance().biSessionId)
                    .rese3(queueInfo != null ? queueInfo.queuePosition : "").definition("\u5168\u5c4f").submit();
        }
        Logger.d(TAG, "\u65e0\u7f51\u7edc");
        if (vipQueue) {
            if (vipWaitProgressText != null) {
                vipWaitProgressText.setText("");
                vipWaitProgressText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (waitProgressText != null) {
                waitProgressText.setText("");
                waitProgressText.setVisibility(View.INVISIBLE);
            }
        }
        try {
            if (GameUtil.userActionMap != null && GameUtil.userActionMap.containsKey("mUserClickPointOrBuyVip")
                    && GameUtil.userActionMap.get("mUserClickPointOrBuyVip") != null && !pageActive
                    && queuePresenter != null) {
                Logger.d(TAG, "\u53bb\u505a\u6e38\u7968\u7684\u7528\u6237");
            }
        } catch (Exception e) {
            Logger.d(TAG, "----------------" + e);
        }
        showQueueDialog(2, this);
    }

    /**
     * Needs the fields from initData and the views bound by initLayoutViews, which it calls first.
     * The recommendation list is vertical in landscape ("0") and horizontal otherwise, with the
     * other scroll direction turned off. The rocket text color is fixed for types 9, 8 and 3, and
     * left to adjustProgressTextColor for the rest.
     */
    @Override
    @TargetApi(17)
    public void initView() {
        initLayoutViews();
        initFlowButton();
        showLightPlayIcon();
        gameStartLoadingLayout.setVisibility(View.GONE);
        if (TextUtils.equals(gameDetail.portrait, "1")) {
            gameTipsImage.setImageResource(R.drawable.robot_anim);
            loadingAnimation = (AnimationDrawable) gameTipsImage.getDrawable();
            if (loadingAnimation != null) {
                loadingAnimation.start();
                Logger.d(TAG, "\u5f00\u59cb\u52a8\u753b");
            }
        }
        try {
            // Failures while showing the tips are logged and do not stop the screen from loading.
            GameTipsHelper.show(this, gameDetail, marqueeView);
        } catch (Exception e) {
            Logger.e(e);
        }
        buyVipText.setOnClickListener(new NoDoubleNetClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                BaseGameLoadingActivity activity = BaseGameLoadingActivity.this;
                if (!activity.queueActive) {
                    return;
                }
                new SimpleBIInfo.Creator("game_44", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762")
                        .gameId(activity.gameDetail.gameId)
                        .rese8("\u70b9\u51fb \u6392\u961f\u9875\u9762-\u5f00\u901a\u4f1a\u5458")
                        .rese4(GameUtil.getVipEntranceInfo(activity, activity.gameDetail, activity.vipInfo))
                        .rese2(String.valueOf(activity.cloudGameType != 8 ? 1 : 8))
                        .rese1(AppConfig.getInstance().biSessionId).submit();
                // Leaving for a purchase marks the page inactive, so a turn that arrives meanwhile
                // counts as missed.
                activity.pageActive = false;
                activity.vipBuyClicked = false;
            }
        });
        minimizeButton.setOnClickListener(view -> onMinimizeClick(view));
        minimizeGuide.setOnClickListener(view -> hideMinimizeGuide(view));
        LinearLayoutManager manager;
        if (TextUtils.equals(gameDetail.portrait, "0")) {
            manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager.setOrientation(1);
        } else {
            manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(0);
        }
        otherGameRecyclerView.setLayoutManager(manager);
        otherGameRecyclerView.setAdapter(otherGameAdapter);
        RequestOptions options = new RequestOptions().placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        Glide.with(this).load(gameDetail.gameIcon).apply(options).into(gameIconView.getImageView());
        gameNameText.setText(gameDetail.gameName);
        if (cloudGameType == 9) {
            rocketLoadingAnim.setProgressTextColor(getResources().getColor(R.color.color_8263ff_puglin));
        } else if (cloudGameType == 8) {
            rocketLoadingAnim.setProgressTextColor(getResources().getColor(R.color.color_FF586C_light_play));
        } else if (cloudGameType != 3) {
            adjustProgressTextColor();
        } else {
            rocketLoadingAnim.setProgressTextColor(getResources().getColor(R.color.color_2E9BFF_X86));
        }
        if (TextUtils.equals(gameDetail.portrait, "0")) {
            // Only the landscape layout has the step indicators, so only there does the rocket
            // report progress steps.
            rocketLoadingAnim.setCurrentPcmProgressForStatus(step -> updateLoadingStatus(step));
        }
        AppConfig.getInstance().currentGame = gameDetail;
        // A recommended-game launch skips this because prepareQueue reloads the detail and shows
        // its info then.
        if (!launchBundle.containsKey("otherRecommendGame")) {
            showGameInfo(gameDetail);
        }
    }

    @Override
    public void onQueueFailed() {
        if (destroyed) {
            return;
        }
        onQueueError();
    }

    /**
     * Carries the queue start time and attempt count over from an earlier screen, so the durations
     * and counts logged in reportQueueEnd span the whole queue. The bundle then selects the entry
     * path: restore from the floating window, a VIP check first, or prepareQueue.
     */
    @Override
    @SuppressLint("ResourceType")
    public void loadData() {
        if (launchBundle.containsKey("QUEUE_START_TIME")) {
            long time = launchBundle.getLong("QUEUE_START_TIME");
            if (time > 0L) {
                queueStartTime = time;
                Logger.d(TAG, "\u4f7f\u7528\u4f20\u9012\u8fc7\u6765\u7684\u65f6\u95f4==============>" + queueStartTime);
            } else {
                queueStartTime = System.currentTimeMillis();
            }
        } else {
            queueStartTime = System.currentTimeMillis();
        }
        if (launchBundle.containsKey("queue_number")) {
            queueNumber = launchBundle.getInt("queue_number");
            Logger.d(TAG, "\u91cd\u8fde\u6b21\u6570================" + queueNumber);
        }
        if (launchBundle.containsKey("start_game_by_float_window")) {
            restoreFromFloatWindow();
        } else if (launchBundle.containsKey("SWITCH_CLOUD_GAME_BY_PUGLIN_CHECK_TIME")) {
            checkUserVipBeforeStart();
        } else {
            prepareQueue();
        }
    }

    @Override
    public void onProgressHighlight() {
        if (rocketLoadingAnim != null) {
            rocketLoadingAnim.setProgressTextColor(getResources().getColor(R.color.color_10C74C));
        }
    }

    /**
     * Any GameStartTipEvent delivered on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameTipEvent(GameStartTipEvent event) {
        finishActivity();
    }

    @Override
    public void onQueueInterrupted() {
        if (destroyed) {
            return;
        }
        new SimpleBIInfo.Creator("game_70", "\u4e91\u6e38\u620f\u8fd0\u884c\u9875\u9762").gameId(gameDetail.gameId)
                .rese8("\u6392\u961f\u4e2d\u65ad").rese2(cloudGameType == 8 ? "8" : "1")
                .rese1(AppConfig.getInstance().biSessionId).definition("\u5168\u5c4f").submit();
        showQueueDialog(10, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSchemeEvent(SchemeEvent event) {
        finishActivity();
    }

    /**
     * Subclasses return the content layout used by getLayoutId.
     */
    protected abstract int getContentLayoutId();

    /**
     * Subclasses bind their views here, for example through findViews; initView calls it before it
     * touches any view.
     */
    protected abstract void initLayoutViews();

    /**
     * Shows the loading panel and starts the launch. A plain restart (not an ahead queue, and none
     * of the timefinish, recheck, queue, retry, point or ad keys) starts the rocket now and delays
     * the launch by 3 seconds. Any other session launches at once; a "play again" bundle with none
     * of those keys, for example, waits 3 seconds.
     */
    public void startGame() {
        inQueue = false;
        if (waitRelLayout != null) {
            waitRelLayout.setVisibility(View.GONE);
        }
        if (prepareBg != null) {
            prepareBg.setVisibility(View.GONE);
        }
        gameStartLaunchLayout.setVisibility(View.VISIBLE);
        gameStartLoadingLayout.setVisibility(View.VISIBLE);
        if (!hasAheadQueue && isCloudRestart && !launchBundle.containsKey("timefinish")
                && !launchBundle.containsKey("start_game_once_again_check_queue")
                && !launchBundle.containsKey("start_game_by_queue")
                && !launchBundle.containsKey("start_game_by_retry_in_vip")
                && !launchBundle.containsKey("start_game_by_point")
                && !launchBundle.containsKey("start_game_by_watch_ad")) {
            // Cancelling first keeps repeated calls from stacking several delayed starts.
            delayedTasks.cancel(startGameRunnable);
            if (rocketLoadingAnim != null) {
                startRocketAnim();
            }
            Logger.d(TAG, "x86\u6e38\u620f\u518d\u73a9\u4e00\u6b21");
            delayedTasks.runDelayed(startGameRunnable, 3000L);
        } else {
            Logger.d(TAG, "----------------->\u76f4\u63a5\u542f\u52a8");
            startGameFlow(false);
        }
    }

    /**
     * Binds the views shared by both orientations. Each cast must match the layout's view type,
     * and ids missing from a layout leave null fields, which several methods check.
     */
    protected void findViews() {
        flowButton = (CloudGameFlowButton) findViewById(R.id.cloud_game_flow_view);
        gameIconView = (RoundGameImageView) findViewById(R.id.game_icon);
        gameNameText = (TextView) findViewById(R.id.game_name);
        gameStartLaunchLayout = (RelativeLayout) findViewById(R.id.game_satrt_lauch_rel);
        gameStartLoadingLayout = (ConstraintLayout) findViewById(R.id.game_satrt_loading_rel);
        rocketLoadingAnim = (RocketLoadingAnim) findViewById(R.id.pcm_eat_pearsId);
        marqueeView = (ViewFlipper) findViewById(R.id.marquee_view);
        gameTipsImage = (ImageView) findViewById(R.id.game_tips);
        waitTitleText = (TextView) findViewById(R.id.wait_title);
        waitProgressText = (TextView) findViewById(R.id.wait_currtnt_progress);
        otherGameRecyclerView = (RecyclerView) findViewById(R.id.wait_other_game_list);
        buyVipText = (TextView) findViewById(R.id.wiat_buy_vip);
        waitRelLayout = (ConstraintLayout) findViewById(R.id.wait_rel);
        prepareBg = findViewById(R.id.prepare_bg);
        gameNoArchiveText = (TextView) findViewById(R.id.game_no_archive);
        gameIconBg = findViewById(R.id.game_icon_bg);
        otherGameRecordLayout = (ConstraintLayout) findViewById(R.id.other_game_record);
        otherTipView = findViewById(R.id.wait_other_tip_view);
        waitCardImage = (ImageView) findViewById(R.id.wait_card);
        vipWaitGroup = (Group) findViewById(R.id.vip_wait_group);
        waitGroup = (Group) findViewById(R.id.wait_group);
        vipWaitTitleText = (TextView) findViewById(R.id.vip_wait_title);
        vipWaitProgressText = (TextView) findViewById(R.id.vip_wait_currtnt_progress);
        launchPicImage = (ImageView) findViewById(R.id.game_loading_bg);
        openVipTipText = (TextView) findViewById(R.id.open_vip_tip);
        watchTtAdLayout = (ConstraintLayout) findViewById(R.id.watch_tt_ad);
        newUserPrivilegeLayout = (RelativeLayout) findViewById(R.id.new_user_priviege);
        minimizeButton = (ImageView) findViewById(R.id.minimize);
        vipWaitBg = findViewById(R.id.vip_wait_bg);
        minimizeGuide = (ImageView) findViewById(R.id.minize_guide);
        adText = (TextView) findViewById(R.id.ad_text);
        adSign = (ImageView) findViewById(R.id.ad_sign);
        qqIcon = (ImageView) findViewById(R.id.qq_icon);
        loadingStatusImg1 = (ImageView) findViewById(R.id.loading_status_img_1);
        loadingStatusImg2 = (ImageView) findViewById(R.id.loading_status_img_2);
        loadingStatusImg3 = (ImageView) findViewById(R.id.loading_status_img_3);
        loadingStatusImg4 = (ImageView) findViewById(R.id.loading_status_img_4);
        loadingStatusSign1 = (ImageView) findViewById(R.id.loading_status_sign_1);
        loadingStatusSign2 = (ImageView) findViewById(R.id.loading_status_sign_2);
        loadingStatusSign3 = (ImageView) findViewById(R.id.loading_status_sign_3);
        loadingStatusText1 = (TextView) findViewById(R.id.loading_status_text_1);
        loadingStatusText2 = (TextView) findViewById(R.id.loading_status_text_2);
        loadingStatusText3 = (TextView) findViewById(R.id.loading_status_text_3);
        loadingStatusText4 = (TextView) findViewById(R.id.loading_status_text_4);
        loadingProgressStatusLayout = (ConstraintLayout) findViewById(R.id.loading_procress_status);
    }

    /**
     * Replaces any earlier settings fragment with a new one for the current game and hides the
     * floating button, which the close listener restores. Errors are logged and swallowed.
     */
    protected void showSettingDialog() {
        try {
            if (gameSetingDialog != null) {
                getSupportFragmentManager().beginTransaction().remove(gameSetingDialog).commitAllowingStateLoss();
            }
            gameSetingDialog = GameSetingDialog.newInstance(gameDetail);
            gameSetingDialog.loaded = false;
            if (!gameSetingDialog.isAdded()) {
                Logger.d(TAG, "\u5c55\u793a\u8bbe\u7f6e\u6309\u94ae");
                flowButton.setVisibility(View.GONE);
                gameSetingDialog.show(getSupportFragmentManager(), "gameSeting");
                gameSetingDialog.setCloseListener(() -> showFlowButton());
            }
        } catch (Exception e) {
            Logger.d(TAG, "\u51fa\u73b0\u5f02\u5e38");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        DisplayUtil.initDensity(this);
        // FLAG_KEEP_SCREEN_ON is cleared again in onDestroy. Density and the flag are set before
        // super.onCreate, so they are in place for anything the base class does during creation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);
    }

    /**
     * The presenter loop is stopped before the runner is cleared and set to null, so nothing
     * already posted survives the screen, and later null checks on delayedTasks skip scheduling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "---------------------ondestory");
        if (flowButton != null) {
            flowButton.release();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (recordTime != null && recordTime.isRunning()) {
            recordTime.stop();
        }
        if (GameUtil.userActionMap != null && !GameUtil.userActionMap.isEmpty()) {
            GameUtil.userActionMap.clear();
        }
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        dismissAllDialogs();
        if (resourceReleaser != null) {
            resourceReleaser.release();
        }
        if (marqueeView != null && marqueeView.isFlipping()) {
            marqueeView.stopFlipping();
        }
        if (delayedTasks != null) {
            if (queuePresenter != null) {
                queuePresenter.setQueueRunning(false);
            }
            delayedTasks.clearAll((Object) null);
            delayedTasks = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. It is not passed to super: queued users get the type 9 leave
        // dialog, others the exit dialog.
        if (keyCode == 4) {
            if (inQueue) {
                showQueueDialog(9, this);
            } else {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A queue turn that arrives while paused is treated as missed in onQueueFinished.
        pageActive = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(GameResultEvent event) {
        Logger.d(TAG, "\u9700\u8981\u9500\u6bc1\u5f53\u524d\u9875\u9762");
        if (!destroyed) {
            overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(PayResultEvent event) {
        // Handled at most once, for a successful payment, and only when no resume restart is
        // pending. The queue stops, pending tasks are dropped, the queue end is logged with reason
        // 1, and the game starts.
        if (event != null && !destroyed && !payCompleted && event.success && !needRestartOnResume) {
            Logger.d(TAG, "----------------\u652f\u4ed8\u7ed3\u679c" + event.success);
            if (queueDialog != null && queueDialog.isShowing()) {
                queueDialog.dismiss();
            }
            payCompleted = true;
            queuePresenter.setQueueRunning(false);
            delayedTasks.clearAll((Object) null);
            if (event.success) {
                reportQueueEnd(1, "\u5168\u5c4f");
                hideQueueView();
                startGame();
            }
        }
    }

    /**
     * Refreshes the stored VIP info from an event and sets MemberType to 2 for game status 101,
     * otherwise 1. The next startQueue call then sends the matching trial flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(UserVipInfoBeen been) {
        if (been != null && been.resultData != null) {
            vipInfo = been.resultData;
            if (GameUtil.getGameStatus(gameDetail, vipInfo).gameStatusType == 101) {
                Logger.d(TAG, "\u5f53\u524d\u7528\u6237\u4e3avip\u7528\u6237");
                vipInfo.memberRights.MemberType = 2;
            } else {
                Logger.d(TAG, "\u5f53\u524d\u7528\u6237\u4e3a\u8bd5\u73a9\u7528\u6237");
                vipInfo.memberRights.MemberType = 1;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigation hiding is applied again on every resume.
        hideNavigation(getWindow());
        pageActive = true;
        if (needRestartOnResume) {
            Logger.d(TAG, "\u5f00\u59cb\u91cd\u65b0\u542f\u52a8\u6e38\u620f");
            restartGame();
        }
    }
}
