/*
 * A dialog fragment that only supplies the game loading layout, with empty view and data setup
 * hooks.
 */
package cn.telvebex.gamehall.widget.dialog.game_loading_dialog;

import android.view.View;

import cn.telvebex.gamehall.R;

public class StartGameLoadingDialog extends BaseDialogFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.game_loading_layout;
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    protected void initData() {

    }
}
