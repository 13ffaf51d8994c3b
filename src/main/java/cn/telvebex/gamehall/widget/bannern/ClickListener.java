package cn.telvebex.gamehall.widget.bannern;

import android.view.View;

/**
 * Lets one tap through per 600 ms; later taps in that window are dropped.
 */
public abstract class ClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 600) {
            lastClickTime = now;
            onViewClick(v);
        }
    }
}
