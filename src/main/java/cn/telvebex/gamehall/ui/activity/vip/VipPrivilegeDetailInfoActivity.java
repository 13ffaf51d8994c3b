/*
 * Shows the VIP privilege detail screen and, when opened during game play with the countdown
 * extra, runs a countdown whose remaining value is mirrored into AppConfig.recordRemainingTime so
 * other screens can pick it up. Intent extras read in initData decide the mode, and initView then
 * lays out the views, starts the timer and wires the buttons. onPause stops the timer and records
 * the pause moment, and onResume uses that moment to restart it. Leaving by back once time is up
 * posts a failed, time-up PayResultEvent, while a PaySuccessEvent closes the screen.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.event.pay.PaySuccessEvent;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.textview.RecordTime;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPrivilegeDetailInfoActivity extends BaseActivity {

    /**
     * True only when the launching intent carries a "playGame" extra; it gates the timer, the
     * time-up event and the extras forwarded to VipActivity.
     */
    private boolean isPlayGame;
    private boolean fromVipActivity;//是否是从VipActivity进入
    private int remainingTime;// 剩余的时间
    /**
     * Written only in onPause when a running timer is stopped, and read in onResume to subtract
     * the time spent paused.
     */
    private long pauseTimeMillis;// 暂停的时间
    private boolean isTimeUp;// 是否时间已结束
    private boolean hasRecommendDialog;
    private String recommendText;
    // 是否需要显示倒计时
    private boolean needShowRecordTime;

    RecordTime recordTime;
    RelativeLayout topLayout;
    ImageView backPrivilegeIcon;
    View backView;
    View lineView;
    TextView recordTitle;

    /**
     * Checks the remainingTime field rather than the parameter, so a field that has already
     * reached zero marks time up even if the argument is positive; a timer that is still running
     * is left alone.
     */
    private void updateRecordTime(int remainingTime) {
        if (this.remainingTime <= 0) {
            isTimeUp = true;
            return;
        }
        if (recordTime.isRunning()) {
            return;
        }
        // When the shared AppConfig value is already 0 the timer is reset to 0 whatever was
        // passed, so a countdown finished elsewhere is not revived.
        recordTime.setmCurrentTotaltime(
                (AppConfig.getInstance().recordRemainingTime == 0) ? 0 : remainingTime);
        // With an argument of 0 or less the timer is set but not started.
        if (remainingTime > 0) {
            recordTime.start();
        }
    }

    /**
     * Mirrors the KEYCODE_BACK branch of onKeyDown so the on-screen back view and the hardware key
     * report time-up the same way.
     */
    private void onBackClicked(View v) {
        if (isPlayGame && isTimeUp) {
            PayResultEvent resultEvent = new PayResultEvent();
            resultEvent.isSuccess = false;
            resultEvent.isTimeUp = true;
            EventBus.getDefault().post(resultEvent);
        }
        finish();
    }

    /**
     * The countdown header is shown only when both the VIP flag and the countdown extra are set;
     * otherwise the header is hidden and the line takes the app background colour, and recordTime
     * keeps its layout visibility.
     */
    private void setPrivilegeViewsVisible(boolean isVip) {
        if (isVip && needShowRecordTime) {
            recordTime.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            backPrivilegeIcon.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
            lineView.setBackgroundColor(Color.WHITE);
            if (hasRecommendDialog) {
                recordTitle.setText(recommendText);
            }
        } else {
            backView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            lineView.setBackgroundColor(getResources().getColor(R.color.app_bg));
            backPrivilegeIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        recordTime = findViewById(R.id.time_record);
        topLayout = findViewById(R.id.top_rel);
        backPrivilegeIcon = findViewById(R.id.back_privlege);
        backView = findViewById(R.id.back);
        lineView = findViewById(R.id.line);
        recordTitle = findViewById(R.id.record_title);
    }

    @Override
    public void initData() {
        recommendText = getString(R.string.record_time_tip1);
        isTimeUp = false;
        // Each mode flag depends only on whether the extra is present, not on its value.
        isPlayGame = getIntent().hasExtra("playGame");
        fromVipActivity = getIntent().hasExtra("vipActivity");
        hasRecommendDialog = getIntent().hasExtra("recomendDialog");
        if (hasRecommendDialog) {
            recommendText = getIntent().getStringExtra("recomendDialog");
        }
        needShowRecordTime = getIntent().hasExtra("IsNeedShowRecordTime");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privilege_layout;
    }

    @Override
    public void initView() {
        initViews();
        // Passes isPlayGame as the VIP flag, so the header appears only in game-play mode with the
        // countdown extra.
        setPrivilegeViewsVisible(isPlayGame);
        if (isPlayGame && needShowRecordTime) {
            // The listener keeps the field and AppConfig in step on every tick, and on finish
            // zeroes AppConfig and marks time up.
            recordTime.setmDownTime(new RecordTime.FinishListener() {

                @Override
                public void onFinish() {
                    AppConfig.getInstance().recordRemainingTime = 0;
                    isTimeUp = true;
                }

                @Override
                public void onRemainingChanged(int remainingTime) {
                    AppConfig.getInstance().recordRemainingTime = remainingTime;
                    VipPrivilegeDetailInfoActivity.this.remainingTime = remainingTime;
                }
            });
            recordTime.setTextColer("#9F643B");
            // Seeds the countdown from the shared value, so a countdown begun on another screen
            // continues from where it stopped.
            recordTime.setmCurrentTotaltime(AppConfig.getInstance().recordRemainingTime);
            recordTime.start();
        }

        findViewById(R.id.go_to_get_vip).setOnClickListener(new NoDoubleNetClickListener(this) {
            @Override
            public void onNoDoubleClick(View v) {
                // Logs a click analytics event before any navigation.
                new SimpleBIInfo.Creator("memberdetail_0", "\u4f1a\u5458\u6743\u76ca\u8be6\u60c5\u9875")
                        .rese8("\u70b9\u51fb \u4f1a\u5458\u6743\u76ca\u8be6\u60c5\u9875-\u7acb\u5373\u5f00\u901a")
                        .submit();
                if (LoginManager.getInstance().isLogin()) {
                    // Arriving from VipActivity, no new VipActivity is started and the screen
                    // simply finishes; otherwise the game-play extras are forwarded so VipActivity
                    // can show the same countdown.
                    if (!fromVipActivity) {
                        Intent intent = new Intent(VipPrivilegeDetailInfoActivity.this, VipActivity.class);
                        if (isPlayGame) {
                            intent.putExtra("playGame", true);
                            if (hasRecommendDialog) {
                                intent.putExtra("recomendDialog", recommendText);
                            }
                            if (needShowRecordTime) {
                                intent.putExtra("IsNeedShowRecordTime", true);
                            }
                        }
                        startActivity(intent);
                    }
                } else {
                    LoginManager.getInstance().login(VipPrivilegeDetailInfoActivity.this, null);
                }
                // Runs in every branch, including right after the login request.
                finish();
            }
        });

        backView.setOnClickListener(this::onBackClicked);
    }


    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer on destroy only in game-play mode.
        if (isPlayGame && recordTime != null) {
            recordTime.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // An event is posted only if time ran out during game play; leaving early posts
                // nothing.
                if (isPlayGame && isTimeUp) {
                    PayResultEvent resultEvent = new PayResultEvent();
                    resultEvent.isSuccess = false;
                    resultEvent.isTimeUp = isTimeUp;
                    EventBus.getDefault().post(resultEvent);
                }
                finish();
                // Returns false after finishing instead of passing the key to the superclass.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running timer in countdown mode is stopped and time-stamped, so onResume has a
        // pause moment to subtract.
        if (recordTime != null && recordTime.isRunning()) {
            if (needShowRecordTime) {
                pauseTimeMillis = System.currentTimeMillis();
                recordTime.stop();
            }
        }

        new SimpleBIInfo.Creator("exit", "\u4f1a\u5458\u6743\u76ca\u8be6\u60c5\u9875")
                .rese8("\u9000\u51fa \u4f1a\u5458\u6743\u76ca\u8be6\u60c5\u9875").submit();
    }


    /**
     * Any successful payment closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(PaySuccessEvent paySuccessEvent) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayGame && recordTime != null) {
            if (!recordTime.isRunning()) {
                if (needShowRecordTime) {
                    // Elapsed wall-clock milliseconds since onPause, narrowed to int.
                    int nActureRemaining = (int) (System.currentTimeMillis() - pauseTimeMillis);
                    // Subtracts the paused span from the last reported remaining value before
                    // handing the result to updateRecordTime.
                    int remainTime = remainingTime - nActureRemaining;
                    updateRecordTime(remainTime);
                }
            }
        }
        new SimpleBIInfo.Creator("enter", "\u4f1a\u5458\u6743\u76ca\u8be6\u60c5\u9875")
                .rese8("\u8fdb\u5165 \u4f1a\u5458\u6743\u76ca\u8be6\u60c5\u9875").submit();
    }

}
