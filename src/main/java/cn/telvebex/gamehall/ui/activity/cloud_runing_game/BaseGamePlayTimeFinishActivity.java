/*
 * Builds the page shown when a cloud game session ends, and turns the user's choice there into the
 * next step: replay, buy, log in, download or exit. initData reads the game, the finish entry and
 * the member info from the intent. initView then fills the views, picks the tip and button texts
 * and sends an entry BI event. The button texts come from finishEntry.tipType, and from the status
 * code that GameUtil.getGameStatus derives from gameDetail and vipInfo; the click handlers branch
 * on the same two values. Pay and game-result events arriving on the main thread can change
 * tipType, restart the game or close the page.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.event.game.GameResultEvent;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameFinishEnty;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleClickListener;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameNameHelper;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.dialog.CommonDialog;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏时长结束页面的基类activity。
 */
public abstract class BaseGamePlayTimeFinishActivity extends BaseActivity {
    private static final String TAG = "BaseGamePlayTimeFinishA";

    /**
     * Read from the intent extra "gameDetail"; initData hands it to finishActivity when absent,
     * because every later method dereferences it.
     */
    private GameDetail gameDetail;// 一个完整的游戏实体
    /**
     * Its tipType picks the texts and the click path, and onResultEvent rewrites it to 8 after a
     * successful payment.
     */
    private GameFinishEnty finishEntry;//游戏结束页面业务逻辑依赖的实体
    /**
     * May be null; starts as the intent extra, and onVipInfoLoaded replaces it with freshly loaded
     * rights before a relaunch.
     */
    private UserVipInfoBeen.ResultDataBean vipInfo;//会员信息
    private GameActionHelper payPresenter;// 用于重新获取会员信息
    /**
     * Read only in onResultEvent: when true and the payment succeeded, the game is relaunched
     * instead of the texts being refreshed.
     */
    private boolean needRestart;//支付成功后是否直接重新拉起游戏，初始化时设置为false
    /**
     * Defaults to true when the "gameTry" extra is absent; it becomes rese3 ("是"/"否") of every BI
     * event.
     */
    private boolean isTry;//是否为试玩，用于bi上报
    private GameNameHelper tipHelper;

    /**
     * Subclasses assign the protected view fields here; initView calls it first, before any of
     * those fields is read.
     */
    protected abstract void bindViews();

    /**
     * May be null; onResultEvent checks for that before hiding it, and showArchiveTip anchors its
     * tip helper on it.
     */
    protected RelativeLayout timeoutPayLayout; // 提示布局，支付成功后隐藏

    protected ConstraintLayout rootLayout; //根布局
    protected View iconContainer; // 游戏图标区
    protected TextView gameNameText; // 游戏名
    protected RoundGameImageView gameIconView; //游戏图标
    protected TextView tipText;//用于显示tip内容
    protected TextView primaryButton; //主操作按钮，文案根据游戏状态变化。
    protected TextView exitButton;//退出按钮
    protected TextView archiveButton;//归档按钮
    protected ViewGroup memberLayout; // 会员购买布局
    protected ConstraintLayout loginLayout; // 登录按钮布局


