/*
 * Writes game names into TextViews, turning member games gold. When a view later shows a
 * non-member or free game, its earlier colors come back. It also draws the console mark as an
 * ImageView foreground. The many show, hide, add and remove names all forward to setImageMark or
 * resetImageMark. The helper's context supplies the mark drawable and the privilege tip.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Writes game names into list rows (member games in gold) and puts the console-game mark on
 * game icons.
 */
public class GameNameHelper {

    private static final int MEMBER_COLOR = Color.parseColor("#D4A456");

    /**
     * Holds the original text colors of views now shown in gold. Keys are weak, so a discarded
     * view does not stay reachable through this map. The map is static, so every helper shares it.
     */
    private static final Map<TextView, ColorStateList> DEFAULT_COLORS = new WeakHashMap<>();

    private final Context context;

    public GameNameHelper(Context context) {
        this.context = context;
    }

    // ---- names

    public NameStyle style() {
        return new NameStyle();
    }

    public NameStyle nameBuilder() {
        return new NameStyle();
    }

    public void setGameName(TextView view, GameDetail game) {
        if (view == null || game == null) {
            return;
        }
        // A fresh style is built for each call, so no level or flag carries over from an earlier
        // game.
        style().freeSign(game.freeSign).level(game.memberGameLevel).applyTo(view, game.gameName);
    }

    public void bindName(TextView view, GameDetail game) {
        setGameName(view, game);
    }

    public void showGameName(TextView view, GameDetail game) {
        setGameName(view, game);
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * An underlined "more" link.
     */
    public void setLinkText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            // ORs in the flag so that paint flags already set on the view are kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * How a game name is written: member games (level other than 0) in gold.
     */
    public static class NameStyle {

        private int level;
        private int freeSign;

        public NameStyle level(int level) {
            this.level = level;
            return this;
        }

        public NameStyle memberGameLevel(int level) {
            return level(level);
        }

        public NameStyle freeSign(int freeSign) {
            this.freeSign = freeSign;
            return this;
        }

        public void applyTo(TextView view, String name) {
            if (view == null) {
                return;
            }
            view.setText(name == null ? "" : name);
            // Example: level 2 with freeSign 0 goes gold. Level 2 with freeSign 1, or level 0,
            // takes the else branch.
            if (level != 0 && freeSign != 1) {
                // Saving only when no entry exists keeps the first, non-gold colors when a row
                // that is already gold is bound gold again.
                if (!DEFAULT_COLORS.containsKey(view)) {
                    DEFAULT_COLORS.put(view, view.getTextColors());
                }
                view.setTextColor(MEMBER_COLOR);
            } else {
                // Removing the entry restores the saved colors once. A view that was never made
                // gold has no entry and keeps its colors, which matters for recycled list rows.
                ColorStateList colors = DEFAULT_COLORS.remove(view);
                if (colors != null) {
                    view.setTextColor(colors);
                }
            }
        }
    }

    // ---- icon marks

    /**
     * Puts the console-game mark, size px wide, in the top right corner of the icon, margin px in.
     */
    public void setImageMark(ImageView view, int size, int margin) {
        if (view == null) {
            return;
        }
        // The drawable is loaded on each call and wrapped in a one-layer LayerDrawable, so its
        // size and position are set for each view.
        Drawable mark = ContextCompat.getDrawable(context, R.mipmap.icon_game_host_small);
        if (mark == null) {
            return;
        }
        LayerDrawable layer = new LayerDrawable(new Drawable[]{mark});
        // setLayerGravity, setLayerSize, setLayerInset and View.setForeground need API 23.
        layer.setLayerGravity(0, Gravity.TOP | Gravity.END);
        layer.setLayerSize(0, size, size);
        // Insets are given as left, top, right, bottom, so margin pushes the mark down from the
        // top and in from the right edge.
        layer.setLayerInset(0, 0, margin, margin, 0);
        view.setForeground(layer);
    }

    public void resetImageMark(ImageView view) {
        if (view != null) {
            view.setForeground(null);
        }
    }

    public void showIconMark(ImageView view, int size, int margin) {
        setImageMark(view, size, margin);
    }

    public void hideIconMark(ImageView view) {
        resetImageMark(view);
    }

    public void showCornerMark(ImageView view, int size, int margin) {
        setImageMark(view, size, margin);
    }

    public void hideCornerMark(ImageView view) {
        resetImageMark(view);
    }

    public void applyIconStyle(ImageView view, int size, int margin) {
        setImageMark(view, size, margin);
    }

    public void clearIconStyle(ImageView view) {
        resetImageMark(view);
    }

    public void showBadge(ImageView view) {
        // A 20 dp mark with no margin sits flush in the corner.
        setImageMark(view, DisplayUtil.dp2px(20f), 0);
    }

    public void hideBadge(ImageView view) {
        resetImageMark(view);
    }

    public void addVipMark(ImageView view) {
        setImageMark(view, DisplayUtil.dp2px(20f), 0);
    }

    public void removeVipMark(ImageView view) {
        resetImageMark(view);
    }

    // ---- privilege tip

    /**
     * Shows the new-user offer in the layout when the offer is open for a member game.
     */
    public void show(RelativeLayout layout, int x, int y, String from, GameDetail game) {
        // A new PrivilegeViewHelper is made for each call, using this helper's context.
        new PrivilegeViewHelper(context).show(layout, x, y, from, game);
    }

    public void showOnLayout(RelativeLayout layout, int x, int y, String from, GameDetail game) {
        show(layout, x, y, from, game);
    }
}
