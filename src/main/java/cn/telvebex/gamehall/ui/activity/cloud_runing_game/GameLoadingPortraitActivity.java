/*
 * BaseGameLoadingActivity variant that uses game_start_launch_layout, the same layout
 * CircuitGameActivity returns, and binds views through the base findViews.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class GameLoadingPortraitActivity extends BaseGameLoadingActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.game_start_launch_layout;
    }

    @Override
    protected void initLayoutViews() {
        super.findViews();

    }
}
