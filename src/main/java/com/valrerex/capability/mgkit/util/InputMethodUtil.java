/*
 * Shows or hides the soft keyboard through the InputMethodManager taken from the given view or
 * context, and skips the call when no manager is returned. The delayed show goes through
 * HandlerUtil, so it runs on the main thread after the wait.
 */
package com.valrerex.capability.mgkit.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

    /**
     * 显示软键盘
     */
    public static void showInputMethod(View v) {
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, and the request is made for
            // this specific view.
            manager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showInputMethod(Context context) {
        // With no focused view in an activity, toggleSoftInput is used and hides the keyboard if it
        // is already showing.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Only an Activity can report a focused view; any other context falls through to the
            // toggle.
            View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
            if (focus != null) {
                manager.showSoftInput(focus, 0);
            } else {
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the EditText's window token, so it hides the keyboard for the window that hosts
            // that field.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 延迟显示软键盘
     */
    public static void showInputMethod(final View v, long delayMills) {
        // The runnable captures the view and shows the keyboard for it later on the main thread.
        // The runnable is not kept, so removeCallbacks cannot cancel it.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(v);
            }
        }, delayMills);
    }
}
