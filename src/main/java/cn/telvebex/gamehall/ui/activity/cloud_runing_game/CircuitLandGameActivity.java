/*
 * Launch-screen subclass of BaseCircuitActivity that supplies game_start_loading_layout_land and
 * binds its views to the base class's fields. It matches CircuitGameActivity in every view id and
 * differs only in the layout returned.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.widget.CloudGameFlowButton;
import cn.telvebex.gamehall.widget.game.RocketLoadingAnim;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

public class CircuitLandGameActivity extends BaseCircuitActivity {
    @Override
    int getLaunchLayoutId() {
        return R.layout.game_start_loading_layout_land;
    }

    /**
     * Each cast assumes the view with that id in game_start_loading_layout_land has that type. A
     * different type throws ClassCastException, and a missing id leaves its field null.
     */
    @Override
    void initViews() {
        gameImage = (RoundGameImageView) findViewById(R.id.game_icon);
        gameNameView = (TextView) findViewById(R.id.game_name);
        rootLayout = (ConstraintLayout) findViewById(R.id.game_satrt_loading_rel);
        loadingAnim = (RocketLoadingAnim) findViewById(R.id.pcm_eat_pearsId);
        flipper = (ViewFlipper) findViewById(R.id.marquee_view);
        robotImageView = (ImageView) findViewById(R.id.game_tips);
        flowButton = (CloudGameFlowButton) findViewById(R.id.cloud_game_flow_view);
        archiveButton = (TextView) findViewById(R.id.game_no_archive);
        findViewById(R.id.game_icon_bg);
        launchPicView = (ImageView) findViewById(R.id.game_loading_bg);
        qqPicView = (ImageView) findViewById(R.id.qq_icon);
    }
}
