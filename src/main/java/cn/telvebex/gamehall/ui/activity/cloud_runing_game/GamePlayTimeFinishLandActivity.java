/*
 * BaseGamePlayTimeFinishActivity variant that binds the same dialog_layout_trail views as
 * GamePlayTimeFinishActivity to the base class's fields. Its one difference is the
 * land_game_start_bg background on the root.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

public class GamePlayTimeFinishLandActivity extends BaseGamePlayTimeFinishActivity {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_trail;
    }

    @Override
    protected void bindViews() {
        tipText = (TextView) findViewById(R.id.trail_title);
        exitButton = (TextView) findViewById(R.id.exit_game);
        primaryButton = (TextView) findViewById(R.id.get_vip);
        rootLayout = (ConstraintLayout) findViewById(R.id.trail_rel);
        // The background is set as soon as rootLayout is found, so a layout without trail_rel
        // makes this call throw NullPointerException.
        rootLayout.setBackgroundResource(R.drawable.land_game_start_bg);
        gameNameText = (TextView) findViewById(R.id.game_name);
        gameIconView = (RoundGameImageView) findViewById(R.id.game_icon);
        iconContainer = findViewById(R.id.game_icon_bg);
        archiveButton = (TextView) findViewById(R.id.game_no_archive);
        timeoutPayLayout = (RelativeLayout) findViewById(R.id.new_user_priviege);
        loginLayout = (ConstraintLayout) findViewById(R.id.login_tip);
        memberLayout = (ViewGroup) findViewById(R.id.download_ll);
    }

}
