/*
 * BaseSaasPlayActivity variant whose getGameSourceType returns the aty_saas_play layout id;
 * initPlayer only runs the base findViews.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.R;

public class SAASPlayActivity extends BaseSaasPlayActivity {

    @Override
    protected void initPlayer() {
        super.findViews();
    }

    @Override
    protected int getGameSourceType() {
        return R.layout.aty_saas_play;
    }

}
