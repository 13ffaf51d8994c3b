/*
 * Base activity for a cloud game play screen. It reads the launch bundle into gameDetail, vipInfo
 * and playWay, then shows a loading layout with a progress animation. When a subclass reports the
 * first frame through onFirstFrame, it hides the loading layer and runs a chain: the guide, then
 * the once-per-game picture dialog, then the remaining-time toast and the member tip. A
 * GamePlayTimer is built only for record modes 2 to 4; it drives the remaining-time text and ends
 * the session by opening the finish screen. Pay results and onPause/onResume pause, resume,
 * refresh or relaunch the session, and many callbacks return early once the inherited destroyed
 * flag is set.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.game.GameResultEvent;
import cn.telvebex.gamehall.event.game.GameResumeEvent;
import cn.telvebex.gamehall.event.game.GameStartedEvent;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.presenter.vip.StreamReporter;
import cn.telvebex.gamehall.presenter.vip.UpdatePlayRecordRequest;
import cn.telvebex.gamehall.model.ApplicationBackgroundOrForegroundEvent;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.GameResolutionInfo;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameFinishEnty;
import cn.telvebex.gamehall.model.bean.gamedetailbean.PlayGameWayEntity;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.iview.UpdatePlayRecordUidApi;
import cn.telvebex.gamehall.sdk.ChannelConfig;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.game.GameViewUtil;
import cn.telvebex.gamehall.util.timer.TimeFormatter;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.CloudGameFlowButton;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;
import cn.telvebex.gamehall.widget.dialog.CommonDialog;
import cn.telvebex.gamehall.widget.popup.TencentGameDialog;
import cn.telvebex.gamehall.widget.dialog.game_loading_dialog.GameSetingDialog;
import cn.telvebex.gamehall.widget.game.GameGuideLayout;
import cn.telvebex.gamehall.widget.game.GamePlayTimer;
import cn.telvebex.gamehall.widget.game.RocketLoadingAnim;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.haima.hmcp.HmcpManager;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云游戏基类
 */
public abstract class BasePlayGameActivity extends BaseActivity implements RocketLoadingAnim.AlphaEndListener{
    /**
     * Floating control whose button codes go to onFlowButtonClick; showGameSetting and
     * showExitGameDialog hide it, and their dismiss handlers show it and collapse it again.
     */
    protected CloudGameFlowButton flowButton;
    /**
     * Loading progress animation. Its alpha-end callback (onAlphaAnimationEnd) and the delayed
     * loadingEndRunnable both try to end loading, and loadingFinished lets only the first one
     * through.
     */
    protected RocketLoadingAnim rocketAnim;// 吃豆人动画
    protected GameGuideLayout guideLayout;//新手引导布局
    protected ConstraintLayout trialDragLayout;
    protected RoundGameImageView gameIcon;//游戏图标
    protected TextView gameName;//游戏名字
    protected ConstraintLayout loadingLayout;//加载界面布局
    protected ImageView qqIcon;//QQ专区图标
    protected View vipUserTip;
    protected TextView timeText;
    protected TextView tipText3;
    protected TextView tipText4;
    /**
     * Stays -1 until initFromIntent copies gameDetail.cloudGameType. The literal values it is
     * compared with choose the progress color, the member time field (remainTimeLp for 8,
     * remainTime otherwise), whether a guide is possible, the setting dialog variant and what gets
     * reported.
     */
    protected int cloudGameType = -1;
    protected ViewFlipper marqueeView;//轮播消息
    protected ImageView gameTips;//游戏提示图
    protected GameDetail gameDetail;//游戏详情
    protected View gameIconBg;
    protected TextView noArchiveText;//没有存档提示
    protected ImageView loadingBg;
    /**
     * After initFromIntent this is not null: a missing bundle value is replaced by an empty bean
     * with an empty memberRights. In mode 4 the timer callback decrements its remaining-time
     * fields locally every tick.
     */
    protected UserVipInfoBeen.ResultDataBean vipInfo;//用户信息
    /**
     * Member info fetched ahead by prefetchVipInfo when the timer asks for it. When it is set,
     * openFinishPage sends it instead of vipInfo, so the finish screen gets the newer numbers.
     */
    protected UserVipInfoBeen.ResultDataBean pendingVipInfo;

    /**
     * 游戏第一帧是否已到
     */
    protected boolean firstFrameShown;

    /**
     * Passed to the finish screen as "gameEnty". showPlayWayTipState sets its tipType per record
     * mode (12, 9 or 1), and openFinishPage may switch it to 11.
     */
    protected GameFinishEnty finishEntry;//游戏结束页面传入实体
    /**
     * Built only by createTimer, which showPlayWayTipState reaches for record modes 2, 3 and 4.
     * For other modes it stays null, which is why every use below checks it first.
     */
    protected GamePlayTimer gamePlayTimer;//游戏倒计时UI控制布局
    protected boolean needGuide;//是否需要引导
    /**
     * Reset to the current time on every onResume; reportLoadEvent types 0 and 3 report the
     * milliseconds elapsed since then.
     */
    protected long startTime;
    protected boolean paused;

    /**
     * Stored by onPayResultEvent, then consumed and cleared by the next onResume.
     */
    protected PayResultEvent payResultEvent;//支付结果
    protected String playSource = "";
    protected Bundle launchBundle;//启动游戏带的数据

    /**
     * 游戏进入来源
     */
    protected int sourceType;

    /**
     * 加载过程中的状态信息
     */
    protected ImageView statusImg1;
    protected ImageView statusImg2;
    protected ImageView statusImg3;
    protected ImageView statusImg4;//图标
    protected ImageView statusSign1;
    protected ImageView statusSign2;
    protected ImageView statusSign3;//对勾
    protected TextView statusText1;
    protected TextView statusText2;
    protected TextView statusText3;
    protected TextView statusText4;//描述信息
    protected ConstraintLayout statusLayout;

    protected boolean relaunching;
    /**
     * Main-looper runner for every delayed UI step in this class: loading end, tips, dialog
     * auto-close and pause reports. onDestroy drops everything still queued with
     * removeCallbacksAndMessages(null).
     */
    protected DelayedRunner handler = new DelayedRunner(Looper.getMainLooper());//用来操作游戏运行期间UI显示
    protected StreamReporter streamReporter;//流暂停开始和结束上报
    protected CommonDialog exitDialog;//退出游戏对话框
    protected PlayGameWayEntity playWay;//游戏类型

    protected GameSetingDialog settingDialog;//游戏设置页
    protected ArrayList<GameResolutionInfo> resolutionList;//分辨率列表

    protected String qualityName;//清晰度名称
    /**
     * Default only. initFromIntent overwrites it with "2" on Wi-Fi or "3" otherwise, together with
     * a matching qualityName.
     */
    protected String qualityCode = "2";//清晰度编码
    protected boolean handEnabled;
    protected boolean shakeEnabled;

    protected int circuitType;

    protected String resolutionName;//切换分辨率
    protected String resolutionId;
    protected String pendingResolutionName;

    /**
     * Latch so hideLoadingRunnable is posted at most once, whichever of loadingEndRunnable and
     * onAlphaAnimationEnd runs first.
     */
    private boolean loadingFinished;
    private AnimationDrawable loadingAnimation;
    /**
     * True from startGameWithBundle until the next onResume. While it is set, the timer's onFinish
     * does not open the finish screen, because the member page is in front of this one.
     */
    private boolean gameLaunching;
    private boolean reloadPending;
    /**
     * loginShown marks that the member page was opened by a logged-out user. If the timer finishes
     * meanwhile, onFinish sets loginReturn instead of leaving; onResume then opens the finish
     * screen and clears both flags.
     */
    private boolean loginShown;
    private boolean loginReturn;
    private TencentGameDialog tencentDialog;
    private boolean guideShowing;//引导展示过
    private boolean uiShown;
    private CommonDialog tipDialog;
    private CharSequence remainTimeText;
    /**
     * Gate for onExitRequested. showExitGameDialog and the exit dialog's dismiss handler both set
     * it back to true.
     */
    private boolean backEnabled = true;
    /**
     * Set true by initFromIntent and false by onPause; resumePlayTimer acts only while it is
     * false.
     */
    private boolean foreground;//是否处于前台
    private boolean pendingVipCheck;

