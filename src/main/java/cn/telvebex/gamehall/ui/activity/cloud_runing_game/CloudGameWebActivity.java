package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class CloudGameWebActivity extends BaseCloudGameActivity {

    /**
     * Only binds the views of the layout returned by getLayoutId3.
     */
    @Override
    protected void startCloudGame() {
        super.bindViews();
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_cloudgame_web;
    }
}
