/*
 * Starts a game once its membership data is read: launchGame asks GameLauncher for the membership
 * that goes with the held game and passes the game and that record to the view. A null game goes
 * straight to onLoadFailed and nothing is read.
 */
package cn.telvebex.gamehall.presenter.game;

import android.app.Activity;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.util.game.GameLauncher;

/**
 * Launch step of the line-choice screen: reads the membership, then hands the game over.
 */
public class GameStatusPresenter {

    private final GameDetail game;
    private final Activity activity;
    private final GameStatusView view;

    public GameStatusPresenter(GameDetail game, Activity activity, GameStatusView view) {
        this.game = game;
        this.activity = activity;
        this.view = view;
    }

    public void launchGame() {
        if (game == null) {
            view.onLoadFailed();
            return;
        }
        GameLauncher.readVipInfo(game, vipInfo -> {
            // The result callback checks the activity first, so a screen that is already finishing
            // never gets onStartGame.
            if (!activity.isFinishing()) {
                view.onStartGame(game, vipInfo);
            }
        }, true);
    }

    public interface GameStatusView {

        void onStartGame(GameDetail gameDetail, UserVipInfoBeen.ResultDataBean resultDataBean);

        void onLoadFailed();
    }
}