    /**
     * Receives the GamePlayTimer events: countdown start, per-tick updates, end of time, taps on
     * its member icon and download button, and the request to prefetch member info. All handlers
     * except onDownloadClick return early once the activity is destroyed.
     */
    private GamePlayTimer.GamePlayTimerCallback gamePlayTimerCallback = new GamePlayTimer.GamePlayTimerCallback() {
        @Override
        public void onCountdownStart() {
            if (destroyed){
                return;
            }
            Logger.debug("CloudGameActivity","开始15分钟倒计时");
            new SimpleBIInfo.Creator("game_67","云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("展示订购会员入口（游戏中）")
                    .replaceXXX(gameDetail.gameName)
                    .rese4(GameUtil.getMemberTag(BasePlayGameActivity.this,gameDetail,vipInfo))
                    .gameId(gameDetail.gameId)
                    .rese2(String.valueOf(cloudGameType))
                    .submit();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (destroyed){
                return;
            }
            // Inside the last minute, progress is seconds left divided by 60. For example, 30,500
            // ms gives 30 s and 0.5. This uses the timer's own value, before the member-time
            // override below replaces millisUntilFinished.
            if (millisUntilFinished <= 60000){//最后一分钟更新进度
                long seconds = millisUntilFinished / 1000;
                Logger.debug("CloudGameActivity","================"+seconds);
                float progress = seconds / 60f;
                Logger.debug("CloudGameActivity","-----------------"+progress);
                updateProgress(progress);
            }
            // In record mode 4 with memberGameLevel 1, the shown time comes from vipInfo, not from
            // the timer. Logged-in users lose 1000 ms per tick from remainTimeLp (type 8) or
            // remainTime. Logged-out users lose one unit of remainTimeUnlogged, which is counted
            // in seconds and multiplied by 1000 for display.
            if (playWay.gameWayAboutRecordTime == 4){
                if (gameDetail.memberGameLevel == 1){
                    if (LoginManager.getInstance().isLogin()){
                        if (cloudGameType == 8){
                            vipInfo.memberRights.remainTimeLp-=1000;
                            millisUntilFinished = vipInfo.memberRights.remainTimeLp;
                        }else {
                            vipInfo.memberRights.remainTime-=1000;
                            millisUntilFinished = vipInfo.memberRights.remainTime;
                        }
                    }else {
                        vipInfo.remainTimeUnlogged-=1;
                        millisUntilFinished = vipInfo.remainTimeUnlogged*1000;
                    }
                }
                // The text is kept in remainTimeText so showGameSetting can hand it to a newly
                // built setting dialog. Mode 3 formats the timer value unchanged; other modes
                // leave the previous text in place.
                remainTimeText = GameUtil.buildRemainText("游戏剩余时长 ",
                        TimeFormatter.format(millisUntilFinished));
            }else if (playWay.gameWayAboutRecordTime == 3){
                remainTimeText = GameUtil.buildRemainText("游戏剩余时长 ",
                        TimeFormatter.format(millisUntilFinished));
            }
            // Refreshes the open setting dialog live; when it is closed, the next showGameSetting
            // picks the text up instead.
            if (!destroyed && settingDialog !=null && settingDialog.getDialog() !=null && settingDialog.getDialog().isShowing()){
                settingDialog.showRemainTime(remainTimeText);//更新游戏设置上的剩余时间
            }
        }

        @Override
        public void onFinish() {//整个时间结束
            if (destroyed){
                return;
            }
            // Time is up. The subclass refreshes member state first. If the member page was opened
            // without login, leaving waits for onResume to see loginReturn. While gameLaunching is
            // set, nothing more happens here.
            refreshVipState();
            if (loginShown){
                Logger.debug("CloudGameActivity","处于登录界面");
                loginReturn = true;
            }else {
                if (!gameLaunching){
                    openFinishPage();
                }
            }
        }

        @Override
        public void onVipIconClick() {
            if (destroyed){
                return;
            }
            Logger.debug("CloudGameActivity","-------------------mEnterLoginActivity"+loginShown);
            // isVipCheckEnabled only picks which click event is logged (game_45 or game_46). Both
            // paths then open the member page for logged-in users, or ask logged-out users to
            // confirm first through showConfirmDialog.
            if (isVipCheckEnabled()){
                new SimpleBIInfo.Creator("game_45","云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .rese8("点击 云游戏运行页面-运行过程中-会员图标-会员（xxx）")
                        .replaceXXX(gameDetail.gameName)
                        .rese4(GameUtil.getMemberTag(BasePlayGameActivity.this,gameDetail,vipInfo))
                        .gameId(gameDetail.gameId)
                        .rese2(String.valueOf(cloudGameType))
                        .submit();
            }else {
                new SimpleBIInfo.Creator("game_46","云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .rese8("点击 云游戏运行页面-运行过程中-会员图标-时长包（xxx）")
                        .replaceXXX(gameDetail.gameName)
                        .gameId(gameDetail.gameId)
                        .rese2(String.valueOf(cloudGameType))
                        .submit();
            }
            if (LoginManager.getInstance().isLogin()){
                startGameWithBundle();
            }else {//未登录显示登录提示
                showConfirmDialog(getString(R.string.new_user_free));
            }
        }

        @Override
        public void onDownloadClick() {
            // Without either download address nothing happens, not even the click event.
            if (TextUtils.isEmpty(gameDetail.outerAndroid) && TextUtils.isEmpty(gameDetail.innerAndroid)){
                Logger.debug("CloudGameActivity","端内地址端外地址都为空");
                return;
            }
            new SimpleBIInfo.Creator("game_37","云游戏运行页面")
                    .rese8("点击 云游戏运行页面-下载按钮（xxx游戏名称）")
                    .rese1(AppConfig.getInstance().biSource)
                    .gameId(gameDetail.gameId)
                    .rese2(String.valueOf(cloudGameType))
                    .submit();
            // A result of 1 from GameUtil.downloadGame closes the play screen; other results keep
            // the game running.
            int loadType = GameUtil.downloadGame(gameDetail,BasePlayGameActivity.this,false);
            if (loadType == 1){
                finishPage();
            }
        }

        @Override
        public void onPrefetchVipInfo() {
            if (destroyed){
                return;
            }
            prefetchVipInfo();
        }
    };

    /**
     * Ends the loading phase: stops the frame animation, the progress animation and the marquee,
     * and hides the loading layout. Except for cloud type 6, it then starts the post-loading
     * chain: showPlayWayTipState builds the timer, then either the guide runs or
     * checkTencentDialog leads on to the remaining-time toast and member tip.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed){
                return;
            }
            if (loadingAnimation !=null && loadingAnimation.isRunning()){
                loadingAnimation.stop();
            }
            if (rocketAnim !=null){
                rocketAnim.stopRocketAnimation();
                if (marqueeView !=null && marqueeView.isFlipping()){
                    marqueeView.stopFlipping();
                }
                rocketAnim.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.GONE);
            // Cloud type 6 gets no timer, guide, dialog or tips at all.
            if (cloudGameType == 6){
                return;
            }
            showPlayWayTipState();
            // The guide needs cloud type 1 or 3, a guide view in the layout, a guideSwitch other
            // than "0", and needGuide, which computeNeedGuide set at the first frame. Otherwise
            // the chain goes straight to the picture dialog check.
            if ((cloudGameType == 1 || cloudGameType == 3)
                    && guideLayout!= null &&
                    !TextUtils.equals(AppConfig.getInstance().guideSwitch,"0") && needGuide){
                showGuide();
            }else {
                checkTencentDialog();
            }
        }
    };

    /**
     * Posted by handleTimeTip so that, after a remaining-time toast, the member tip comes 5 s
     * later.
     */
    private Runnable showUserTipRunnable = () -> {
      showUserTipIfActive();
    };

    protected void showUserTipIfActive() {
        if (destroyed){
            return;
        }
        startVipTipAnimation();
    }

    /**
     * Slides the member tip 80 dp down in 500 ms, fills its text as the slide starts, and 4 s
     * after it ends slides it out again through hideVipTip. Nothing happens while the guide is
     * showing, when the view is missing, or when GameUtil rules the tip out for this game, member
     * info and queue launch.
     */
    private void startVipTipAnimation() {
        if (vipUserTip ==null){
            return;
        }
        if (!guideShowing && GameUtil.needShowVipTip(vipInfo,gameDetail,cloudGameType)){
            if (GameUtil.isVipTipEnabled(gameDetail,launchBundle.containsKey("start_game_by_queue"))){
                ObjectAnimator translationAnim = ObjectAnimator.ofFloat(vipUserTip,"translationY",0.0f, DisplayUtil.dp2px(80.0f));
                translationAnim.setDuration(500);
                translationAnim.setRepeatCount(0);
                translationAnim.setInterpolator(new LinearInterpolator());
                translationAnim.addListener(new Animator.AnimatorListener() {
                    private void hideTipIfActive() {
                        if (destroyed){
                            return;
                        }
                        hideVipTip();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Cloud types 3 and 4, or a vipTipSwitch other than "1", show only the
                        // fixed tip string and hide the time views. Otherwise a number from 5 to 9
                        // (nextInt(5) + 5) is shown in timeText.
                        if (cloudGameType == 3 || cloudGameType == 4 ||
                                !TextUtils.equals(AppConfig.getInstance().vipTipSwitch,"1")){
                            //隐藏时间文字
                            tipText3.setText(getString(R.string.user_vip_play_tip));
                            timeText.setVisibility(View.GONE);
                            tipText4.setVisibility(View.GONE);
                        }else {
                            timeText.setVisibility(View.VISIBLE);
                            tipText4.setVisibility(View.VISIBLE);
                            int time = new Random().nextInt(5) + 5;
                            Logger.debug("CloudGameActivity","随机数"+time);
                            if (time < 5){
                                time = 5;
                            }
                            //设置时间
                            timeText.setText(time  +"");
                        }
                        vipUserTip.setVisibility(View.VISIBLE);
                        // Clearing vipTipSwitch makes later tips use the fixed text unless
                        // something sets the switch to "1" again.
                        AppConfig.getInstance().vipTipSwitch = "";
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (destroyed){
                            return;
                        }
                        // The 4 s hide is posted on handler, so onDestroy's queue clear drops it
                        // along with the other pending steps.
                        if (handler !=null){
                            //延迟4秒钟消失
                            handler.postDelayed(() ->
                                    hideTipIfActive(),4000);
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                translationAnim.start();
            }
        }
    }

    /**
     * Slides the tip from +80 dp to -60 dp in 500 ms. It hides the view both when the slide ends
     * and when it is cancelled, so a cancelled animation does not leave the tip half visible.
     */
    private void hideVipTip() {
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(vipUserTip,"translationY",
                DisplayUtil.dp2px(80.0f),DisplayUtil.dp2px(-60.0f));
        translationAnim.setDuration(500);
        translationAnim.setRepeatCount(0);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (destroyed){
                    return;
                }
                vipUserTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (destroyed){
                    return;
                }
                vipUserTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationAnim.start();
    }

    /**
     * Posted for 10 s by showTencentDialog and removed by its dismiss listener, so a dialog closed
     * earlier by the user is not dismissed again.
     */
    private Runnable dismissTencentRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed){
                return;
            }
            if (tencentDialog !=null && tencentDialog.isShowing()){
                tencentDialog.dismiss();
            }
        }
    };

    /**
     * Fallback end of loading, posted 1500 ms after the first frame. If the progress animation's
     * alpha end came first, onAlphaAnimationEnd has already removed it and set loadingFinished.
     */
    private Runnable loadingEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed){
                return;
            }
            if (!loadingFinished){
                loadingFinished = true;
                handler.post(hideLoadingRunnable);
            }
        }
    };
    /**
     * Member time in ms used during earlier counting intervals of this session.
     * requestUpdatePlayRecord adds each finished interval and subtracts the total from freshly
     * loaded remaining time.
     */
    private long usedPlayTime;//用户已经使用的总时长
    /**
     * Remaining member time (remainTimeLp for type 8, else remainTime) when the current counting
     * interval began. updateRemainingTime sets it from initFromIntent and after each refresh.
     */
    private long remainingTimeAtStart;//用户游戏开始的时候vip剩余时间

    /**
     * After an in-time payment in record mode 3 or 4, this reloads member info and either keeps
     * counting or relaunches the game with state 7. The relaunch happens when the request fails or
     * returns no member rights, and a failed request cancels the timer first.
     */
    private void requestUpdatePlayRecord() {
        UpdatePlayRecordRequest request = new UpdatePlayRecordRequest();
        request.request(new UpdatePlayRecordUidApi() {
            @Override
            public void fail(String reason) {
                if (destroyed){
                    return;
                }
                if (gamePlayTimer !=null){
                    gamePlayTimer.cancel();
                }
                Logger.debug("CloudGameActivity","更新失败"+reason);
                relaunchGame(cloudGameType, 7);
            }

            @Override
            public void upSuccess(UserVipInfoBeen userVipInfoBeen) {
                //根据更新结果继续计时或者重新拉起游戏
                if (destroyed){
                    return;
                }
                if (userVipInfoBeen!=null && userVipInfoBeen.resultData !=null && userVipInfoBeen.resultData.memberRights !=null){
                    resumeTimer();
                    Logger.debug("CloudGameActivity","更新用户uid,设置时长");
                    // Worked example: remainingTimeAtStart 600,000, remainTime now 540,000 and
                    // usedPlayTime 0 give 60,000 ms used. This must run before vipInfo is
                    // replaced, because it reads the old, locally decremented value.
                    if (playWay.gameWayAboutRecordTime == 4){
                        if (cloudGameType == 8){
                            usedPlayTime = usedPlayTime + remainingTimeAtStart - vipInfo.memberRights.remainTimeLp;//之前已经用完的时间加上之前剩余的时间减去现在剩余的时间
                        }else {
                            usedPlayTime = usedPlayTime + remainingTimeAtStart - vipInfo.memberRights.remainTime;//之前已经用完的时间加上之前剩余的时间减去现在剩余的时间
                        }
                        Logger.debug("CloudGameActivity","用户已经使用的时间"+usedPlayTime);
                    }
                    // playWay is recomputed from the new member info, so the mode checked below
                    // can differ from the one the timer was built for.
                    vipInfo = userVipInfoBeen.resultData;
                    playWay = GameUtil.getPlayGameWay(gameDetail,vipInfo);
                    Logger.debug("CloudGameActivity","============"+playWay.gameWayAboutRecordTime);
                    // Mode 1 cancels the timer; nothing is counted any more.
                    if (playWay.gameWayAboutRecordTime ==1){//游戏不用计时
                        if (gamePlayTimer !=null){
                            gamePlayTimer.cancel();
                        }
                    }else if (playWay.gameWayAboutRecordTime ==3){
                        if (gamePlayTimer !=null){
                            updateProgress(1.0f);
                            gamePlayTimer.cancel();
                            // Mode 3 restarts the timer with what is left of a 300,000 ms
                            // allowance: playedTime 120,000 leaves 180,000 ms. The progress is set
                            // back to full first.
                            gamePlayTimer.restart(playWay,300000-AppConfig.getInstance().playedTime);
                        }
                    }else {
                        // Other modes continue a running timer. The time used so far is taken off
                        // the new remaining time, for example 3,600,000 - 60,000 = 3,540,000 ms,
                        // and that becomes the new interval's baseline.
                        if (gamePlayTimer !=null && gamePlayTimer.running){
                            if (cloudGameType == 8){
                                vipInfo.memberRights.remainTimeLp = vipInfo.memberRights.remainTimeLp - usedPlayTime;
                            }else {
                                vipInfo.memberRights.remainTime = vipInfo.memberRights.remainTime - usedPlayTime;
                            }
                            updateRemainingTime(vipInfo.memberRights);
                            gamePlayTimer.resume();
                        }
                    }
                }else {
                    relaunchGame(cloudGameType, 7);
                }
            }
        },gameDetail,true);
    }

    /**
     * Requests member info with false as the last argument, where requestUpdatePlayRecord passes
     * true. It only keeps a result that has member rights, in pendingVipInfo; failures are logged
     * and change nothing.
     */
    private void prefetchVipInfo() {
        new UpdatePlayRecordRequest().request(new UpdatePlayRecordUidApi() {
            @Override
            public void fail(String reason) {
                Logger.debug("CloudGameActivity","提前获取失败-------------------"+reason);
            }

            @Override
            public void upSuccess(UserVipInfoBeen userVipInfoBeen) {
                if (destroyed){
                    return;
                }
                Logger.debug("CloudGameActivity","获取用户会员信息成功");
                if (userVipInfoBeen.resultData !=null && userVipInfoBeen.resultData.memberRights !=null){
                    pendingVipInfo = userVipInfoBeen.resultData;
                }
            }
        },gameDetail,false);
    }

    /**
     * Only the baseline changes; usedPlayTime keeps its total.
     */
    private void updateRemainingTime(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {
        //记录开始计时时的剩余时间
        if (cloudGameType == 8){
            remainingTimeAtStart = memberRights.remainTimeLp;
        }else {
            remainingTimeAtStart = memberRights.remainTime;
        }
    }

    /**
     * Subclass hooks around stream timing. pauseTimer runs when the member page opens and from
     * pausePlayTimer. resumeTimer runs after a successful member refresh and from resumePlayTimer.
     */
    protected abstract void pauseTimer();

    protected abstract void resumeTimer();

    /**
     * Reports the end of a pause, with whether the current status counts as playing. It is skipped
     * when the subclass disables member checks; resumePlayTimer posts it 2 s after resume.
     */
    private void reportPauseStopped() {
        if (destroyed){
            return;
        }
        if (!isVipCheckEnabled()) {
            return;
        }
        streamReporter.report("StreamingPauseStopped", gameDetail, isCurrentStatusPlaying());
    }

    /**
     * Counterpart of reportPauseStopped, posted 2 s after onPause; it always reports playing as
     * true.
     */
    private void pauseReportStarted() {
        if (destroyed){
            return;
        }
        if (!isVipCheckEnabled()) {
            return;
        }
        streamReporter.report("StreamingPauseStarted", gameDetail, true);
    }

    /**
     * Close listener of the setting dialog: logs the exit and brings back the floating button that
     * showGameSetting hid.
     */
    private void onSettingDialogDismissed() {
        //退出游戏设置页
        new SimpleBIInfo.Creator("exit","云游戏设置页面")
                .gameId(gameDetail.gameId)
                .rese2(String.valueOf(cloudGameType))
                .rese8("退出 云游戏设置页面（xxx游戏名称）")
                .submit();
        flowButton.setVisibility(View.VISIBLE);
        flowButton.restoreCollapse();
    }
    /**
     * Sets remainTimeText and finishEntry.tipType from the record mode, then builds the timer.
     * Mode 1 and unknown modes return before createTimer, so they get no countdown.
     */
    private void showPlayWayTipState(){
        if (playWay == null){
            return;
        }
        switch (playWay.gameWayAboutRecordTime){
            case 1:
                Logger.debug("CloudGameActivity","当前畅玩此游戏");
                // Free-limited games (freeSign 1) say that no time is used; other mode 1 games
                // show an unlimited label.
                remainTimeText = gameDetail.freeSign == 1 ?"您正在体验限免游戏，本次游戏不消耗时长" : GameUtil.buildRemainText("游戏剩余时长 ","不限时");
                return;
            case 2:
                Logger.debug("CloudGameActivity","此游戏是广告游戏试玩");
                remainTimeText = "本游戏仅供试玩，建议下载哦~";
                finishEntry.tipType = 12;
                break;
            case 3:
                Logger.debug("CloudGameActivity","正常扣减时长的玩游戏");
                remainTimeText = GameUtil.buildRemainText("游戏剩余时长 ",
                        TimeFormatter.format(playWay.currentRemainTime));
                finishEntry.tipType = 9;
                break;
            case 4:
                new SimpleBIInfo.Creator("game_67","云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .rese8("展示订购会员入口（游戏中）")
                        .replaceXXX(gameDetail.gameName)
                        .rese4(GameUtil.getMemberTag(BasePlayGameActivity.this,gameDetail,vipInfo))
                        .gameId(gameDetail.gameId)
                        .rese2(String.valueOf(cloudGameType))
                        .submit();
                Logger.debug("CloudGameActivity","试玩游戏");
                //默认显示剩余时长
                if (gameDetail.memberGameLevel ==1){
                    // Reads member time the same way onTick does: remainTimeLp for type 8,
                    // remainTime otherwise, or remainTimeUnlogged seconds times 1000 when logged
                    // out. Games of other levels use playWay.currentRemainTime.
                    remainTimeText = GameUtil.buildRemainText("游戏剩余时长 ",
                            TimeFormatter.format(LoginManager.getInstance().isLogin() ?(cloudGameType == 8 ?vipInfo.memberRights.remainTimeLp:vipInfo.memberRights.remainTime ): vipInfo.remainTimeUnlogged * 1000));
                }else {
                    remainTimeText = GameUtil.buildRemainText("游戏剩余时长 ",
                            TimeFormatter.format(playWay.currentRemainTime));
                }
                finishEntry.tipType = 1;
                break;
            default:
                Logger.debug("CloudGameActivity","未知状态");
                return;
        }
        createTimer();
    }

    private void createTimer()
       {
            // Top margin is 50 dp for portrait value "0" and 60 dp otherwise, and the timer view
            // can be dragged within trialDragLayout. The member tag and the new-user offer flag
            // are computed once here, from the vipInfo of this moment.
            gamePlayTimer = new GamePlayTimer.GamePlayTimerBuilder()
                    .setActivity(BasePlayGameActivity.this)
                    .setLeftMargin(DisplayUtil.dp2px(12.0f))
                    .setTopMargin(DisplayUtil.dp2px(TextUtils.equals(gameDetail.portrait,"0") ? 50.0f : 60.0f)).setDraggable(true).setDragLayout(trialDragLayout)
                    .setCloudGameType(cloudGameType)
                    .setVipInfo(vipInfo).setShowNewUserOffer(shouldShowNewUserPrompt())
                    .setMemberTag(GameUtil.getMemberTag(BasePlayGameActivity.this,gameDetail,vipInfo))
                    .setPlayWay(playWay)
                    .build();
            gamePlayTimer.setCallback(gamePlayTimerCallback);
        }

    /**
     * Decides whether the timer shows a new-user offer, by the play type from GameUtil. 102 and
     * 103 never show one; 104 checks only the new-user offer; other types check the first-order
     * offer, then the new-user offer. Any offer also needs memberGameLevel other than 2 and 3, its
     * open flag and a non-empty code.
     */
    private boolean shouldShowNewUserPrompt(){
        switch (GameUtil.getCloudPlayType(gameDetail,vipInfo)){
            case 102:
            case 103:
                return false;
            case 104:
                if (gameDetail.memberGameLevel !=2 && gameDetail.memberGameLevel !=3 && AlarmConfig.newUserOfferOpen && !TextUtils.isEmpty(AlarmConfig.newUserOfferCode)){
                    Logger.debug("CloudGameActivity","新用户9.9");
                    return true;
                }
                return false;
            default:
                if (gameDetail.memberGameLevel !=2 && gameDetail.memberGameLevel !=3){
                    if (AlarmConfig.firstOrderOfferOpen && !TextUtils.isEmpty(AlarmConfig.firstOrderOfferCode)){
                        Logger.debug("CloudGameActivity","新用户9.9");
                        return true;
                    }
                    if (AlarmConfig.newUserOfferOpen && !TextUtils.isEmpty(AlarmConfig.newUserOfferCode)){
                        Logger.debug("CloudGameActivity","新用户9.9");
                        return true;
                    }
                }
                return false;
        }
    }

    /**
     * Opens the member page from the timer icon or the confirm dialog. loginShown records whether
     * the user was logged out, gameLaunching stops onFinish from leaving meanwhile, and pauseTimer
     * halts stream timing. onResume later clears gameLaunching and resolves the login or payment
     * state.
     */
    private void startGameWithBundle(){
        loginShown = !LoginManager.getInstance().isLogin();
        gameLaunching = true;
        long currentTime = System.currentTimeMillis();
        Bundle data = new Bundle();
        data.putString("playGame","playGame");
        data.putString("recomendDialog",getRecommendTip());
        data.putBoolean("IsNeedShowRecordTime",true);
        data.putInt("user_runging_game_time",300000);
        pauseTimer();
        GameUtil.openVipPage(this,data,gameDetail,vipInfo);
    }


    /**
     * Subclasses can override the recommendation text sent to the member page.
     */
    protected String getRecommendTip(){
        return getString(R.string.record_time_tip1);
    }

    /**
     * Shows the game's picture dialog once per gameId. When the picture URL is set and not yet
     * recorded, Glide loads it first, and the dialog opens on handler either way, with an empty
     * URL if loading failed. Otherwise the chain goes on to handleTimeTip(2).
     */
    private void checkTencentDialog() {
        Logger.debug("CloudGameActivity","判断是否需要展示腾讯游戏弹窗");
        if (!TextUtils.isEmpty(gameDetail.tencentPic) && !hasTencentShown()){
            com.bumptech.glide.Glide.with(this).load(gameDetail.tencentPic).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    handler.post(() -> showTencentDialog(""));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // The URL is handed over only when the load model is a String. Returning false
                    // leaves Glide's normal handling of the result in place.
                    String url = "";
                    if (model !=null && model instanceof String){
                        url = gameDetail.tencentPic;
                    }
                    final String dialogUrl = url;
                    handler.post(() -> showTencentDialog(dialogUrl));
                    return false;
                }
            }).submit();
        }else {
            //不需要进行腾讯游戏提示
            handleTimeTip(2);
        }
    }

