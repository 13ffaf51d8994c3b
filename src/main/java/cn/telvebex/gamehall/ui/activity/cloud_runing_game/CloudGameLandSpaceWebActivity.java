/*
 * BaseCloudGameActivity variant that supplies the activity_cloudgame_landspace_web layout and
 * binds views through the base findViews.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class CloudGameLandSpaceWebActivity extends BaseCloudGameActivity {
    @Override
    protected void initScreen() {
        super.findViews();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloudgame_landspace_web;
    }
}
