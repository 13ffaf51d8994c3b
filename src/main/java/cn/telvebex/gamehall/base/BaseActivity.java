/*
 * Base for the app's activities that fixes the order of setup steps and tracks whether the app is
 * in the foreground. onCreate sets the status bar, registers with EventBus, runs the init hooks
 * around setContentView and adds the activity to ActivityStack; onDestroy undoes the registration
 * and removes the stack entry. onStart and onStop keep a shared count of started activities in
 * AppState. A change from zero to one is treated as coming to the foreground, and a change from
 * one to zero as going to the background.
 */
package cn.telvebex.gamehall.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.AppEvent;
import cn.telvebex.gamehall.model.ApplicationBackgroundOrForegroundEvent;
import cn.telvebex.gamehall.util.ActivityStack;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.StatisticsUtil;
import cn.telvebex.gamehall.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Function: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set true in onDestroy and never reset here.
     */
    public boolean destroyed = false;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;

    public BaseActivity() {
    }

    public void openActivity(Class c) {
        this.openActivity(c, false);
    }

    /**
     * A null class is ignored; with finishPre true, this activity finishes after starting the new
     * one.
     */
    public void openActivity(Class c, boolean finishPre) {
        if (c == null) {
            return;
        }

        Intent intent = new Intent(this, c);
        this.startActivity(intent);
        if (finishPre) this.finish();
    }

    public void showToast(String msg) {
        ToastUtil.show((CharSequence) msg);
    }

    /**
     * 设置页面布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * Fills the views with the page's data once they are bound.
     */
    public void initViewData() {
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
    }

    /**
     * Loads the page's data once its views and listeners are set.
     */
    public void loadData() {
    }

    public boolean isTransparent() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AppEvent appEvent) {
    }

    public void finishActivity() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set before super.onCreate. Notch screens pass the transparency choice
        // to GameTypeUtil, while other screens use either the transparent variant or a color
        // resource.
        if (DisplayUtil.isNotchScreen()) {
            GameTypeUtil.setStatusBar(this, isTransparent());
        } else {
            if (isTransparent()) {
                GameTypeUtil.setStatusBar(this);
            } else {
                GameTypeUtil.setStatusBar(this, ContextCompat.getColor(this, R.color.migu_transparent));
            }
        }
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe event method receive AppEvent posts; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
        // initData runs before setContentView, so it must not touch views. initView,
        // initViewData, initListener and loadData run after the layout is set.
        this.initData();
        setContentView(this.getLayoutId());  //设置布局
        ActivityStack.getInstance().add(this);
        this.initView();
        this.initViewData();
        this.initListener();
        this.loadData();

    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    @TargetApi(19)
    protected void onResume() {
        super.onResume();
        this.resumed = true;

    }

    @Override
    protected void onStart() {

        // A count of zero before this increment means no activity was started, so the app is
        // treated as returning to the foreground. The events are recorded, the time is saved under
        // back_2_activity and a foreground event is posted.
        if (AppState.getInstance().activityCount == 0) {
            //退到后台到前台显示
            StatisticsUtil.recordEvent("resume", "进入 前台");
            StatisticsUtil.recordEvent("1", 0L);
            PreferenceUtil.put("back_2_activity", System.currentTimeMillis());
            EventBus.getDefault().post(new ApplicationBackgroundOrForegroundEvent(false));
        }
        AppState.getInstance().activityCount++;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The decrement comes first so the zero check sees the count after this activity stops.
        AppState.getInstance().activityCount--;
        if (AppState.getInstance().activityCount == 0) {
            //前台到后台
            StatisticsUtil.recordEvent("resign", "进入 后台");
            // Seconds spent in the foreground, from the time saved in onStart until now, using
            // integer division by 1000. Example: 90500 ms gives 90.
            StatisticsUtil.recordEvent("3", (System.currentTimeMillis() - PreferenceUtil.getLong("back_2_activity")) / 1000);
            EventBus.getDefault().post(new ApplicationBackgroundOrForegroundEvent(true));
        }
        super.onStop();
    }

}