    //10秒后自动关闭
    private void showTencentDialog(String url) {
        // A dialog already on screen wins; a second load result does nothing.
        if (tencentDialog !=null && tencentDialog.isShowing()){
            return;
        }
        //展示了进行记录
        PreferenceUtil.putValue("tencent" + gameDetail.gameId,"tencent"+ gameDetail.gameId);
        tencentDialog = new TencentGameDialog(this,url);
        tencentDialog.show();
        tencentDialog.setCanceledOnTouchOutside(false);
        tencentDialog.setCancelable(false);
        // Closes itself after 10 s; either way, the dismiss listener goes on with
        // handleTimeTip(1).
        handler.postDelayed(dismissTencentRunnable,10000);
        tencentDialog.setOnDismissListener(dialog -> onTencentDialogDismissed(dialog));
    }

    private void onTencentDialogDismissed(DialogInterface d) {
        if (handler !=null){
            handler.removeCallbacks(dismissTencentRunnable);
        }
        handleTimeTip(1);
    }


    /**
     * Any non-empty stored value counts as shown; showTencentDialog writes one before showing the
     * dialog.
     */
    private boolean hasTencentShown() {
        //判断当前gameId是否展示过腾讯游戏的提示弹窗
        String hasAlarm = PreferenceUtil.getString("tencent" + gameDetail.gameId);
        return TextUtils.isEmpty(hasAlarm) ? false : true;
    }

