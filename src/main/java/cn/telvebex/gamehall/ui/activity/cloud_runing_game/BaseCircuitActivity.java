/*
 * Shows a loading screen while a running cloud game switches line, then decides whether the game
 * may start again and opens the matching player screen. `initData` reads the game from the intent
 * bundle and must run before `initView`, which fills in game info, the rocket progress bar, the
 * robot animation and the flow button. A sticky `GameFinishEvent` starts the switch: after 3
 * seconds the ARM path first asks `HmcpManager` for the save-archive status, while the other path
 * goes straight to `checkGameStatus`. `checkGameStatus` reads the user's VIP data and either calls
 * `GameStatusPresenter.launchGame` or shows a two-button dialog that ends this page. The presenter
 * answers through `onStartGame` or `onLoadFailed`. The inherited `destroyed` flag guards every
 * delayed or asynchronous callback.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.event.game.GameFinishEvent;
import cn.telvebex.gamehall.event.game.GameResultEvent;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.presenter.game.GameQueuePresenter;
import cn.telvebex.gamehall.presenter.game.GameStatusPresenter;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.report.GameErrorReporter;
import cn.telvebex.gamehall.ui.activity.user.CustomerServiceActivity;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.game.GameViewUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.widget.CloudGameFlowButton;
import cn.telvebex.gamehall.widget.dialog.CommonDialog;
import cn.telvebex.gamehall.widget.game.RocketLoadingAnim;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.UserInfo;
import com.haima.hmcp.listeners.OnSaveGameCallBackListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout and bind the views. As the `GameStatusView`, it receives
 * `onStartGame` and `onLoadFailed` from the `GameStatusPresenter` it creates in `initData`.
 */
public abstract class BaseCircuitActivity extends BaseActivity implements GameStatusPresenter.GameStatusView {
    /**
     * Assigned by the subclass in `initViews`. `gameNameView`, `gameImage`, `robotImageView`,
     * `rootLayout`, `loadingAnim` and `flowButton` are used without null checks in `initView`, so
     * they must be bound. `archiveButton` and `flipper` may stay null.
     */
    protected TextView gameNameView;
    protected CloudGameFlowButton flowButton;
    protected RoundGameImageView gameImage;
    protected RocketLoadingAnim loadingAnim;
    protected ViewFlipper flipper;
    protected ConstraintLayout rootLayout;
    protected ImageView robotImageView;
    protected ImageView qqPicView;
    protected ImageView launchPicView;
    protected TextView archiveButton;
    /**
     * Exit-confirmation dialog, kept apart from `dialog` so that `showErrorDialog` can close both
     * before it shows its own.
     */
    private CommonDialog exitDialog;

    private GameDetail gameDetail;
    private Bundle intentBundle;
    private String gameIconUrl;
    private boolean isArmGame;
    private String packageName;
    private String gameId;
    private GameStatusPresenter gamePresenter;
    /**
     * Archive-query retries done so far. `fail` retries only while it is 0, so a query is tried at
     * most twice before the error dialog appears.
     */
    private int retryCount;
    /**
     * The status or error dialog currently on screen. Each `show...` method replaces it, after
     * dismissing a visible one.
     */
    private CommonDialog dialog;
    /**
     * Set by the first `GameFinishEvent` so repeated deliveries are ignored. Reset to false in
     * `initData`.
     */
    private boolean gameFinished;
    private AnimationDrawable robotAnimation;

    protected BaseCircuitActivity() {
    }


    /**
     * `new Handler()` binds to the calling thread's Looper. `useTime` is in milliseconds, so 3000
     * runs `checkGameStatus` after 3 seconds.
     */
    private void queryStatusDelayed(int useTime) {
        new Handler().postDelayed(this::checkGameStatus, useTime);
    }

