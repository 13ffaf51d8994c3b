package cn.telvebex.gamehall.widget.bannern;

import android.view.View;

/**
 * Lets one tap through per 600 ms; later taps in that window are dropped.
 */
public abstract class BannerClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 600) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }
}