    /**
     * Shows the remaining-time toast. If one was shown, the member tip waits 5 s on handler;
     * otherwise it starts at once. The code is only logged. onTipShown then lets the subclass
     * continue.
     */
    private void handleTimeTip(int code) {
        Logger.debug("CloudGameActivity","=============================="+code);
        if (!showRemainTimeTip()){
            Logger.debug("CloudGameActivity","展示---------------------"+uiShown);
            startVipTipAnimation();
        }else {
            //已提示剩余时间，延迟五秒再展示Tip
            handler.postDelayed(showUserTipRunnable,5000);
        }
        onTipShown();
    }

    protected abstract void onTipShown();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Decides at the first frame whether hideLoadingRunnable may show the guide. Types 6, 8 and 4
     * never get one, and neither does any game when guideSwitch is not "1". Games with visible ads
     * use the five-image guide until HAS_SHOW_FIVE_GUILDE is stored. Others use the four-image
     * guide until its key is stored, and an existing gameNoviceGuideNew value marks the four-image
     * guide as seen and skips it.
     */
    private void computeNeedGuide() {
        if (cloudGameType == 6 || cloudGameType == 8 ||
                cloudGameType == 4 ){
            needGuide = false;
            return;
        }
        if (TextUtils.equals(AppConfig.getInstance().guideSwitch,"1")){
            if (gameDetail.advertiseSign ==1 && !GameUtil.isAdvertiseHidden(gameDetail)){//显示全部信息
                needGuide = !TextUtils.isEmpty(PreferenceUtil.getString("HAS_SHOW_FIVE_GUILDE")) ? false : true;
            }else {//只显示常规四张
                needGuide = TextUtils.isEmpty(PreferenceUtil.getString("has_only_show_four_guilde")) ?  true : false;
                if (needGuide && !TextUtils.isEmpty(PreferenceUtil.getString("gameNoviceGuideNew"))){
                    needGuide = false;
                    PreferenceUtil.putValue("has_only_show_four_guilde","has_only_show_four_guilde");
                }
            }
        }else {
            needGuide = false;
        }
    }

    /**
     * Records the guide as seen before showing it, so each variant appears only until its key is
     * stored. The five-image variant runs in firstShow mode when either older guide key exists.
     * The four-image path returns without showing anything if gameNoviceGuideNew is stored. The
     * timer is hidden while the guide is up.
     */
    private void showGuide() {

        boolean isFiveCode = false;//判断是不是5张图
        boolean firstShow = false;//是不是只展示单张

        if (gameDetail.advertiseSign ==1 &&
                !GameUtil.isAdvertiseHidden(gameDetail)){//显示全部信息
            String fourImageGuide = PreferenceUtil.getString("has_only_show_four_guilde");
            String noviceGuide = PreferenceUtil.getString("gameNoviceGuideNew");
            if (!TextUtils.isEmpty(fourImageGuide) || !TextUtils.isEmpty(noviceGuide)){
                firstShow = true;
            }
            Logger.debug("CloudGameActivity","是否需要展示单张"+firstShow);
            isFiveCode = true;
            PreferenceUtil.putValue("HAS_SHOW_FIVE_GUILDE","HAS_SHOW_FIVE_GUILDE");
        }else {//只显示常规四张
            String text = PreferenceUtil.getString("gameNoviceGuideNew");
            PreferenceUtil.putValue("has_only_show_four_guilde","has_only_show_four_guilde");
            if (!TextUtils.isEmpty(text)){
                needGuide = false;
                Logger.debug("CloudGameActivity","不需要展示四张");
                return;
            }
        }
        if (gamePlayTimer!=null){
            gamePlayTimer.setTimerVisible(false);
        }
        guideLayout.setupGuide(gameDetail.portrait,flowButton,isFiveCode,firstShow);
        guideLayout.showCurrentGuide();
        guideLayout.setVisibility(View.VISIBLE);
        guideShowing = true;
        // When the guide ends, the chain goes on like the no-guide path (picture dialog check,
        // then tips), and the timer becomes visible again.
        guideLayout.setShowGuildeOverListener(() -> onGuideFinished());
    }

    private void onGuideFinished() {
        needGuide = false;
        checkTencentDialog();
        if (gamePlayTimer !=null){
            gamePlayTimer.setTimerVisible(true);
        }
    }

    /**
     * gameStatusType 1 and 3 count as playing for the pause-end report.
     */
    protected boolean isCurrentStatusPlaying() {
        return playWay.gameStatusType == 1 || playWay.gameStatusType == 3;
    }

    /**
     * The subclass layout supplies these IDs; findViewById gives null for absent ones. The null
     * checks in applyGameImages, applyRoundIcon, updateLoadingStatus and startVipTipAnimation
     * cover layouts without those views.
     */
    protected void findViews() {
        trialDragLayout = (ConstraintLayout) findViewById(R.id.trial_user_drag_lin);
        gameIcon = (RoundGameImageView) findViewById(R.id.game_icon);
        gameName = (TextView) findViewById(R.id.game_name);
        loadingLayout = (ConstraintLayout) findViewById(R.id.game_satrt_loading_rel);
        guideLayout = (GameGuideLayout) findViewById(R.id.game_guide_view);
        rocketAnim = (RocketLoadingAnim) findViewById(R.id.pcm_eat_pearsId);
        marqueeView = (ViewFlipper) findViewById(R.id.marquee_view);
        gameTips = (ImageView) findViewById(R.id.game_tips);
        noArchiveText = (TextView) findViewById(R.id.game_no_archive);
        flowButton = (CloudGameFlowButton) findViewById(R.id.cloud_game_flow_view);
        gameIconBg = findViewById(R.id.game_icon_bg);
        loadingBg = (ImageView) findViewById(R.id.game_loading_bg);
        vipUserTip = findViewById(R.id.vip_user_tip);
        timeText = (TextView) findViewById(R.id.time);
        tipText3 = (TextView) findViewById(R.id.text_tip3);
        tipText4 = (TextView) findViewById(R.id.text_tip4);
        qqIcon = (ImageView) findViewById(R.id.qq_icon);
        statusImg1 = (ImageView) findViewById(R.id.loading_status_img_1);
        statusImg2 = (ImageView) findViewById(R.id.loading_status_img_2);
        statusImg3 = (ImageView) findViewById(R.id.loading_status_img_3);
        statusImg4 = (ImageView) findViewById(R.id.loading_status_img_4);
        statusSign1 = (ImageView) findViewById(R.id.loading_status_sign_1);
        statusSign2 = (ImageView) findViewById(R.id.loading_status_sign_2);
        statusSign3 = (ImageView) findViewById(R.id.loading_status_sign_3);
        statusText1 = (TextView) findViewById(R.id.loading_status_text_1);
        statusText2 = (TextView) findViewById(R.id.loading_status_text_2);
        statusText3 = (TextView) findViewById(R.id.loading_status_text_3);
        statusText4 = (TextView) findViewById(R.id.loading_status_text_4);
        statusLayout = (ConstraintLayout) findViewById(R.id.loading_procress_status);
    }

