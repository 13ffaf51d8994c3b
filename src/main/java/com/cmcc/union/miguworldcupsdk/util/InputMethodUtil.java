/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Each method gets the
 * manager from a Context and does nothing when it is null. The delayed View overload hands the
 * plain View overload to HandlerUtil.postDelay.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

    /**
     * 显示输入法
     * @param view
     */
    public static void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * 显示输入法
     * @param mContext
     */
    public static void showInputMethod(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only an Activity can report a focused view, so any other Context always takes the
            // toggle branch.
            View focus = mContext instanceof Activity ? ((Activity) mContext).getCurrentFocus() : null;
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            } else {
                // Toggling shows the keyboard if it is hidden and hides it if it is shown, so this
                // branch can also close an open keyboard.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 隐藏输入法
     * @param context
     * @param view
     */
    public static void hideInputMethod(Context context, EditText view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the window that holds the EditText; the Context
            // only supplies the manager.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void showInputMethod(final View v, long delayTime) {
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                showInputMethod(v);
            }
        },delayTime);
    }


}
