/*
 * BaseGameLoadingActivity variant that uses game_start_launch_land_layout and leaves view binding
 * to the base findViews.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class GameLoadingLandActivity extends BaseGameLoadingActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.game_start_launch_land_layout;
    }

    @Override
    protected void initLayoutViews() {
        super.findViews();
    }
}