    /**
     * Calls DisplayUtil.setupActivity ahead of super.onCreate, so its setup is applied before the
     * base class's own creation work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtil.setupActivity(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        tipHelper = new GameNameHelper(this);
        needRestart = false;
        // Each extra is read only when its key is present, so a missing key leaves the matching
        // field null.
        Intent intent = getIntent();
        payPresenter = new GameActionHelper(BaseGamePlayTimeFinishActivity.this);
        if (intent.hasExtra("gameDetail")) {
            gameDetail = intent.getParcelableExtra("gameDetail");
        }
        if (intent.hasExtra("gameEnty")) {
            finishEntry = intent.getParcelableExtra("gameEnty");
        }
        if (intent.hasExtra("memberrights")) {
            vipInfo = intent.getParcelableExtra("memberrights");
        }

        // 页面异常直接结束当前页面
        if (gameDetail == null || finishEntry == null) {
            // Either required object missing leads to finishActivity, since initView and the click
            // handlers read both without null checks.
            Logger.log(TAG, "结束当前游戏结束页面");
            finishActivity();
        }
        isTry = intent.getBooleanExtra("gameTry", true);
    }

    /**
     * 重新拉起游戏
     */
    protected void restartGame(int type) {
        Logger.log(TAG, "开始重新拉起游戏,目标游戏类型" + type);
        // The target type is written into gameDetail before the bundle is built, so the bundle and
        // later reads of cloudGameType see the new value.
        gameDetail.cloudGameType = type;
        Intent intent;
        // TextUtils.equals tolerates null, so any portrait value other than "0", including null,
        // selects the portrait loading page.
        if (TextUtils.equals(gameDetail.portrait, "0")) {//0:横屏
            intent = new Intent(this, GameLoadingLandActivity.class);
        } else {//1:竖屏
            intent = new Intent(this, GameLoadingPortraitActivity.class);
        }
        // Types 1 and 8 use the seven-argument bundle, which also carries the queue-check tag; for
        // example, type 8 passes "timefinish", the switch tag and
        // "start_game_once_again_check_queue", while type 2 passes only the switch tag followed by
        // "timefinish".
        intent.putExtra("bundle", (gameDetail.cloudGameType == 1 || gameDetail.cloudGameType == 8) ? GameUtil.buildGameBundle(gameDetail, vipInfo, 3, 0f, "timefinish", "SWITCH_CLOUD_GAME_BY_PUGLIN_CHECK_TIME", "start_game_once_again_check_queue") : GameUtil.buildGameBundle(gameDetail, vipInfo, 3, 0f, "SWITCH_CLOUD_GAME_BY_PUGLIN_CHECK_TIME", "timefinish"));
        startActivity(intent);
        // The next page is started before this one is finished, and the transition override comes
        // after both, so it applies to this change of pages.
        finishActivity();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // Must run first: every line below reads view fields that only bindViews assigns.
        bindViews();

        //图标展示
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.default_pic_loading_color)
                .error(R.color.default_pic_loading_color);
        // The same colour serves as placeholder and error image, so a failed load looks like a
        // load still in progress.
        Glide.with(this)
                .load(gameDetail.gameIcon)
                .apply(options)
                .into(gameIconView.getImageView());
        gameNameText.setText(gameDetail.gameName);

        refreshGameIcon();
        updateArchiveButton(gameDetail);
        refreshTipViews();


        // The replay case (tipType 11) sends no entry event; every other tipType reports by status
        // code.
        if (finishEntry.tipType == 11) {
            // 不用上报
        } else {
            // The status is recomputed from the current gameDetail and vipInfo here; onExitClick,
            // refreshTipViews and onConfirmClick each do the same.
            int status = GameUtil.getGameStatus(gameDetail, vipInfo).gameStatusType;
            switch (status) {
                case 102:
                case 103:
                case 104:
                case 106:
                    // Codes 102, 103, 104 and 106 share one event labelled "会员"; 105, 120 and 110
                    // differ only in rese9, and 110 also sends an empty rese4 instead of product
                    // info.
                    new SimpleBIInfo.Creator("gameend_0", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("会员")
                            .rese8("进入 游戏结束页面")
                            .submit();
                    break;
                case 105:
                    new SimpleBIInfo.Creator("gameend_0", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("时长包")
                            .gameId(gameDetail.gameId)
                            .rese8("进入 游戏结束页面")
                            .submit();
                    break;
                case 120:
                    new SimpleBIInfo.Creator("gameend_0", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("登录")
                            .rese8("进入 游戏结束页面")
                            .submit();
                    break;
                case 110:
                    new SimpleBIInfo.Creator("gameend_0", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4("")
                            .rese9("下载")
                            .rese8("进入 游戏结束页面")
                            .submit();
                    break;
                // Any other status code sends no entry event.
                default:
                    break;
            }
        }
        // 退出游戏控件
        exitButton.setOnClickListener(this::onExitClick);
        //主要操作按钮
        primaryButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onConfirmClick();
            }
        });

    }

