/*
 * Transition screen shown before a cloud game loads. initData takes the game detail and VIP info
 * from the launching intent's bundle and finishes at once if the bundle or game detail is missing.
 * initView then queues three steps on one main-thread Handler: fade in, fade out, then open the
 * portrait or landscape loading activity. A CloseActivityEvent without keepOpen, or destruction,
 * removes any steps still pending.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.event.game.CloseActivityEvent;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.game.GameUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudGameAnimActivity extends BaseActivity {
    public GameDetail gameDetail;

    private UserVipInfoBeen.ResultDataBean vipInfo;
    private Bundle intentBundle;

    /**
     * Defaults to "0" and is replaced by gameDetail.portrait; "0" selects the landscape
     * orientation and GameLoadingLandActivity, and any other value selects
     * GameLoadingPortraitActivity.
     */
    private String orientation = "0";

    ImageView animView;

    /**
     * Set before launching, so openLoadingOnce opens the loading activity at most once per
     * instance.
     */
    boolean launched;

    private final Handler handler = new Handler();

    @Override
    public void initData() {
        intentBundle = GameUtil.getBundle(getIntent());
        if (intentBundle == null) {
            // 传递游戏信息错误，直接关闭
            finishActivity();
            return;
        }
        gameDetail = GameUtil.getGameDetail(intentBundle);
        vipInfo = GameUtil.getVipInfo(intentBundle);
        if (null == gameDetail) {
            // 传递游戏信息错误，直接关闭
            finishActivity();
            return;
        }
        orientation = gameDetail.portrait;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_game_anim;
    }

    @Override
    public void initView() {
        animView = (ImageView) findViewById(R.id.imageview);
        Logger.info("CloudGameAnimActivity", "进入过度动画页面");
        // Delays count from this call. The fade-in starts at 500 ms and, lasting 500 ms, is still
        // running when the fade-out starts at 800 ms; the loading activity opens at 1000 ms.
        handler.postDelayed(this::playEnterAnimation, 500);
        handler.postDelayed(this::fadeOut, 800);
        handler.postDelayed(this::openLoadingOnce, 1000);

    }

    private void playEnterAnimation() {
        fadeIn();

        if ("0".equals(orientation)) {
            Logger.info("CloudGameAnimActivity", "横屏动画");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void fadeIn() {
        // With one target value, ofFloat animates alpha from the view's current value to 1.
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(animView, "alpha", 1);
        appearAnimator.setDuration(500);
        appearAnimator.start();
    }

    private void fadeOut() {
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(animView, "alpha", 0);
        appearAnimator.setDuration(500);
        appearAnimator.start();
    }

    private void openLoadingOnce() {
        if (!launched) {
            launched = true;
            openLoadingActivity();
        }
    }

    private void openLoadingActivity() {
        // A bundle holding the gameSimcuitor key opens nothing here and leaves this activity open.
        if (!intentBundle.containsKey("gameSimcuitor")) {
            Intent intent;
            if (TextUtils.equals("0", orientation)) {
                intent = new Intent(this, GameLoadingLandActivity.class);
            } else {
                intent = new Intent(this, GameLoadingPortraitActivity.class);
            }
            // Hands the loading screen the same game and VIP data under the "bundle" extra.
            intent.putExtra("bundle", GameUtil.createBundle(gameDetail, vipInfo, 4, 0F));
            startActivity(intent);
            // Called right after startActivity so these enter and exit animations apply to this
            // switch.
            CloudGameAnimActivity.this.overridePendingTransition(R.anim.migu_anim_activity_in1, R.anim.migu_anim_activity_out1);
            finishActivity();
        }
    }

    @Override
    public void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CloseActivityEvent closeActivityEvent) {
        // An event with keepOpen true leaves this screen and its pending steps running.
        if (!closeActivityEvent.keepOpen) {
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    /**
     * Empty override, so back presses do not close this screen. Only the scheduled launch, an
     * early finishActivity or a CloseActivityEvent ends it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts ahead of any setup the base class does in
        // onCreate.
        DisplayUtil.setupScreen(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        DisplayUtil.setupWindow(getWindow());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing pending callbacks stops a delayed step from animating the view or starting an
        // activity after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
