package cn.telvebex.gamehall.model.listener;

import android.content.Context;
import android.view.View;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.ToastUtil;

/**
 * A double-tap guard that, when asked to, also drops taps made without a network connection and
 * says so.
 */
public abstract class NoDoubleNetClickListener implements View.OnClickListener {

    private static long lastClickTime;

    private final boolean checkNetwork;

    public NoDoubleNetClickListener() {
        this(null, true);
    }

    public NoDoubleNetClickListener(Context context) {
        this(context, true);
    }

    /**
     * @param context the screen the view is on; the toast uses the application context
     */
    public NoDoubleNetClickListener(Context context, boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
    }

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= 600) {
            return;
        }
        lastClickTime = now;
        if (checkNetwork && !NetworkUtil.isConnected()) {
            ToastUtil.show(R.string.net_disconnect_check);
            return;
        }
        onNoDoubleClick(v);
    }
}
