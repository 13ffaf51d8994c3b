package cn.telvebex.gamehall.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.model.bean.GameDetail;

/**
 * The new-user offer on the loading and end pages: the offer code in the given layout, shown only
 * while the offer is open and for member games.
 */
public class PrivilegeViewHelper {

    private final Context context;

    public PrivilegeViewHelper(Context context) {
        this.context = context;
    }

    /**
     * @param x    left offset of the offer text in px
     * @param y    top offset of the offer text in px
     * @param from page showing the offer, kept as the layout's tag
     */
    public void show(RelativeLayout layout, int x, int y, String from, GameDetail game) {
        if (layout == null) {
            return;
        }
        boolean open = AlarmConfig.newUserOfferOpen && !TextUtils.isEmpty(AlarmConfig.newUserOfferCode)
                && game != null && game.memberGameLevel != 0;
        layout.setTag(from);
        if (!open) {
            layout.setVisibility(View.GONE);
            return;
        }
        TextView offer = layout.findViewWithTag(PrivilegeViewHelper.class);
        if (offer == null) {
            offer = new TextView(context);
            offer.setTag(PrivilegeViewHelper.class);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = x;
            params.topMargin = y;
            layout.addView(offer, params);
        }
        offer.setText(AlarmConfig.newUserOfferCode);
        layout.setVisibility(View.VISIBLE);
    }
}
