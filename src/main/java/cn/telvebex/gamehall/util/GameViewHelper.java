/*
 * A thin wrapper over one GameNameHelper built from the given context. Names go through
 * setGameName, and showTag and hideTag add or clear the console mark.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.model.bean.GameDetail;

public class GameViewHelper {

    private final GameNameHelper helper;

    public GameViewHelper(Context context) {
        helper = new GameNameHelper(context);
    }

    public void setGameName(TextView view, GameDetail game) {
        helper.setGameName(view, game);
    }

    public void showTag(ImageView view, int size, int margin) {
        helper.setImageMark(view, size, margin);
    }

    public void hideTag(ImageView view) {
        helper.resetImageMark(view);
    }
}
