/*
 * Hosts VIPFragment below a TitleView. initData starts BIService and records a launch statistics
 * event, initView adds a new VIPFragment to main_container_content and makes the title's back
 * button finish the activity, and initListener reports the page start through ReportHelper. When
 * the activity is destroyed it clears the user info, token time and token cached in LoginManager.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.presenter.report.ReportHelper;
import cn.telvebex.gamehall.service.BIService;
import cn.telvebex.gamehall.ui.fragment.VIPFragment;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.StatisticsUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.title.TitleView;

/**
 * 会员游戏页面，承载 VIPFragment
 */

public class VipGameActivity extends BaseActivity {

    TitleView titleView;

    /**
     * 启动大数据上报服务
     */
    private void startBIService() {
        Logger.debug("startBIService", "start");
        Intent biService = new Intent(this, BIService.class);
        // Started as a separate service, so it is not bound to this activity's lifecycle.
        startService(biService);
    }

    /**
     * 处理返回键，只关闭当前页面
     */
    private void exitActivity() {
        finish();
    }

    @Override // BaseActivity
    public void initData() {
        startBIService();
        StatisticsUtil.onEvent("launch", "启动 客户端");
    }

    @Override // BaseActivity
    public int getLayoutId() {
        return R.layout.migu_activity_vip_game;
    }

    @Override // BaseActivity
    public void initView() {
        titleView = (TitleView) findViewById(R.id.game_top_layout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new fragment is added on each initView call and committed in the same step.
        VIPFragment VIPFragment = cn.telvebex.gamehall.ui.fragment.VIPFragment.newInstance();
        transaction.add(R.id.main_container_content, VIPFragment);
        transaction.commit();
        // Back on the title bar only finishes this activity.
        titleView.setOnBackClickListener(this::exitActivity);
    }

    @Override // BaseActivity
    public void initListener() {
        ReportHelper reportHelper = new ReportHelper();
        reportHelper.reportPageStart(reportHelper.startPage);
    }

    /**
     * 清空缓存的用户信息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and leaves the shared LoginManager with no user, a zero token
        // time and an empty token, so anything that reads it later finds no cached session.
        LoginManager.getInstance().userInfo = null;
        LoginManager.getInstance().tokenTime = 0L;
        LoginManager.getInstance().token = "";
    }
}
