package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class CloudGameLandSpaceWebActivity extends BaseCloudGameActivity {
    /**
     * Only binds the views of activity_cloudgame_landspace_web.
     */
    @Override
    protected void startCloudGame() {
        super.bindViews();
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_cloudgame_landspace_web;
    }
}
