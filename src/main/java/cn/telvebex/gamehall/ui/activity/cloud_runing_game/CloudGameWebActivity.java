package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class CloudGameWebActivity extends BaseCloudGameActivity {

    /**
     * Only binds the views of the layout returned by getContentLayoutId.
     */
    @Override
    protected void initScreen() {
        super.findViews();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudgame_web;
    }
}
