/*
 * Rebuilds a ViewFlipper's children from up to four of the game's text fields, one single-line
 * TextView for each non-empty field. Flipping starts only when there is more than one line to
 * alternate. Calling it again replaces the earlier lines instead of adding to them.
 */
package cn.telvebex.gamehall.util.game;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telvebex.gamehall.model.bean.GameDetail;

/**
 * Fills a flipper with lines about the game (its description, tags and short text) and starts
 * it, for the loading screens.
 */
public class GameTipsHelper {

    public static void show(Activity activity, GameDetail game, ViewFlipper flipper) {
        if (flipper == null || game == null) {
            return;
        }
        flipper.removeAllViews();
        addLine(activity, flipper, game.shortGameDesc);
        addLine(activity, flipper, game.tags);
        addLine(activity, flipper, game.recommendDesc);
        addLine(activity, flipper, game.gameDescription);
        // With one line there is nothing to flip; with none, the flipper is left empty.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    private static void addLine(Activity activity, ViewFlipper flipper, String text) {
        // Null and empty fields add no view, so the flipper never shows a blank line.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(activity);
        line.setSingleLine(true);
        line.setText(text);
        flipper.addView(line);
    }
}