    /**
     * Handles a status-dialog button; every path ends with `finishActivity`. Result 1 only
     * dismisses. For any other result, type 110 hands the game to `GameUtil.handleStatusAction`.
     * Types 120 and 140 do nothing more. Every other type opens the purchase page, marked with
     * "playGame", but only for a logged-in user.
     */
    private void handleDialogResult(int type,
                                    UserVipInfoBeen.ResultDataBean resultDataBean,
                                    int result) {
        if (result == 1) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            if (type == 110) {
                GameUtil.handleStatusAction(gameDetail, this, false);
            } else {
                dialog.dismiss();
                if (type != 120 && type != 140 && LoginManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("playGame", "playGame");
                    GameUtil.openPurchasePage(this, bundle, gameDetail, resultDataBean);
                }
            }
        }
        finishActivity();
    }

    /**
     * Body-click listener for the flow button. It does nothing, so only the callback set through
     * `setButtonOnClickListener` reacts.
     */
    private static void onViewClick(View v) {
    }

    /**
     * When `archiveButton` is null the method returns before any pictures load or the layout
     * changes. The archive button is shown only when `archivePath` equals "0" and the game
     * supports archives.
     */
    private void updateGameViews(GameDetail gameDetail) {
        if (archiveButton == null) {
            return;
        }
        if (TextUtils.equals(gameDetail.archivePath, "0") && GameUtil.isArchiveSupported(gameDetail)) {
            archiveButton.setVisibility(View.VISIBLE);
        } else {
            archiveButton.setVisibility(View.GONE);
        }
        Glide.with(this).load(gameDetail.launchPic).into(launchPicView);
        // The QQ picture loads only when a URL is present. The same condition, together with
        // portrait "1", re-anchors the loading animation below it.
        if (!TextUtils.isEmpty(gameDetail.qqPic)) {
            Glide.with(this).load(gameDetail.qqPic).into(qqPicView);
        }
        if (!TextUtils.isEmpty(gameDetail.qqPic) && TextUtils.equals(gameDetail.portrait, "1")) {
            if (loadingAnim != null) {
                // New params replace all earlier constraints. The animation is centred
                // horizontally under `R.id.qq_icon` with a 10 dp top gap.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToBottom = R.id.qq_icon;
                layoutParams.topMargin = DisplayUtil.dp2px(10.0F);
                loadingAnim.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Stops the local animations before handing over. It passes the rocket's last eater X position
     * so the next screen can continue the progress.
     */
    private void startGameActivity(GameDetail gameDetail,
                                   UserVipInfoBeen.ResultDataBean resultDataBean, Class startActivity) {
        loadingAnim.stopRocketAnimation();
        if (flipper != null && flipper.isFlipping())
            flipper.stopFlipping();
        Intent intent = new Intent(this, startActivity);
        // Each start marker is passed as its own key name when the intent carried it, and as ""
        // otherwise. A queue start, for example, passes "start_game_by_queue" in that slot.
        Bundle startBundle = GameUtil.buildStartBundle(gameDetail, resultDataBean, GameUtil.getStartSource(intentBundle),
                loadingAnim.getmLasteEatErPositionX(),
                intentBundle.containsKey("start_game_by_watch_ad") ? "start_game_by_watch_ad" : "",
                intentBundle.containsKey("start_game_by_queue") ? "start_game_by_queue" : "",
                intentBundle.containsKey("start_game_by_point") ? "start_game_by_point" : "");
        intent.putExtra("bundle", startBundle);
        startActivity(intent);
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
        // Finishing removes this loading page from the back stack, so Back from the game does not
        // return here.
        finish();
    }

    /**
     * Dismisses any visible dialog first, so only one status dialog exists. The dialog cannot be
     * cancelled, so the user must pick a button, and `handleDialogResult` then closes the page.
     */
    private void showDoubleButtonDialog(String tips, String left, String right,
                                        int type,
                                        UserVipInfoBeen.ResultDataBean resultDataBean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CommonDialog.CommonDialogBuilder()
                .setLayout(R.layout.dialog_double_btntip_layout)
                .setActivity(this)
                .setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip)
                .setLeftButton(R.id.dialog_button1_id, left)
                .setRightButton(R.id.dialog_button2_id, right)
                .setContent(R.id.dialog_content_id, (CharSequence) tips)
                .setExtraView(R.id.new_user_priviege)
                .build();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Only types 130, 104 and 106 can overlay the game-name label, and only when `GameUtil`
        // asks for it and the dialog has a root layout.
        if (type == 130 || type == 104 || type == 106) {
            if (GameUtil.needShowGameLabel(gameDetail) && dialog.getRootLayout() != null) {
                GameNameHelper gameNameHelper = new GameNameHelper(this);
                gameNameHelper.showOnLayout(dialog.getRootLayout(), 0, 0, gameDetail.gameId,
                        gameDetail);
            }

        }

        dialog.setOnButtonClickListener(result -> handleDialogResult(type, resultDataBean, result));
    }

    /**
     * With result 1 the page closes only while the device is online. Offline, a toast is shown and
     * the error dialog stays open. Any other result opens customer service and then finishes.
     */
    private void onErrorDialogClick(int result) {
        if (result == 1) {
            if (!NetworkUtil.isConnected()) {
                ToastUtil.show(getString(R.string.net_disconnect_check));
                return;
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
            // 去帮助
            startActivity(new Intent(this, CustomerServiceActivity.class));
        }
        finishActivity();
    }

    /**
     * Both choices submit a BI event: "game_3" for result 1 and "game_2" otherwise, each carrying
     * `cloudGameType` as `rese2`. Only a result other than 1 closes the page.
     */
    private void onExitDialogClick(int result) {
        exitDialog.dismiss();
        SimpleBIInfo.Creator creator;
        if (result == 1) {
            creator = new SimpleBIInfo.Creator("game_3", "云游戏运行页面")
                    .rese8("点击 云游戏运行页面-退出游戏按钮-取消退出（xxx游戏名称）")
                    .gameId(gameDetail.gameId);
        } else {
            creator = new SimpleBIInfo.Creator("game_2", "云游戏运行页面")
                    .rese8("点击 云游戏运行页面-退出游戏按钮-确定退出（xxx游戏名称）")
                    .gameId(gameDetail.gameId);
        }
        creator.rese2(gameDetail.cloudGameType + "").submit();
        if (result == 1) {
            return;
        }

        finishActivity();
    }

    /**
     * The `result` argument is ignored. Every tap on the flow button's exit control logs "game_1"
     * and asks for confirmation.
     */
    private void onExitButtonClick(int result) {
        new SimpleBIInfo.Creator("game_1", "云游戏运行页面")
                .rese1(AppConfig.getInstance().biRese1Value)
                .gameId(gameDetail.gameId).rese2(gameDetail.cloudGameType + "")
                .rese8("点击 云游戏运行页面-退出游戏按钮（xxx游戏名称）").submit();
        showExitDialog();
    }

    /**
     * Binds the button to the game and the original intent extras. Its exit control leads to
     * `onExitButtonClick`.
     */
    private void setupFlowButton() {
        flowButton.setVisibility(View.VISIBLE);
        flowButton.bind(gameDetail, intentBundle);
        flowButton.setOnClickListener(BaseCircuitActivity::onViewClick);
        flowButton.setButtonOnClickListener(this::onExitButtonClick);
    }

    /**
     * Skips work once the activity is destroyed, so `finish` and the transition do not run on a
     * page that is already gone.
     */
    private void finishWithTransition() {
        if (destroyed) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }

    /**
     * An empty name leaves the layout's text. The icon shows the loading colour both while loading
     * and on error.
     */
    private void loadGameInfo() {
        if (!TextUtils.isEmpty(gameDetail.gameName))
            gameNameView.setText(gameDetail.gameName);
        if (!TextUtils.isEmpty(gameIconUrl)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.default_pic_loading_color)
                    .error(R.color.default_pic_loading_color);
            Glide.with(this).load(gameIconUrl).apply(options).into(gameImage.getImageView());

        }
    }

    /**
     * Asks the cloud SDK whether the game's save archive is finished before the status check.
     * Logged-in users send their user id as both token and id, and guests send `guestUserId` for
     * both.
     */
    private void queryArchiveStatus() {
        Logger.debug("BaseCircuitActivity", "海马游戏查询游戏的存档进度情况");
        UserInfo userInfo = new UserInfo();
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getUserInfo() == null) {
                // Logged in but with no user info yet: a status check is scheduled 100 ms later.
                queryStatusDelayed(100);
            } else {
                userInfo.userToken = LoginManager.getInstance().getUserInfo().getUserId() + "";
                userInfo.userId = LoginManager.getInstance().getUserInfo().getUserId() + "";
            }
        } else {
            userInfo.userToken = AppConfig.getInstance().guestUserId;
            userInfo.userId = AppConfig.getInstance().guestUserId;
        }
        HmcpManager.getInstance().getGameArchiveStatus(packageName, userInfo,
                new OnSaveGameCallBackListener() {
                    @Override
                    public void success(boolean isCompleted) {
                        Logger.info("BaseCircuitActivity", "海马切换x86已完成存档");
                        if (destroyed) {
                            return;
                        }
                        queryStatusDelayed(100);
                    }

                    @Override
                    public void fail(String message) {
                        Logger.info("BaseCircuitActivity", "海马切换x86存档保存失败");
                        if ((destroyed)) {
                            return;
                        }
                        if (retryCount == 0) {
                            // `this::retryQuery` refers to the listener's own `retryQuery` below,
                            // not to a method of the activity.
                            new Handler().postDelayed(this::retryQuery, 1000);
                        } else {
                            ToastUtil.show(getString(
                                    NetworkUtil.isConnected() ? R.string.saving
                                            : R.string.net_disable));
                            Map<String, String> map = new HashMap<>();
                            map.put("cid", HmcpManager.getInstance().getCloudId());

                            String param = new Gson().toJson(map);
                            GameErrorLogInfo gameErrorLogInfo = new GameErrorLogInfo("", message, "线路切换，海马切x86报错", param);
                            GameErrorReporter.getInstance().report(gameErrorLogInfo);

                            new SimpleBIInfo.Creator("playerror", "启动游戏报错")
                                    .rese8("线路切换，海马切x86报错").rese6("")
                                    .reason(message).gameId(gameId)
                                    .rese2("1").rese10("err4").submit();

                            showErrorDialog();
                        }
                    }

                    // Increments the counter before querying again, so the next failure takes the
                    // error path instead of retrying forever.
                    private void retryQuery() {
                        if (destroyed) {
                            return;
                        }
                        retryCount++;
                        queryArchiveStatus();
                    }
                });
    }

    /**
     * Closes the exit dialog and any status dialog so only this one shows, and reports the failure
     * through `GameUtil.reportGameError` with code 10. Choices go to `onErrorDialogClick`.
     */
    private void showErrorDialog() {
        Logger.debug("BaseCircuitActivity", "展示失败弹窗");
        if (destroyed) {
            return;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int imgRes = R.id.dialog_big_img_sing_id;
        int drawableRes = R.mipmap.migu_error_tip;
        String message = getResources().getString(R.string.runing_game_error);
        String left = getString(R.string.runing_game_need_help);
        GameUtil.reportGameError(gameDetail.gameId, gameDetail.cloudGameType, "", 10, "", message, false);
        String right = getString(R.string.runing_game_exit);
        // The labels cross the variable names: button1 shows the exit text held in `right`, and
        // button2 shows the help text held in `left`.
        dialog = new CommonDialog.CommonDialogBuilder()
                .setLayout(R.layout.dialog_double_btntip_layout)
                .setContent(R.id.dialog_content_id, (CharSequence) message)
                .setActivity(this)
                .setImage(imgRes, drawableRes)
                .setLeftButton(R.id.dialog_button1_id, right)
                .setRightButton(R.id.dialog_button2_id, left)
                .build();
        dialog.setOnButtonClickListener(this::onErrorDialogClick);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Delayed entry from the ARM branch of `gameFinishEvent`. It re-checks `destroyed` because the
     * activity may close during the 3-second wait.
     */
    private void retryArchiveQuery() {
        if ((destroyed)) {
            return;
        }
        queryArchiveStatus();
    }

    /**
     * A null presenter means `initData` found no game, so the error dialog is shown. If the VIP
     * query fails, the game is launched anyway.
     */
    private void checkGameStatus() {
        if ((destroyed)) {
            return;
        }

        if (gamePresenter == null) {
            showErrorDialog();
            return;
        }

        new GameQueuePresenter().queryVipInfo(gameDetail,
                new GameQueuePresenter.QueueStatusCallback() {
                    @Override
                    public void onFailure() {
                        if (destroyed) {
                            return;
                        }
                        gamePresenter.launchGame();
                    }

                    @Override
                    public void onSuccess(UserVipInfoBeen userVipInfoBeen) {
                        if ((destroyed)) {
                            return;
                        }
                        UserVipInfoBeen.ResultDataBean resultDataBean = userVipInfoBeen.resultData;
                        // `GameUtil` maps the game and the VIP data to one status code, and the
                        // switch below chooses between launching and a dialog.
                        int type = GameUtil.getGameStatus(gameDetail,
                                resultDataBean).gameStatusType;
                        Logger.debug("BaseCircuitActivity",
                                "---------------------------------------" + type);
                        String tips, left, right;
                        // Codes 100, 101 and 109 launch at once. Codes 102–107, 120, 130 and 140
                        // show a dialog. Any other code, including 110, launches.
                        switch (type) {
                            case 100:
                            case 101:
                            case 109:
                                // Writes `MemberType` into the response bean before launching: 2
                                // for code 101 and 1 for codes 100 and 109.
                                if (type == 101) {
                                    resultDataBean.memberRights.MemberType = 2;
                                } else {
                                    resultDataBean.memberRights.MemberType = 1;
                                }
                                gamePresenter.launchGame();
                                return;
                            case 104:
                                tips = getString(R.string.game_time_mh_card);
                                left = "再想想";
                                right = getString(R.string.buy_mc_card);
                                break;
                            case 106:
                                tips = getString(R.string.game_time_lacking);
                                left = "再想想";
                                right = getString(R.string.open_vip);
                                break;
                            case 102:
                                tips = getString(R.string.game_time_yc_card);
                                left = "再想想";
                                right = getString(R.string.buy_yc_card);
                                break;
                            case 103:
                                tips = getString(R.string.game_time_sn_card);
                                left = "再想想";
                                right = getString(R.string.buy_sc_card);
                                break;
                            case 107:
                                // Code 107 takes a second code from `getMultiModeStatus` that
                                // picks the text. An unmatched mode falls back to `vipFlag`: VIP
                                // users are offered more time, and others the VIP page.
                                int mode =
                                        GameUtil.getMultiModeStatus(gameDetail,
                                                resultDataBean);
                                switch (mode) {
                                    case 102:
                                        tips = getString(R.string.game_time_yc_card);
                                        left = "再想想";
                                        right = getString(R.string.buy_yc_card);
                                        break;
                                    case 103:
                                        tips = getString(R.string.game_time_sn_card);
                                        left = "再想想";
                                        right = getString(R.string.buy_sc_card);
                                        break;
                                    case 104:
                                        tips = getString(R.string.game_time_mh_card);
                                        left = "再想想";
                                        right = getString(R.string.buy_mc_card);
                                        break;
                                    case 105:
                                        tips = getString(R.string.game_time_lacking2);
                                        left = "再想想";
                                        right = getString(R.string.buy_time);
                                        break;
                                    case 106:
                                        tips = getString(R.string.game_time_lacking2);
                                        left = "再想想";
                                        right = getString(R.string.open_vip);
                                        break;
                                    default :
                                        if (resultDataBean.memberRights.vipFlag) {
                                            tips = getString(R.string.game_time_lacking2);
                                            left = "再想想";
                                            right = getString(R.string.buy_time);
                                        } else {
                                            tips = getString(R.string.game_time_lacking2);
                                            left = "再想想";
                                            right = getString(R.string.open_vip);
                                        }
                                }
                                break;
                            case 120:
                                // The trial length comes from config. With `trialMinutes` 5, the
                                // text says the trial is 5 minutes and is used up.
                                tips = "会员游戏仅可试玩" +
                                        AppConfig.getInstance().trialMinutes +
                                        "分钟哦\n您的试玩时长已用完";
                                left = getString(R.string.game_lacking_dialog_exit);
                                right = getString(R.string.game_lacking_need_login);
                                break;
                            case 105:
                                tips = getString(R.string.game_time_lacking);
                                left = "再想想";
                                right = getString(R.string.buy_time);
                                break;
                            case 130:
                                tips = "会员游戏仅可试玩" +
                                        AppConfig.getInstance().trialMinutes +
                                        "分钟哦\n您的试玩时长已用完";
                                left = "再想想";
                                right = getString(R.string.open_vip);
                                break;
                            case 140:
                                tips = getString(R.string.unlogin_user_leaktime_for_nomember_game);
                                left = getString(R.string.game_lacking_dialog_exit);
                                right = getString(R.string.game_lacking_need_login);
                                break;
                            default:
                                // 其他状态直接启动游戏
                                gamePresenter.launchGame();
                                return;
                        }
                        // 弹窗
                        showDoubleButtonDialog(tips, left, right, type, resultDataBean);
                    }
                });
    }

    /**
     * Resets per-run state, then fills the fields from the intent. Without a bundle it finishes
     * and returns. Without a game it finishes but still reads `isArmGame`, leaving `gamePresenter`
     * null, which `checkGameStatus` turns into the error dialog.
     */
    @Override
    public void initData() {
        gameFinished = false;
        retryCount = 0;
        intentBundle = GameUtil.getBundleFromIntent(getIntent());
        if (intentBundle == null) {
            // 关闭该页面
            finishWithTransition();
            return;
        }
        gameDetail = GameUtil.getGameDetailFromBundle(intentBundle);
        if (gameDetail == null) {
            finishWithTransition();
        } else {
            gameIconUrl = gameDetail.gameIcon;
            packageName = gameDetail.packageName;
            gameId = gameDetail.gameId;
            gamePresenter = new GameStatusPresenter(gameDetail, this, this);
        }

        // Only the presence of the key matters, not its value.
        isArmGame = intentBundle.containsKey("gameTypeIsArm");
    }

    /**
     * `cloudGameType` 1 selects the SAAS players and 3 selects the web players. `portrait` "0"
     * picks the landscape variant, and any other value, including null, picks the portrait one.
     * Any other type shows the error dialog.
     */
    @Override
    public void onStartGame(GameDetail gameDetail,
                            UserVipInfoBeen.ResultDataBean resultDataBean) {
        if ((destroyed)) {
            return;
        }
        final String portrait = gameDetail.portrait;
        final int cloudGameType = gameDetail.cloudGameType;
        Class startActivity;
        switch (cloudGameType) {
            case 1:
                startActivity = "0".equals(portrait) ? SAASPlayLandScapeActivity.class :
                        SAASPlayActivity.class;
                break;
            case 3:
                startActivity = "0".equals(portrait) ? CloudGameLandSpaceWebActivity.class :
                        CloudGameWebActivity.class;
                break;
            default:
                showErrorDialog();
                return;
        }
        startGameActivity(gameDetail, resultDataBean, startActivity);
    }

    /**
     * Presenter callback when the game could not be loaded; it shows the error dialog unless the
     * page is already destroyed.
     */
    @Override
    public void onLoadFailed() {
        if ((destroyed)) {
            return;
        }
        showErrorDialog();
    }

    /**
     * The layout comes from the subclass, so each line-switch screen can use its own.
     */
    @Override
    public int getLayoutId() {
        return getLaunchLayoutId();
    }

    /**
     * `initViews` must run first because the steps after it use the bound views. They also read
     * `gameDetail` and `intentBundle` from `initData`.
     */
    @TargetApi(17)
    @Override
    public void initView() {

        initViews();
        loadGameInfo();
        updateGameViews(gameDetail);
        // An exception from the intro setup is only logged, so a bad intro does not stop the
        // loading screen.
        try {
            GameViewUtil.setupGameIntro(this, gameDetail, flipper);
        } catch (Exception e) {
            Logger.logException(e);
        }
        robotImageView.setImageResource(R.drawable.robot_anim);
        // The cast depends on `R.drawable.robot_anim` being an animation list.
        robotAnimation = (AnimationDrawable) robotImageView.getDrawable();
        if (!robotAnimation.isRunning()) robotAnimation.start();

        int useTime;
        // Type 1 uses the SAAS loading time and every other type the x86 one, converted from
        // seconds to milliseconds. For example, 8 seconds gives 8000.
        if (gameDetail.cloudGameType == 1) {
            useTime = AppConfig.getInstance().saasLoadingSeconds * 1000;
            if (loadingAnim != null)
                loadingAnim.setProgressTextColor(getResources().getColor(R.color.color_10C74C));
        } else {
            if (loadingAnim != null)
                loadingAnim.setProgressTextColor(getResources().getColor(R.color.color_2E9BFF_X86));
            useTime = AppConfig.getInstance().x86LoadingSeconds * 1000;
        }

        rootLayout.setVisibility(View.VISIBLE);
        loadingAnim.setVisibility(View.VISIBLE);

        // 带有上次动画位置时从该位置继续
        if (intentBundle.containsKey("showPcmFromStart")) {
            float startPosition = GameUtil.getLastEaterPositionX(intentBundle);
            Logger.debug("BaseCircuitActivity", "------" + startPosition);
            loadingAnim.setmLastEaterPositionX(startPosition);

            // A saved non-zero position finishes the remaining progress in a fixed 9000 ms. A
            // position of 0 uses the full configured time.
            if (startPosition != 0) {
                loadingAnim.restartProgress(true, 9000);
            } else {
                loadingAnim.restartProgress(true, useTime);
            }

        } else {
            // A fresh start resets the eater to the left edge before the progress runs for the
            // configured time.
            loadingAnim.setmLastEaterPositionX(0);
            loadingAnim.restartProgress(true, useTime);
        }

        setupFlowButton();
    }

    /**
     * No listeners are set here; the flow button's listeners are set in `setupFlowButton`.
     */
    @Override
    public void initListener() {

    }

    /**
     * Package-private, so only subclasses in this package can supply the layout id.
     */
    abstract int getLaunchLayoutId();

    /**
     * Sticky delivery lets an event posted before this page subscribed still start the switch.
     * `gameFinished` makes it run once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void gameFinishEvent(GameFinishEvent event) {
        if (gameFinished) {
            return;
        }
        Logger.info("BaseCircuitActivity", "切换线路");
        gameFinished = true;
        // The event can arrive before the fields are filled, so `initData` is run on demand.
        if (intentBundle == null) {
            initData();
        }

        // Both branches wait 3 seconds. The ARM path goes through the archive query first, and the
        // other path checks the status directly.
        if (isArmGame) {
            Logger.info("BaseCircuitActivity", "已登录用户，海马切x86");
            new Handler().postDelayed(this::retryArchiveQuery, 3000);
        } else {
            Log.i("BaseCircuitActivity", "已登录用户，x86切海马");
            queryStatusDelayed(3000);
        }
        // Removing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Called first in `initView`. Subclasses must bind the protected views here.
     */
    abstract void initViews();

    /**
     * 退出游戏确认弹窗
     */
    public void showExitDialog() {
        // Builds a new dialog on each call and routes the choice to `onExitDialogClick`. It cannot
        // be cancelled, so the user must pick a button.
        exitDialog = new CommonDialog.CommonDialogBuilder()
                .setLayout(R.layout.dialog_double_btntip_layout)
                .setImage(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip)
                .setActivity(this)
                .setContent(R.id.dialog_content_id, (CharSequence) getString(R.string.exit_game_tip))
                .setLeftButton(R.id.dialog_button1_id, getString(R.string.no))
                .setRightButton(R.id.dialog_button2_id, getString(R.string.exit_game_sure))
                .setButtonBackground(R.drawable.color_stroke_ship_00a680,
                        getResources().getColor(R.color.color_00A680)).build();
        exitDialog.setOnButtonClickListener(this::onExitDialogClick);
        exitDialog.show();
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(false);
    }

    /**
     * `DisplayUtil.setupActivity` runs before `super.onCreate`, ahead of anything `BaseActivity`
     * does during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtil.setupActivity(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * Stops the robot frame animation if it is still running when the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (robotAnimation != null && robotAnimation.isRunning()) {
            robotAnimation.stop();
        }
    }

    /**
     * Any `GameResultEvent` closes this loading page with the shared transition, unless it is
     * already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(final GameResultEvent event) {
        if (!destroyed) {
            overridePendingTransition(R.anim.migu_anim_activity_in1,
                    R.anim.migu_anim_activity_out1);
            finishActivity();
        }
    }

    /**
     * Window setup is applied again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DisplayUtil.setupWindow(this.getWindow());
    }
}
