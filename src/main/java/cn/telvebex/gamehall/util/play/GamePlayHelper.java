/*
 * The constructor builds one GameActionHelper from the context, and each play call forwards the
 * game to it.
 */
package cn.telvebex.gamehall.util.play;

import android.content.Context;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.util.game.GameActionHelper;

/**
 * Starts a console game from its list row.
 */
public class GamePlayHelper {

    private final GameActionHelper helper;

    public GamePlayHelper(Context context) {
        helper = new GameActionHelper(context);
    }

    public void play(GameDetail game) {
        helper.play(game);
    }
}