    /**
     * Finishes with a custom transition; initFromIntent uses it to leave on bad launch data.
     */
    protected void finishActivityWithAnim() {
        finish();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(19)
    protected void hideSystemUi() {
        // The system UI flags are applied only when AppState enables immersive mode.
        if (AppState.getInstance().immersiveMode && Build.VERSION.SDK_INT > 11) {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Reads and checks the launch data and resets per-session state. A missing bundle, a missing
     * game detail or a source of -1 finishes the activity and returns early, leaving the later
     * fields at their defaults.
     */
    private void initFromIntent() {//前一个页面传进来的数据
        launchBundle = GameUtil.getBundle(getIntent());
        if (launchBundle == null) {//如果没有数据关闭页面
            finishActivityWithAnim();
            return;
        }
        gameLaunching = false;
        uiShown = false;

        reloadPending = false;
        gameDetail = GameUtil.getGameDetail(launchBundle);
        vipInfo = GameUtil.getVipInfo(launchBundle);
        sourceType = GameUtil.getSource(launchBundle);
        Logger.debug("CloudGameActivity","当前游戏来源"+sourceType);
        if (gameDetail ==null || sourceType == -1){//不允许没有进入来源
            finishActivityWithAnim();
            return;
        }
        if (vipInfo ==null){
            vipInfo = new UserVipInfoBeen.ResultDataBean();
            vipInfo.memberRights = new UserVipInfoBeen.ResultDataBean.MemberRightsBean();
        }
        cloudGameType = gameDetail.cloudGameType;
        firstFrameShown = false;
        finishEntry = new GameFinishEnty();
        needGuide = false;
        guideShowing = false;
        AppConfig.getInstance().cloudGameType = cloudGameType;
        loadingFinished = false;

        relaunching = false;
        loginShown = false;
        loginReturn = false;
        streamReporter = new StreamReporter();
        streamReporter.setVipInfo(vipInfo);
        resolutionList = new ArrayList<>();
        playWay = GameUtil.getPlayGameWay(gameDetail, vipInfo);
        // The starting quality follows the network type at launch only.
        int isWifi = NetworkUtil.isWifi() ? 1 : 0;
        if (isWifi ==1){
            qualityName = "高清";
            qualityCode = "2";
        }else {
            qualityName = "标清";
            qualityCode = "3";
        }
        foreground = true;
        // Sets the first counting baseline from the launch member info.
        updateRemainingTime(vipInfo.memberRights);
    }

    /**
     * initFromIntent runs first, so the fields it sets are in place for the subclass's
     * initPlayData.
     */
    @Override
    public void initData(){
        initFromIntent();
        initPlayData();
    }

    protected abstract void initPlayData();

    @Override
    @TargetApi(17)
    public void initView() {
        Logger.debug("CloudGameActivity","当前游戏信息:--------->版权"+gameDetail.memberGameLevel+"限免信息----------"+gameDetail.freeSign);
        // The subclass creates its play views first; then the flow button, icon, images and
        // progress animation are set up for this game.
        initPlayViews();
        flowButton.bind(gameDetail,launchBundle);
        applyRoundIcon();
        applyGameImages(gameDetail);
        rocketAnim.setNotifyAlphAnimatorEndListener(this);
        // Portrait value "1" plays the robot frame animation in gameTips; hideLoadingRunnable and
        // onDestroy stop it.
        if (TextUtils.equals(gameDetail.portrait,"1")){
            gameTips.setImageResource(R.drawable.robot_anim);
            loadingAnimation = (AnimationDrawable) gameTips.getDrawable();
            if (loadingAnimation !=null){
                loadingAnimation.start();
                Logger.debug("CloudGameActivity","开始动画");
            }
        }
        // Progress text color depends on the cloud type; other types keep the default color.
        if (cloudGameType == 9){
            rocketAnim.setProgressTextColor(getResources().getColor(R.color.color_8263ff_puglin));
        }else if (cloudGameType == 8){
            rocketAnim.setProgressTextColor(getResources().getColor(R.color.color_FF586C_light_play));
        }else if (cloudGameType == 3){
            rocketAnim.setProgressTextColor(getResources().getColor(R.color.color_2E9BFF_X86));
        }else if (cloudGameType == 1){
            if (rocketAnim !=null){
                rocketAnim.setProgressTextColor(getResources().getColor(R.color.color_10C74C));
            }
        }
        // Only portrait value "0" wires progress steps to the four-step loading status row.
        if (TextUtils.equals(gameDetail.portrait,"0")){
            rocketAnim.setCurrentPcmProgressForStatus(progress -> {
                updateLoadingStatus(progress);
            });
        }
        Logger.debug("CloudGameActivity","需要显示动画");
        if (rocketAnim !=null){
            Logger.debug("CloudGameActivity","显示吃豆人动画效果");
            int showTime;
            // Expected loading time per cloud type: types 1 and 3 use configured seconds times
            // 1000, type 8 uses lpGameLoadTime as it is, and others use 10,000 ms.
            switch (cloudGameType){
                case 1:
                    showTime = AppConfig.getInstance().wholeGameLoadSeconds * 1000;
                    break;
                case 3:
                    showTime = AppConfig.getInstance().lightGameLoadSeconds * 1000;
                    break;
                case 8:
                    showTime = AppConfig.getInstance().lpGameLoadTime;
                    break;
                default:
                    showTime = 10000;
                    break;
            }
            // Progress already reached on the loading screen shortens the run. Type 1 with 20 s
            // configured and progress 40 gives (100 - 40) x 20,000 / 100 = 12,000 ms, and the
            // animation starts from that position.
            float progress = GameUtil.getProgress(launchBundle);
            if (progress>0){
                showTime = (int) ((100.0f - progress) * showTime / 100.0f);
            }
            Logger.debug("CloudGameActivity","进度条加载时间-------------------------->"+showTime);
            rocketAnim.setmLastEaterPositionX(GameUtil.getProgress(launchBundle));
            rocketAnim.setVisibility(View.VISIBLE);
            rocketAnim.restartProgress(true,showTime);
        }
        // A marquee failure is logged and does not stop the screen from starting.
        try{
            GameViewUtil.bindMarquee(BasePlayGameActivity.this,gameDetail,marqueeView);
        }catch (Exception e){
            Logger.error(e);
        }
        // The plain click listener does nothing. The button callback routes code 1 to settings and
        // any other code to exit.
        flowButton.setOnClickListener(v -> ignoreClick(v));
        flowButton.setButtonOnClickListener(code -> onFlowButtonClick(code));
    }

    @Override
    public void initViewData() {
        RequestOptions options = new RequestOptions().placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        com.bumptech.glide.Glide.with(this).load(gameDetail.gameIcon).apply(options).into(gameIcon.getImageView());
        gameName.setText(gameDetail.gameName);
        initGameViews();
        loadingLayout.setVisibility(View.VISIBLE);
        onLoadingStart();
    }

    private static void ignoreClick(View v) {
    }

    /**
     * Code 1 logs three events (setting click, leaving the play page, entering the setting page)
     * before opening settings. Any other code logs the exit click and asks to exit.
     */
    private void onFlowButtonClick(int code) {
        if (code == 1){//设置游戏按钮的点击事件
            new SimpleBIInfo.Creator("game_0","云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("点击 云游戏运行页面-设置按钮（xxx游戏名称）")
                    .rese2(String.valueOf(cloudGameType))
                    .gameId(gameDetail.gameId)
                    .submit();
            new SimpleBIInfo.Creator("exit","云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .gameId(gameDetail.gameId)
                    .rese2(String.valueOf(cloudGameType))
                    .rese8("退出 云游戏运行页面（xxx游戏名称）")
                    .submit();
            new SimpleBIInfo.Creator("enter","云游戏设置页面")
                    .rese8("进入 云游戏设置页面（xxx游戏名称）")
                    .gameId(gameDetail.gameId)
                    .rese2(String.valueOf(cloudGameType))
                    .submit();
            showGameSetting();
        }else {
            new SimpleBIInfo.Creator("game_1","云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("点击 云游戏运行页面-退出游戏按钮（xxx游戏名称）")
                    .gameId(gameDetail.gameId)
                    .rese2(String.valueOf(cloudGameType))
                    .submit();
                onExitRequested();
        }
    }



    /**
     * The back key and the exit button both come here; backEnabled can block the dialog.
     */
    protected void onExitRequested() {
        if (!backEnabled){
            return;
        }
        showExitGameDialog(false);
    }

    /**
     * which 1 only closes the dialog; any other value also opens the member page.
     */
    private void onConfirmDialogClick(int which) {
        if (which == 1){
            //取消
            tipDialog.dismiss();
        }else {//确定
            tipDialog.dismiss();
            startGameWithBundle();
        }
    }

    protected void showGameSetting() {
        // Rebuilds the setting dialog on every open. The previous fragment is removed; type 8 then
        // gets the hand, shake and circuit variant, and other types get the resolution variant
        // with the current quality. remainTimeText of this moment becomes its starting time text.
        try{
            if (settingDialog !=null){
                getSupportFragmentManager().beginTransaction().remove(settingDialog).commitAllowingStateLoss();
            }
            //生成设置fragment
            settingDialog = cloudGameType == 8 ? GameSetingDialog.newInstance(remainTimeText,gameDetail,handEnabled,
                    shakeEnabled,circuitType) : GameSetingDialog.newInstance(remainTimeText,gameDetail,resolutionList,qualityName);
            // loaded tells the dialog whether the first frame has arrived; onFirstFrame sets it if
            // the frame arrives while the dialog is open.
            settingDialog.loaded = firstFrameShown;
            if (!settingDialog.isAdded()){
                Logger.debug("CloudGameActivity","展示设置按钮");
                flowButton.setVisibility(View.GONE);
                settingDialog.show(getSupportFragmentManager(),"gameSeting");
                settingDialog.setCloseListener(() -> onSettingDialogDismissed());
            }
            // Setting changes go to overridable hooks; shake and hand choices are saved through
            // GameUtil before the hook runs.
            settingDialog.setListener(new GameSetingDialog.GameSettingListener() {

                @Override
                public void onResolutionChanged(GameResolutionInfo resolutionInfo,String qualityName) {
                    // resolutionName takes the quality label before the subclass switches
                    // resolution.
                    resolutionName = qualityName;
                    chooseResolution(resolutionInfo);
                }

                @Override
                public void onShakeChanged(boolean checked) {
                    GameUtil.saveShakeMode(checked);
                    BasePlayGameActivity.this.onShakeChanged(checked);
                }

                @Override
                public void onHandChanged(boolean checked) {
                    GameUtil.saveHandMode(checked);
                    BasePlayGameActivity.this.onHandChanged(checked);
                }
                //音量调节
                @Override
                public void onVolumeChanged(int volume) {
                    onProgressChanged(volume);
                }

                @Override
                public void onCircuitSelected() {
                    BasePlayGameActivity.this.onCircuitSelected();
                }

                @Override
                public void onHelpClicked() {
                    //卡顿反馈
                    new SimpleBIInfo.Creator("gamesetting_7","云游戏设置页面")
                            .gameId(gameDetail.gameId)
                            .rese2(String.valueOf(cloudGameType))
                            .rese8("点击 云游戏设置页面-卡顿反馈按钮（xxx游戏名称）")
                            .rese9(playSource)
                            .submit();
                }

                @Override
                public void onSuperCircuitSelected() {
                    new SimpleBIInfo.Creator("gamesetting_13","云游戏设置页面")
                            .gameId(gameDetail.gameId)
                            .rese9(HmcpManager.getInstance().getCloudId())
                            .rese2(cloudGameType+"")
                            .rese8("点击 云游戏设置页面-超清线路按钮（xxx游戏名称）")
                            .replaceXXX(gameDetail.gameName)
                            .submit();
                    // Switching line relaunches as cloud type 9 with no completed state, so
                    // resolveStartFlag works from the launch bundle keys alone.
                    relaunchGame(9);
                }

            });
        }catch (Exception e){
            // Any exception while building or showing the dialog is only logged.
            Logger.debug("CloudGameActivity","出现异常");
        }
    }

    protected abstract void initPlayViews();

    protected abstract void initGameViews();

    /**
     * Empty hooks for subclasses; the base class calls them from the setting dialog listener and
     * from the app-state event.
     */
    public void onHandChanged(boolean checked) {

    }

    public void onShakeChanged(boolean checked) {

    }

    public void onCircuitSelected() {

    }

    public void onProgressChanged(int volume) {

    }

    public void chooseResolution(GameResolutionInfo resolutionInfo) {
    }

    public void onAppStateChanged(ApplicationBackgroundOrForegroundEvent event){

    }

    /**
     * Subscribed with an empty body; subclasses can override it to react to a resume request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needResumeRuningGame(GameResumeEvent entity) {
    }

    /**
     * Called by rocketAnim through the listener set in initView. When it comes first, it cancels
     * the 1500 ms fallback and ends loading itself.
     */
    @Override
    public void onAlphaAnimationEnd(){
        if (destroyed){
            return;
        }
        if (!loadingFinished){
            Logger.debug("CloudGameActivity","动画结束");
            handler.removeCallbacks(loadingEndRunnable);
            loadingFinished = true;
            handler.post(hideLoadingRunnable);
        }
    }


    /**
     * True only before the first frame, and only for launches started by ad, points or queue.
     */
    protected boolean isStartedByEntry(){
        if (firstFrameShown){
            return false;
        }
        if ( launchBundle.containsKey("start_game_by_watch_ad")){
            return true;
        }else if (launchBundle.containsKey("start_game_by_point")){
            return true;
        }else if (launchBundle.containsKey("start_game_by_queue")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Start source code for reports: "1" for ad, "3" for points, "2" for a retry or for a queue
     * start that is neither source 4 nor a queue login, otherwise empty. The checks run in this
     * order, so ad wins over points.
     */
    protected String getStartSourceCode(){
        if ( launchBundle.containsKey("start_game_by_watch_ad")){
            return "1";
        }else if (launchBundle.containsKey("start_game_by_point")){
            return "3";
        }else if (launchBundle.containsKey("start_game_by_retry_in_vip")){
            return "2";
        }else if (sourceType!=4 && launchBundle.containsKey("start_game_by_queue") && !launchBundle.containsKey("start_game_by_queue_login")){
            return "2";
        }else {
            return "";
        }
    }

    /**
     * Pauses the progress only before the first frame and only while the progress animation is
     * visible.
     */
    protected void pauseRocketAnim() {
        if (firstFrameShown){
            return;
        }
        if (rocketAnim !=null && rocketAnim.getVisibility() == View.VISIBLE){
            Logger.debug("CloudGameActivity","暂停吃豆人");
            rocketAnim.pauseProgressAnimator();
        }
    }

    protected abstract int getLayoutResId();

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * Opens the landscape or portrait finish screen by portrait value, then closes this one.
     * Passing any argument, even false, marks the time as ended by the server: types other than 8
     * then get tipType 11, and type 8 gets it only after more than 300,000 ms played. gameDetail
     * carries the current cloud type.
     */
    protected void openFinishPage(boolean... playTimeFromRemote) {
        Logger.debug("CloudGameActivity","跳转结束页面，使用当前的倒计时");
        Intent intent;
        gameDetail.cloudGameType = cloudGameType;
        if (TextUtils.equals(gameDetail.portrait,"0")){
            intent = new Intent(this, GamePlayTimeFinishLandActivity.class);
        }else {
            intent = new Intent(this, GamePlayTimeFinishActivity.class);
        }
        if (playTimeFromRemote!=null && playTimeFromRemote.length>0){
            if (cloudGameType != 8){
                finishEntry.tipType = 11;
            }else if (gamePlayTimer !=null && gamePlayTimer.getPlayedTime() > 300000){
                finishEntry.tipType = 11;
            }
        }

        // The prefetched member info replaces vipInfo when present.
        intent.putExtra("memberrights",pendingVipInfo !=null ? pendingVipInfo : vipInfo);
        intent.putExtra("gameEnty",finishEntry);
        intent.putExtra("gameDetail",gameDetail);
        // Modes 2 and 4 are flagged to the finish screen as a trial.
        intent.putExtra("gameTry",playWay.gameWayAboutRecordTime ==2 || playWay.gameWayAboutRecordTime == 4);
        startActivity(intent);
        finishPage();
    }

    protected abstract void finishPage();


    /**
     * Picks the start flag for a relaunch from an optional completed state, which is 0 when
     * absent. States 6, 4 and 7 give no flag. Otherwise launch keys win in the order ad, queue,
     * points. Without them, states 1, 2, 3 and 5 give the retry flag, and any other state,
     * including 0, gives none.
     */
    protected String resolveStartFlag(int... completedStateValue){
        int completedState = completedStateValue !=null &&completedStateValue.length>0 ? completedStateValue[0] : 0;
        if (completedStateValue!=null && completedStateValue.length > 0 && completedStateValue[0] == 6){
            return "";
        }
        if (completedState == 4 || completedState == 7){
            return "";
        }else {//重试
            boolean elseType = true;
            if (launchBundle.containsKey("start_game_by_watch_ad")){
                Logger.debug("CloudGameActivity","看广告进入游戏，加载失败重启");
                return "start_game_by_watch_ad";
            }else if (launchBundle.containsKey("start_game_by_queue")){
                Logger.debug("CloudGameActivity","排队进入游戏，失败重启");
                return "start_game_by_queue";
            }else if (launchBundle.containsKey("start_game_by_point")){
                return "start_game_by_point";
            }else {
                switch (completedState){
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        break;
                    default:
                        elseType = false;
                        break;
                }
                if (elseType ){
                    return "start_game_by_retry_in_vip";
                }else {
                    return "";
                }
            }
        }
    }

    /**
     * Restarts loading for cloudType. gameDetail is retagged, a landscape or portrait loading
     * screen is chosen, and the bundle carries the start flag, the member-info prefetch flag when
     * the state is 6, and the floating button state. Two queue-related keys are added when the
     * current type, not cloudType, is 1 or 8. This screen then closes.
     */
    protected void relaunchGame(int cloudType,int ... completedStateValue){
        Logger.debug("CloudGameActivity","开始重新拉起游戏,目标游戏类型"+cloudType);
        relaunching = true;
        reloadPending = false;
        Intent intent;
        gameDetail.cloudGameType = cloudType;
        if (TextUtils.equals(gameDetail.portrait,"0")){
            intent = new Intent(this,GameLoadingLandActivity.class);
        }else {
            intent = new Intent(this, GameLoadingPortraitActivity.class);
        }
        boolean isSixCode = completedStateValue!=null &&completedStateValue.length>0 && completedStateValue[0] == 6;
        String[] extras;
        if (cloudGameType != 1 && cloudGameType != 8){
            extras = new String[]{resolveStartFlag(completedStateValue),
                    isSixCode ? "need_ahead_get_user_vip_info" : "",
                    flowButton.getFlowViewState()};
        }else {
            extras = new String[]{"stick", "start_game_once_again_check_queue",
                    resolveStartFlag(completedStateValue),
                    isSixCode ? "need_ahead_get_user_vip_info" : "",
                    flowButton.getFlowViewState()};
        }
        intent.putExtra("bundle",GameUtil.buildGameBundle(gameDetail,vipInfo,3,0.0f,extras));
        startActivity(intent);
        finishPage();
    }

    /**
     * Sends one load event by type. 0 is the first frame with the reported and configured load
     * times, 1 is the start of loading, 2 is the cloud service start with the line type for
     * quick-start type 1 or 3 games, and 3 is a first frame timed locally from startTime. Other
     * values send nothing.
     */
    protected void reportLoadEvent(long loadTime, String cloudId, int type) {
        SimpleBIInfo.Creator creator;
        switch (type) {
            case 0: {
                String desc = "游戏第一帧到达（" + gameDetail.gameName
                        + "游戏名称）（加载时长" + loadTime + "毫秒）";
                long elapsed = System.currentTimeMillis() - startTime;
                creator = new SimpleBIInfo.Creator("game_5", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource).rese8(desc).rese3(getConfiguredLoadTime())
                        .rese5(String.valueOf(AppConfig.getInstance().queueRank)).rese6(String.valueOf(elapsed))
                        .rese7(String.valueOf(loadTime))
                        .gameId(gameDetail.gameId).rese2(String.valueOf(cloudGameType)).rese9(cloudId);
                break;
            }
            case 1:
                creator = new SimpleBIInfo.Creator("game_28", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .rese8("开始加载云游戏页面").gameId(gameDetail.gameId);
                break;
            case 2: {
                String typeText = String.valueOf(cloudGameType);
                String lineText = (cloudGameType == 1 || cloudGameType == 3) && GameUtil.isQuickStart(gameDetail)
                        ? AppConfig.getInstance().lineType : typeText;
                creator = new SimpleBIInfo.Creator("game_29", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource).rese8("启动云服务")
                        .rese5(String.valueOf(loadTime)).rese7("").gameId(gameDetail.gameId)
                        .rese2(String.valueOf(cloudGameType)).rese9("")
                        .rese10(lineText);
                break;
            }
            case 3: {
                long elapsed = System.currentTimeMillis() - startTime;
                String desc = "游戏第一帧到达（" + gameDetail.gameName
                        + "游戏名称）（加载时长" + elapsed + "毫秒）";
                creator = new SimpleBIInfo.Creator("game_5", "云游戏运行页面")
                        .rese1(AppConfig.getInstance().biSource).rese8(desc).rese5("0").rese3("0")
                        .rese6(String.valueOf(elapsed)).rese7("0")
                        .gameId(gameDetail.gameId).rese2(String.valueOf(cloudGameType)).rese9(cloudId);
                break;
            }
            default:
                return;
        }
        creator.submit();
    }

    /**
     * Configured load time as text for report type 0. It is empty for types other than 1, 3 and 8,
     * and lpGameLoadTime for type 8. For types 1 and 3, sourceType 1 and the type choose between
     * the two seconds settings.
     */
    private String getConfiguredLoadTime() {
        String loadTime = "";
        int configured;
        if (cloudGameType != 3 && cloudGameType != 1) {
            if (cloudGameType != 8) {
                return loadTime;
            }
            configured = AppConfig.getInstance().lpGameLoadTime;
        } else if (sourceType == 1) {
            if (cloudGameType == 1) {
                configured = AppConfig.getInstance().lightGameLoadSeconds;
            } else {
                configured = AppConfig.getInstance().wholeGameLoadSeconds;
            }
        } else if (cloudGameType != 3) {
            configured = AppConfig.getInstance().lightGameLoadSeconds;
        } else {
            configured = AppConfig.getInstance().wholeGameLoadSeconds;
        }
        loadTime = configured + "";
        return loadTime;
    }

    /**
     * Dismiss listener of the exit dialog: re-enables back, clears loginShown and restores the
     * floating button.
     */
    private void onExitDialogDismiss(DialogInterface dialog) {
        backEnabled = true;
        loginShown = false;
        flowButton.setVisibility(View.VISIBLE);
        flowButton.restoreCollapse();
    }

    /**
     * Remaining-time toast for cloud type 1; the return value says whether the mode counted as
     * handled. Mode 1 counts only for free-limited games and shows a toast only on a non-default
     * channel. tipStyle 1 adds the directed-traffic wording.
     */
    public boolean showPlayWayTipText() {
        boolean handled = false;
        switch (playWay.gameWayAboutRecordTime){
            case 3:
                handled = true;
                ToastUtil.showShort(gameDetail.tipStyle == 1 ? "游戏时长剩余" + TimeFormatter.format(playWay.currentRemainTime) + "当前正使用定向流量体验游戏" : "游戏时长剩余" +
                        TimeFormatter.format(playWay.currentRemainTime));
                break;
            case 1:
                if (gameDetail.freeSign == 1){
                    handled = true;
                    if (!ChannelConfig.currentChannel.equals(ChannelConfig.defaultChannel)){
                        ToastUtil.showShort(gameDetail.tipStyle == 1 ? "您正使用定向流量体验限免游戏，本次游戏不消耗时长" : getString(R.string.freetime_game_tip));
                    }
                }
                break;
            case 4:
                // Mode 4 reads member time as onTick does, but without the memberGameLevel check.
                long value = 0;
                if (LoginManager.getInstance().isLogin()){
                    if (cloudGameType == 8){
                        value = vipInfo.memberRights.remainTimeLp;
                    }else {
                        value = vipInfo.memberRights.remainTime;
                    }
                }else {
                    value = vipInfo.remainTimeUnlogged * 1000;
                }
                ToastUtil.showShort(gameDetail.tipStyle == 1 ? "游戏时长剩余" + TimeFormatter.format(value) +
                        "，当前正使用定向流量试玩会员游戏" : "游戏时长剩余" + TimeFormatter.format(value)  + "，当前正试玩会员游戏");
                handled = true;
                break;
            case 2:
                ToastUtil.showShort(gameDetail.tipStyle == 1 ? "您正在使用定向流量体验试玩游戏，建议下载哦~" :
                        "本游戏仅供试玩，建议下载哦~");
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Returns true when a remaining-time toast counts as shown, which makes handleTimeTip delay
     * the member tip. Type 6 and a missing playWay return false; type 1 goes through
     * showPlayWayTipText.
     */
    private boolean showRemainTimeTip() {
        Logger.debug("CloudGameActivity","----------------------------------提示剩余时间");
        if (cloudGameType == 6 || playWay == null){
            return false;
        }
        if (cloudGameType == 1){
            return showPlayWayTipText();
        }
        boolean handled = false;
        switch (playWay.gameWayAboutRecordTime){
            case 3:
                //依据传入的时间进行提示
                handled = true;
                ToastUtil.showShort("游戏时长剩余"+TimeFormatter.format(playWay.currentRemainTime));
                break;
            case 1:
                if (gameDetail.freeSign == 1){
                    handled = true;
                    if (!ChannelConfig.currentChannel.equals(ChannelConfig.defaultChannel)){
                        ToastUtil.showShort(getString(R.string.freetime_game_tip));
                    }
                }
                break;
            case 4:
                // Level-1 member games show the local member time; others show
                // playWay.currentRemainTime.
                if (gameDetail.memberGameLevel ==1){
                    ToastUtil.showShort("游戏时长剩余"+(LoginManager.getInstance().isLogin() ? (
                            cloudGameType == 8 ? TimeFormatter.format(vipInfo.memberRights.remainTimeLp) : TimeFormatter.format(vipInfo.memberRights.remainTime)
                    ) : TimeFormatter.format(vipInfo.remainTimeUnlogged * 1000)) +"，当前正试玩会员游戏");
                }else {
                    ToastUtil.showShort("游戏时长剩余"+TimeFormatter.format(playWay.currentRemainTime) +"，当前正试玩会员游戏");
                }
                handled = true;
                break;
            case 2:
                handled = true;
                ToastUtil.showShort("本游戏仅供试玩，建议下载哦~");
                break;
        }
        return handled;
    }

    /**
     * Empty here. onTick calls it with 0 to 1 during the last minute, and requestUpdatePlayRecord
     * calls it with 1.0 before a restart.
     */
    public void updateProgress(float nowCircuit){

    }

    /**
     * Transparency of the game picture; the play screens apply it to their video or web view.
     */
    public void setVideoAlpha(float alpha) {
    }

    /**
     * The user touched the game picture.
     */
    protected void onUserTouch() {
    }

    /**
     * The no-archive hint shows when archivePath is "0" and GameUtil reports an archive. In
     * portrait value "1" with an extra icon URL, the progress animation is re-anchored
     * horizontally centered, 10 dp below that icon.
     */
    private void applyGameImages(GameDetail gameDetail) {
        //更新游戏提示文字和背景图片
        if (noArchiveText == null){
            return;
        }
        if (TextUtils.equals(gameDetail.archivePath, "0") && GameUtil.hasArchive(gameDetail)) {
            noArchiveText.setVisibility(View.VISIBLE);
        } else {
            noArchiveText.setVisibility(View.GONE);
        }
        com.bumptech.glide.Glide.with(this).load(gameDetail.launchPic).into(loadingBg);
        if (!TextUtils.isEmpty(gameDetail.qqPic)){
            com.bumptech.glide.Glide.with(this).load(gameDetail.qqPic).into(qqIcon);
        }
        if (!TextUtils.isEmpty(gameDetail.qqPic) &&
                TextUtils.equals(gameDetail.portrait, "1") &&
                rocketAnim != null){
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToBottom = R.id.qq_icon;
            layoutParams.topMargin = DisplayUtil.dp2px(10.0f);
            rocketAnim.setLayoutParams(layoutParams);
        }
    }

    /**
     * Type 8 only: corner radius 3.0 and GameUtil's icon style.
     */
    private void applyRoundIcon(){
        if (gameIcon == null){
            return;
        }
        if (cloudGameType == 8){
            gameIcon.setRectRadius(3.0f);
            GameUtil.applyIconStyle(gameDetail,gameIcon,gameIconBg);
        }
    }

    /**
     * Asks for both storage permissions, with request code 1, when either one is missing.
     */
    protected void requestStoragePermission(){
        // 检查权限
        if ((ContextCompat.checkSelfPermission(BasePlayGameActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(BasePlayGameActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(BasePlayGameActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * which 1 cancels and keeps playing; any other value logs the confirmation and closes the
     * screen through finishPage.
     */
    private void onExitDialogClick(int which) {
        if (which == 1){
            exitDialog.dismiss();
            new SimpleBIInfo.Creator("game_3","云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("点击 云游戏运行页面-退出游戏按钮-取消退出（xxx游戏名称）")
                    .gameId(gameDetail.gameId)
                    .network("")
                    .rese2(cloudGameType+"")
                    .submit();
        }else {
            new SimpleBIInfo.Creator("game_2", "云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("点击 云游戏运行页面-退出游戏按钮-确定退出（xxx游戏名称）")
                    .gameId(gameDetail.gameId)
                    .rese2(cloudGameType+"")
                    .network("")
                    .submit();
            exitDialog.dismiss();
            finishPage();
        }
    }

    /**
     * Subclasses can return false to skip the pause reports, log the other click event, and make a
     * timed-out payment close type 8 instead of relaunching.
     */
    protected boolean isVipCheckEnabled() {
        return true;
    }

    protected abstract void onLoadingStart();

    /**
     * Replaces any open exit dialog. musttry swaps the right button text and style. The dialog
     * ignores outside touches and back, so only one of its buttons closes it.
     */
    private void showExitGameDialog(boolean musttry) {
        if (exitDialog != null && exitDialog.isShowing()){
            exitDialog.dismiss();
        }
        flowButton.setVisibility(View.GONE);
        backEnabled = true;
        exitDialog = new CommonDialog.CommonDialogBuilder()
                .setLayoutId(R.layout.migu_exit_game_layout)
                .setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip)
                .setWindowWidth(-1).setWindowHeight(-1).setTitle(-1, "")
                .setContext(BasePlayGameActivity.this)
                .setContent(R.id.dialog_content_id, getString(R.string.exit_game_tip))
                .setLeftButton(R.id.dialog_button1_id, getString(R.string.no))
                .setRightButton(R.id.dialog_button2_id, getString(musttry ? R.string.yes : R.string.exit_game_sure))
                .setButtonStyle(musttry ? R.drawable.color_ship_00a680_19: R.drawable.color_stroke_ship_00a680,musttry ? getResources().getColor(R.color.migu_white) : getResources().getColor(R.color.color_00A680) ).build();
        exitDialog.setOnButtonClickListener(which -> onExitDialogClick(which));
        exitDialog.show();
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(false);
        exitDialog.setOnDismissListener(dialog -> onExitDialogDismiss(dialog));
    }

    /**
     * Same dialog pattern for the login confirmation: cancel closes it, confirm opens the member
     * page.
     */
    private void showConfirmDialog(String text) {
        if (tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        tipDialog = new CommonDialog.CommonDialogBuilder()
                .setLayoutId(R.layout.dialog_double_btntip_layout)
                .setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip)
                .setContext(this)
                .setContent(R.id.dialog_content_id,text)
                .setLeftButton(R.id.dialog_button1_id,getString(R.string.no))
                .setRightButton(R.id.dialog_button2_id,getString(R.string.yes))
                .setButtonStyle(R.drawable.color_stroke_ship_00a680, getResources().getColor(R.color.color_00A680)).build();
        tipDialog.setOnButtonClickListener(which -> onConfirmDialogClick(which));
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
    }

    /**
     * Steps arrive as 1 to 4. Each step lights up and greys the previous one, so after step 3 only
     * step 3 is highlighted. Other values change nothing.
     */
    private void updateLoadingStatus(int status) {
        if (!TextUtils.equals(gameDetail.portrait, "0")) {
            return;
        }
        if (statusLayout == null) {
            return;
        }
        switch (status) {
            case 1:
                setStep1Active(true);
                break;
            case 2:
                setStep1Active(false);
                setStep2Active(true);
                break;
            case 3:
                setStep2Active(false);
                setStep3Active(true);
                break;
            case 4:
                setStep3Active(false);
                setStep4Active(true);
                break;
            default:
                break;
        }
    }

    private void setStep1Active(boolean isActive) {
        statusImg1.setImageResource(isActive ? R.mipmap.migu_loading_cloud : R.mipmap.migu_loading_cloud_gray);
        statusSign1.setImageResource(isActive ? R.mipmap.migu_loading_sign : R.mipmap.migu_loading_sign_gray);
        statusText1.setTextColor(isActive ? getResources().getColor(R.color.color_00C657) : getResources().getColor(R.color.migu_white));
    }

    private void setStep2Active(boolean isActive) {
        statusImg2.setImageResource(isActive ? R.mipmap.migu_loading_save : R.mipmap.migu_loading_save_gray);
        statusSign2.setImageResource(isActive ? R.mipmap.migu_loading_sign : R.mipmap.migu_loading_sign_gray);
        statusText2.setTextColor(isActive ? getResources().getColor(R.color.color_00C657) : getResources().getColor(R.color.migu_white));
    }

    private void setStep3Active(boolean isActive) {
        statusImg3.setImageResource(isActive ? R.mipmap.migu_loading_load : R.mipmap.migu_loading_load_gray);
        statusSign3.setImageResource(isActive ? R.mipmap.migu_loading_sign : R.mipmap.migu_loading_sign_gray);
        statusText3.setTextColor(isActive ? getResources().getColor(R.color.color_00C657) : getResources().getColor(R.color.migu_white));
    }

    /**
     * Step 4 has no check-mark view, so only its icon and text change.
     */
    private void setStep4Active(boolean isActive) {
        statusImg4.setImageResource(isActive ? R.mipmap.migu_loading_phone : R.mipmap.migu_loading_phone_gray);
        statusText4.setTextColor(isActive ? getResources().getColor(R.color.color_00C657) : getResources().getColor(R.color.migu_white));
    }

    /**
     * Runs once per screen. It marks an open setting dialog as loaded, clears the loading wait
     * time, posts GameStartedEvent and decides the guide. It then restarts progress for 1000 ms
     * and queues the 1500 ms fallback that ends loading.
     */
    protected void onFirstFrame(){
        if (firstFrameShown){
            return;
        }
        if (settingDialog !=null && settingDialog.getDialog() !=null && settingDialog.getDialog().isShowing()){
            settingDialog.loaded = true;
        }
        AppConfig.getInstance().loadingWaitTime = 0L;
        org.greenrobot.eventbus.EventBus.getDefault().post(new GameStartedEvent());
        firstFrameShown = true;
        computeNeedGuide();
        rocketAnim.restartProgress(false,1000);
        Logger.debug("CloudGameActivity","游戏第一帧到了，需要关闭动画");
        handler.postDelayed(loadingEndRunnable,1500);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Screen adaptation runs before super.onCreate.
        DisplayUtil.adaptScreen(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Clears fromPayPage, releases the floating button, stops the frame animation, closes the
        // exit dialog, and reports the end of the game for source 4.
        super.onDestroy();
        AppState.getInstance().fromPayPage = false;
        if (flowButton!=null){
            flowButton.release();
        }
        if (loadingAnimation !=null && loadingAnimation.isRunning()){
            loadingAnimation.stop();
        }
        if (exitDialog !=null && exitDialog.isShowing()){
            exitDialog.dismiss();
        }
        if (sourceType == 4) {
            new SimpleBIInfo.Creator("game_35", "云游戏运行页面")
                    .rese1(AppConfig.getInstance().biSource)
                    .rese8("结束云游戏")
                    .gameId(gameDetail.gameId)
                    .definition(cloudGameType == 1 || cloudGameType == 3 ? qualityName : "")
                    .rese2(cloudGameType + "")
                    .rese9(playSource)
                    .submit();
        }
        marqueeView.stopFlipping();
        // The play record gets the session's time played as the session ends (left, timed out or
        // relaunched), so the time served for the next play follows it.
        if (gamePlayTimer !=null){
            gamePlayTimer.cancel();
            // The result is not used; failures are only logged.
            new UpdatePlayRecordRequest().request(new UpdatePlayRecordUidApi() {
                @Override
                public void fail(String reason) {
                    Logger.debug("CloudGameActivity","结束时更新时长失败"+reason);
                }

                @Override
                public void upSuccess(UserVipInfoBeen userVipInfoBeen) {
                }
            },gameDetail,true);
        }
        // Queued runnables are dropped last, after the final record request has been sent.
        if (handler !=null){
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the exit flow, and super.onKeyDown is not called for it; other keys keep
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitRequested();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Marks the screen as in the background; pausePlayTimer pauses only once the first frame has
     * arrived.
     */
    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
        paused = true;
        pausePlayTimer();
    }

    private void pausePlayTimer() {
        if (!firstFrameShown) {
            return;
        }
        // Types 8 and 6 send no pause report; others send it 2 s later.
        if (cloudGameType != 8 && cloudGameType != 6) {
            handler.postDelayed(() -> pauseReportStarted(), 2000);
        }
        if (gamePlayTimer!=null && gamePlayTimer.running){
            gamePlayTimer.pause();
        }
        pauseTimer();
    }

    /**
     * Acts only after the first frame and while foreground is false, as onPause leaves it.
     */
    private void resumePlayTimer() {
        if (firstFrameShown && !foreground) {
            if (cloudGameType != 8 && cloudGameType != 6) {
                handler.postDelayed(() -> reportPauseStopped(), 2000);
            }
            resumeTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent payResultEvent) {
        // Only stored here; onResume applies it once this screen is visible again.
        this.payResultEvent = payResultEvent;
    }

    /**
     * A game result event closes the screen through finishPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(GameResultEvent event) {
        if (destroyed) {
            return;
        }
        finishPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(ApplicationBackgroundOrForegroundEvent event) {
        onAppStateChanged(event);
    }

    /**
     * Order matters. resumePlayTimer runs before any branch; a pending reload then relaunches with
     * state 6, and a login return opens the finish screen. Otherwise pay data decides. Coming back
     * from the pay page without an event counts as a success, timed out when playedTime is 0 or
     * less.
     */
    @Override
    protected void onResume() {

        DisplayUtil.setFullScreen(getWindow());
        super.onResume();
        gameLaunching = false;
        startTime = System.currentTimeMillis();
        resumePlayTimer();
        if (reloadPending) {
            relaunchGame(cloudGameType, 6);
            return;
        }
        if (loginShown && loginReturn){
            loginShown = false;
            loginReturn = false;
            openFinishPage();
            return;
        }
        loginShown = false;
        loginReturn = false;
        // With no pay data, a pendingVipCheck with no played time left refreshes member state and
        // opens the finish screen as server-timed; otherwise a running timer continues.
        if (payResultEvent == null && !AppState.getInstance().fromPayPage) {
            if (pendingVipCheck && AppConfig.getInstance().playedTime <= 0) {
                refreshVipState();
                openFinishPage(true);
            } else {
                pendingVipCheck = false;
                if (gamePlayTimer!=null && gamePlayTimer.running){
                    gamePlayTimer.resume();
                }
            }
        } else {
            if (payResultEvent == null) {
                payResultEvent = new PayResultEvent();
                payResultEvent.paySuccess = true;
                payResultEvent.timeout = AppConfig.getInstance().playedTime <= 0;
            }
            pendingVipCheck = false;
            Logger.debug("CloudGameActivity", "判断用户是否已经订购成功");
            onPayResult(payResultEvent);
            payResultEvent = null;
            AppState.getInstance().fromPayPage = false;
        }
    }

    /**
     * Pay outcomes are checked in this order. Success with a pending reload relaunches with state
     * 6, and source 6 ignores the rest. Success after a timeout relaunches with state 7, or closes
     * for type 8 without member checks. A timeout without success opens the finish screen. An
     * in-time success refreshes modes 3 and 4, and otherwise closes (type 8) or relaunches;
     * anything else resumes a running timer.
     */
    private void onPayResult(PayResultEvent payResultEvent) {
        Logger.debug("CloudGameActivity", "支付超时" + payResultEvent.paySuccess + payResultEvent.timeout);
        if (payResultEvent.paySuccess && reloadPending) {
            relaunchGame(cloudGameType, 6);
        }else if (sourceType == 6){
            return;
        }else if (payResultEvent.timeout && payResultEvent.paySuccess) {
            if (!isVipCheckEnabled() && cloudGameType == 8){
                finishPage();
            }else {
                relaunchGame(cloudGameType,7);
                Logger.debug("CloudGameActivity", "支付成功超时");
            }
        } else if (payResultEvent.timeout) {
            Logger.debug("CloudGameActivity", "没有支付超时");
            if (gamePlayTimer!=null){
                gamePlayTimer.cancel();
            }
            openFinishPage(true);
        } else if (payResultEvent.paySuccess) {
            Logger.debug("CloudGameActivity", "没有超时支付成功");
            if (playWay.gameWayAboutRecordTime ==3 || playWay.gameWayAboutRecordTime ==4){
                Logger.debug("CloudGameActivity", "play用户更新vip信息");
                requestUpdatePlayRecord();
            }else {
                if (gamePlayTimer!=null){
                    gamePlayTimer.cancel();
                }
                if (cloudGameType == 8){
                    finishPage();
                }else {
                    Logger.debug("CloudGameActivity", "试玩用户更新vip信息");
                    relaunchGame(cloudGameType,7);
                }
            }
        } else {
            if (gamePlayTimer!=null && gamePlayTimer.running){
                gamePlayTimer.resume();
            }
        }
    }

    /**
     * Subclass reloads member state; it is called when time runs out and before a finish triggered
     * by pendingVipCheck.
     */
    protected abstract void refreshVipState();

}