    /**
     * Sends the "gameend_1" exit event, using the same status-to-label mapping as the entry event,
     * then always shows the exit dialog; the back key reaches that dialog without this event.
     */
    private void onExitClick(View v) {
        if (finishEntry.tipType != 11) {// 重新游玩场景不上报退出的bi
            int status = GameUtil.getGameStatus(gameDetail, vipInfo).gameStatusType;
            switch (status) {
                case 102:
                case 103:
                case 104:
                case 106:
                    new SimpleBIInfo.Creator("gameend_1", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("会员")
                            .rese8("点击 游戏结束页面-退出")
                            .submit();
                    break;
                case 105:
                    new SimpleBIInfo.Creator("gameend_1", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("时长包")
                            .gameId(gameDetail.gameId)
                            .rese8("点击 游戏结束页面-退出")
                            .submit();
                    break;
                case 120:
                    new SimpleBIInfo.Creator("gameend_1", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("登录")
                            .rese8("点击 游戏结束页面-退出")
                            .submit();
                    break;
                case 110:
                    new SimpleBIInfo.Creator("gameend_1", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4("")
                            .rese9("下载")
                            .rese8("点击 游戏结束页面-退出")
                            .submit();
                    break;
                default:
                    break;
            }
        }
        // Runs for every status, including the replay case and codes with no event.
        showExitDialog();
    }


    /**
     * 处理归档按钮逻辑
     *
     * @param gameDetail @NotNull
     */
    private void updateArchiveButton(GameDetail gameDetail) {
        // Returns early when the subclass layout has no archive button.
        if (archiveButton == null) {
            return;
        }
        // Shown only when archivePath equals "0" and GameUtil reports a shared archive; in every
        // other case it is hidden.
        if (TextUtils.equals(gameDetail.archivePath, "0") && GameUtil.hasSharedArchive(gameDetail)) {
            archiveButton.setVisibility(View.VISIBLE);
        } else {
            archiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {

    }


    /**
     * 根据当前逻辑刷新提示文案和主要按钮文案
     */
    private void refreshTipViews() {
        // Replay short-circuits before the status lookup, so tipType 11 always gets these texts
        // whatever the member state.
        if (finishEntry.tipType == 11) {//游戏重玩
            tipText.setText(getString(R.string.current_game_has_finish));
            tipText.setVisibility(View.VISIBLE);
            primaryButton.setText(getString(R.string.start_game_again));
            return;
        }
        // Status codes come first; only codes not listed here fall through to refreshVipViews,
        // which goes by tipType instead.
        int status = GameUtil.getGameStatus(gameDetail, vipInfo).gameStatusType;
        switch (status) {
            case 102:
                tipText.setText(getTipText());
                primaryButton.setText(getString(R.string.buy_yc_card));
                break;
            case 103:
                tipText.setText(getTipText());
                primaryButton.setText(getString(R.string.buy_sc_card));
                break;
            case 120:
                // Only status 120 makes the login layout visible; no branch here hides it again.
                loginLayout.setVisibility(View.VISIBLE);
                tipText.setText(getTipText());
                primaryButton.setText(getString(R.string.game_lacking_need_login));
                break;
            case 104:
                // Codes 104 and 106 also try the archive tip before setting the texts.
                showArchiveTip();
                tipText.setText(getTipText());
                primaryButton.setText(getString(R.string.buy_mc_card));
                break;
            case 106:
                showArchiveTip();
                tipText.setText(getTipText());
                primaryButton.setText(getString(R.string.open_vip));
                break;
            // Status 110 sets only the tip, so the primary button keeps whatever text the layout
            // gave it.
            case 110:
                tipText.setText(getTipText());
                break;
            default:
                // 根据会员情况刷新提示文案
                refreshVipViews();
                break;
        }
    }

    /**
     * Shows the name-helper tip over timeoutPayLayout, but only when GameUtil.needShowTip allows
     * it for this game.
     */
    private void showArchiveTip() {
        if (!GameUtil.needShowTip(gameDetail)) {
            return;
        }
        tipHelper.show(timeoutPayLayout, 0, 0, "baseFinisfActivity", gameDetail);
    }

    /**
     * Sends the "gameend_2" click event and then acts. Nearly every branch ends in
     * startGameWithBundle, so the branches mostly differ in the BI labels they report. The
     * exceptions are the download paths and the member case of status 105.
     */
    private void onConfirmClick() {
        // Replay (11) and the post-payment state (8) skip status handling: onConfirmWithoutDialog
        // reloads member rights and relaunches through the loading page.
        if (finishEntry.tipType == 11 || finishEntry.tipType == 8) {
            onConfirmWithoutDialog();
            return;
        }
        int status = GameUtil.getGameStatus(gameDetail, vipInfo).gameStatusType;
        switch (status) {
            case 120:
                new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .gameId(gameDetail.gameId)
                        .rese3(isTry ? "是" : "否")
                        .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                        .rese9("登录")
                        .rese10("登录")
                        .rese8("点击 游戏结束页面-确认")
                        .submit();
                // 开始游戏点击登录按钮
                startGameWithBundle();
                break;
            case 102:
            case 103:
            case 104:
            case 106:
                //开通会员
                new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .gameId(gameDetail.gameId)
                        .rese3(isTry ? "是" : "否")
                        .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                        .rese9("会员")
                        .rese10("会员")
                        .rese8("点击 游戏结束页面-确认")
                        .submit();
                // 开始游戏点击开通会员按钮
                startGameWithBundle();
                break;
            case 105:
                //下载
                if (TextUtils.equals("1", AppConfig.getInstance().vipSwitch) && vipInfo != null && vipInfo.memberRights != null && vipInfo.memberRights.vipFlag) {
                    Uri uri = Uri.parse("http://www.cloudplay.example/h5/cloudgame/appdownload/appDownload.html");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                } else {
                    new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("时长")
                            .rese10("时长")
                            .rese8("点击 游戏结束页面-确认")
                            .submit();
                    // 开始游戏点击时长不足按钮
                    startGameWithBundle();
                }
                break;
            case 110:
                // Status 110 starts the download and finishes this page instead of starting the
                // game.
                new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                        .rese1(AppConfig.getInstance().biSource)
                        .gameId(gameDetail.gameId)
                        .rese3(isTry ? "是" : "否")
                        .rese4("")
                        .rese9("下载")
                        .rese10("下载")
                        .rese8("点击 游戏结束页面-确认")
                        .submit();
                // 下载
                GameUtil.startDownload(gameDetail, this, false);
                finishActivity();
                break;
            default:
                // With an unlisted status, tipType 12 behaves like status 110: download, then
                // finish.
                if (finishEntry.tipType == 12) {
                    new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4("")
                            .rese9("下载")
                            .rese10("下载")
                            .rese8("点击 游戏结束页面-确认")
                            .submit();
                    // 下载
                    GameUtil.startDownload(gameDetail, this, false);
                    finishActivity();
                } else if (LoginManager.getInstance().isLoggedIn()) {
                    if (vipInfo != null
                            && vipInfo.memberRights != null
                            && vipInfo.memberRights.vipFlag
                    ) {
                        //会员购买时长包
                        new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                                .rese1(AppConfig.getInstance().biSource)
                                .gameId(gameDetail.gameId)
                                .rese3(isTry ? "是" : "否")
                                .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                                .rese9("会员")
                                .rese10("会员")
                                .rese8("点击 游戏结束页面-确认")
                                .submit();
                    } else {
                        //购买时长包
                        new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                                .rese1(AppConfig.getInstance().biSource)
                                .gameId(gameDetail.gameId)
                                .rese3(isTry ? "是" : "否")
                                .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                                .rese9("时长")
                                .rese10("时长")
                                .rese8("点击 游戏结束页面-确认")
                                .submit();
                    }
                    // 开始游戏点击时长不足按钮
                    startGameWithBundle();
                } else {
                    // 未登录
                    new SimpleBIInfo.Creator("gameend_2", "游戏结束页面")
                            .rese1(AppConfig.getInstance().biSource)
                            .gameId(gameDetail.gameId)
                            .rese3(isTry ? "是" : "否")
                            .rese4(GameUtil.getProductInfo(this, gameDetail, vipInfo))
                            .rese9("登录")
                            .rese10("登录")
                            .rese8("点击 游戏结束页面-确认")
                            .submit();
                    // When not logged in, the event reports "登录" and the game start is the same
                    // call.
                    startGameWithBundle();
                }
                break;
        }
    }

    /**
     * 打开游戏
     */
    private void startGameWithBundle() {
        Bundle bundle = new Bundle();
        // Marks the bundle with "playGame" so GameUtil.startGame gets it along with the game and
        // current member info.
        bundle.putString("playGame", "playGame");
        GameUtil.startGame(this, bundle, gameDetail, vipInfo);
    }


    /**
     * tipType 11 and 8 both lead to requestPayInfo; onConfirmClick calls this only for those two
     * values.
     */
    private void onConfirmWithoutDialog() {
        if (finishEntry.tipType == 11) {// 点击重新进行游戏
            requestPayInfo();
        } else if (finishEntry.tipType == 8) {//点击重新游戏
            requestPayInfo();
        }
    }

    /**
     * 重新获取会员信息后启动游戏
     *
     */
    private void requestPayInfo() {
        // Without the helper nothing happens, so the click has no effect.
        if (payPresenter == null) {
            return;
        }
        // The result goes to onVipInfoLoaded, which both stores the fresh rights and starts the
        // loading page.
        payPresenter.loadMemberRights(gameDetail, false, result -> BaseGamePlayTimeFinishActivity.this.onVipInfoLoaded(result), true);
    }


    /**
     * 更新游戏最新会员持有情况
     */
    private void onVipInfoLoaded(final UserVipInfoBeen.ResultDataBean memberRights) {
        // destroyed is checked because the result comes back through a callback: if the page is
        // already destroyed, no loading page is started.
        if (destroyed) {
            return;
        }
        // The fresh rights replace vipInfo before startLoadingActivity reads it into the bundle.
        this.vipInfo = memberRights;
        startLoadingActivity();
    }


    /**
     * 启动游戏过程中过渡页面
     */
    private void startLoadingActivity() {
        Intent intent;
        if (TextUtils.equals(gameDetail.portrait, "0")) {//0:横屏
            intent = new Intent(this, GameLoadingLandActivity.class);
        } else {//1:竖屏
            intent = new Intent(this, GameLoadingPortraitActivity.class);
        }
        // Unlike restartGame, the cloud type is not changed here. Types 1 and 8 put
        // "start_game_once_again_check_queue" in the fifth argument, and any other type passes an
        // empty string there. For example, type 3 gives buildGameBundle(gameDetail, vipInfo, 3,
        // 0f, "", "timefinish").
        intent.putExtra("bundle", GameUtil.buildGameBundle(gameDetail, vipInfo, 3, 0f, (gameDetail.cloudGameType == 1 || gameDetail.cloudGameType == 8) ? "start_game_once_again_check_queue" : "", "timefinish"));
        startActivity(intent);
        finishActivity();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }


    /**
     * Logs every key press, but only the back key is intercepted.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log(TAG, "点击back返回按钮");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //显示退出确认对话框
            showExitDialog();
            // The superclass handler is not called for back, so the key only opens the exit dialog
            // and does not close the page.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also called from onExitClick; it builds the two-button exit confirmation with GameUtil's
     * exit tip as the second line.
     */
    public void showExitDialog() {
        CommonDialog dialog = new CommonDialog.CommonDialogBuilder()
                .setLayoutId(R.layout.migu_exit_game_layout)
                .setImageRes(R.id.dialog_img_sign_id, R.mipmap.dialog_sign_tip)
                .setContext(BaseGamePlayTimeFinishActivity.this)
                .setContent(R.id.dialog_content_id, getString(R.string.exit_game_tip))
                .setSecondaryText(R.id.dialog_content2_id, GameUtil.getExitTip())
                .setText(R.id.dialog_button1_id, getString(R.string.no))
                .setSecondaryText(R.id.dialog_button2_id, getString(R.string.exit_game_sure))
                .setButtonStyle(R.drawable.color_stroke_ship_00a680, getResources().getColor(R.color.color_00A680))
                .build();
        // The dialog is passed into the lambda so that onExitDialogResult can dismiss it.
        dialog.setOnButtonClickListener(result -> onExitDialogResult(dialog, result));
        dialog.show();
        // Both cancel paths are turned off after show, so the dialog closes only through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 点击确认 or 取消按钮，关闭弹窗
     */
    private void onExitDialogResult(final CommonDialog dialog, int buttonIndex) {
        // Any index other than 1 finishes the page with the slide animation; index 1 only
        // dismisses the dialog.
        if (buttonIndex != 1) {
            finishActivity();
            overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
        }
        dialog.dismiss();
    }

    /**
     * 用于根据不同的场景，返回不同的提示文案
     *
     * @return 提示文案
     */
    public String getTipText() {
        // Falls back to the finished-game text when the entry or tip view is missing, so it can be
        // called before the views are bound.
        if (finishEntry == null || tipText == null) {
            return getString(R.string.current_game_has_finish);
        }
        int resId;
        // Maps tipType to a string: for example 12 gives trail_time_finish, 9 gives
        // member_time_runoutof, and 11 or an unlisted value such as 8 gives
        // current_game_has_finish.
        switch (finishEntry.tipType) {
            case 11:
                resId = R.string.current_game_has_finish;
                break;
            case 1:
            case 12:
                resId = R.string.trail_time_finish;
                break;
            case 9:
                resId = R.string.member_time_runoutof;
                break;
            default:
                resId = R.string.current_game_has_finish;
                break;
        }
        return getString(resId);
    }

    /**
     * 刷新游戏图标
     */
    private void refreshGameIcon() {
        // Skips when the subclass bound no icon view.
        if (gameIconView == null) {
            return;
        }
        // Only cloud type 8 gets the 3f corner radius and GameUtil's icon styling; other types
        // keep the default icon look.
        if (gameDetail.cloudGameType == 8) {
            gameIconView.setRectRadius(3f);
            GameUtil.applyIconStyle(gameDetail, gameIconView, iconContainer);
        }
    }


    /**
     * Any GameResultEvent closes this page on the main thread, unless it is already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needFinishEvent(GameResultEvent event) {
        if (destroyed) {
            return;
        }
        finishActivity();
        overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
    }

    /**
     * 用于不同模式更新提示文案和对应按钮的文案
     **/
    private void refreshVipViews() {
        // Reached only when the status code is not one refreshTipViews handles; here tipType alone
        // picks the layout.
        switch (finishEntry.tipType) {
            case 1:
                // With the switch off, no rights, or no vipFlag, the purchase layout is hidden and
                // the button shows the reminder text; otherwise the purchase layout takes over and
                // the button text is cleared.
                if (!TextUtils.equals("1", AppConfig.getInstance().vipSwitch) || vipInfo == null || vipInfo.memberRights == null || !vipInfo.memberRights.vipFlag) {
                    memberLayout.setVisibility(View.GONE);//关闭会员购买
                    tipText.setText(getString(R.string.trail_time_finish));
                    primaryButton.setText(getString(R.string.trial_reminder_member4));
                } else {
                    //顶部会员购买
                    memberLayout.setVisibility(View.VISIBLE);//打开会员购买
                    primaryButton.setText("");
                }
                break;
            case 8:
                // The trial text is set but then hidden, so tipType 8 shows only the replay
                // button.
                tipText.setText(getString(R.string.trail_time_finish));
                tipText.setVisibility(View.GONE);
                primaryButton.setText(getString(R.string.reply_again));
                break;
            case 9:
                // 会员时长不足
                if (!TextUtils.equals("1", AppConfig.getInstance().vipSwitch) || vipInfo == null || vipInfo.memberRights == null || !vipInfo.memberRights.vipFlag) {
                    memberLayout.setVisibility(View.GONE);//关闭会员购买
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(getString(R.string.member_time_runoutof));
                    primaryButton.setText(getString(R.string.trial_reminder_member4));
                } else {
                    //顶部会员购买
                    memberLayout.setVisibility(View.VISIBLE);//打开会员购买
                    primaryButton.setText("");
                }
                break;
            case 11:
                // 重新游玩
                tipText.setText(getString(R.string.current_game_has_finish));
                tipText.setVisibility(View.VISIBLE);
                primaryButton.setText(getString(R.string.start_game_again));
                break;
            case 12:
                // tipType 12 shows the trial tip and leaves the button text unchanged.
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(getString(R.string.trail_time_finish));
                break;
            default:
                break;
        }
    }


    /**
     * 支付结果的刷新
     * 1、需要重新拉起时直接拉取该游戏
     * 2、否则刷新提示语和按钮文案
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(PayResultEvent result) {
        // Logs every pay result, whatever its outcome.
        Logger.log(TAG, "支付超时" + result.paySuccess);
        // Restarting uses the current cloud type, so restartGame keeps the same type.
        if (needRestart && result.paySuccess) {
            restartGame(gameDetail.cloudGameType);
            return;
        }
        // A successful payment hides the pay tip layout when the subclass has one.
        if (result.paySuccess && timeoutPayLayout != null) {
            timeoutPayLayout.setVisibility(View.GONE);
        }
        //支付成功
        if (result.paySuccess) {
            Logger.log(TAG, "没有超时支付成功");
            // For member-time runout (9), both tip and button switch to the replay texts; for any
            // other tipType only the button becomes "PLAY".
            if (finishEntry.tipType == 9) {
                tipText.setText(getString(R.string.current_game_has_finish));
                primaryButton.setText(getString(R.string.start_game_again));
            } else {
                primaryButton.setText("PLAY");
            }
            // Setting tipType to 8 sends the next confirm click down the onConfirmWithoutDialog
            // path, which reloads member rights and then launches the loading page.
            finishEntry.tipType = 8;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume, so the window setup also holds after returning from other
        // pages, such as the purchase flow.
        DisplayUtil.setupWindow(getWindow());
    }
}
