/*
 * Both entry points pass the activity, game and flipper unchanged to GameTipsHelper.show, so
 * binding the marquee and setting up the intro run the same code.
 */
package cn.telvebex.gamehall.util.game;

import android.app.Activity;
import android.widget.ViewFlipper;

import cn.telvebex.gamehall.model.bean.GameDetail;

public class GameViewUtil {

    public static void bindMarquee(Activity activity, GameDetail game, ViewFlipper flipper) {
        GameTipsHelper.show(activity, game, flipper);
    }

    public static void setupGameIntro(Activity activity, GameDetail game, ViewFlipper flipper) {
        GameTipsHelper.show(activity, game, flipper);
    }
}
