/*
 * Shows toasts through the application Context from AppContextHolder and keeps the last one in a
 * static field, so each new toast first cancels the one on screen. Every public variant ends in
 * showText with a short or long duration. The resource-id variants resolve the text first and do
 * nothing when there is no context. Toast.makeText needs a thread with a Looper, normally the main
 * thread.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;
import android.widget.Toast;

import cn.telvebex.gamehall.R;

/**
 * One toast at a time: a new text replaces the one on screen.
 */
public class ToastUtil {

    private static Toast toast;

    private static void showText(CharSequence text, int duration) {
        Context context = AppContextHolder.getContext();
        if (context == null || text == null) {
            return;
        }
        // Cancelling before creating the new toast keeps at most one toast from this class on
        // screen at a time.
        cancel();
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public static void show(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    /**
     * Tells the user that play goes on over the mobile network.
     */
    public static void show() {
        show(R.string.runing_game_wifi_change_4g);
    }

    public static void showMobileNetworkTip() {
        show(R.string.runing_game_wifi_change_4g);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showLong(String text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field means a later cancel() does nothing rather than cancelling a
            // toast that is already gone.
            toast = null;
        }
    }
}
