/*
 * Static helpers that show, hide, toggle and query the soft keyboard through the
 * InputMethodManager fetched from ApplicationContext.application on each call, plus a one-second
 * click throttle kept in shared static state. Each keyboard helper does nothing, or returns false,
 * when its argument is null.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * Throwing here keeps the class a holder of static methods only, even if the constructor is
     * reached by reflection.
     */
    private KeyBoardUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 切换键盘的显示
     *
     * @param editText
     */
    public static void toggleKeybord(EditText editText) {
        if (editText != null) {
            InputMethodManager input = (InputMethodManager) ApplicationContext.application
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput acts on whichever window currently has input focus; the editText
            // argument is only null-checked here.
            input.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    public static void hideKeybord(EditText editText) {
        if (editText != null) {
            InputMethodManager input = (InputMethodManager) ApplicationContext.application
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() is true when any view is currently active in the input method, so a hide
            // request is sent only then.
            if (input.isActive()) {
                input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 防止输入法遮挡
     *
     * @param view edittext
     */
    public static void clearEditTextFocusAndHideInputMethod(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) ApplicationContext.application
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        view.clearFocus();
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public static void showKeybord(EditText editText) {
        if (editText != null) {
            InputMethodManager input = (InputMethodManager) ApplicationContext.application
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 键盘是否显示
     *
     * @param editText
     */
    public static boolean isKeybord(EditText editText) {
        if (editText != null) {
            InputMethodManager input = (InputMethodManager) ApplicationContext.application
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return input.isActive();
        }
        return false;
    }

    /**
     * Time of the last click accepted by isFastClick, shared by every caller in the process.
     */
    private static long mLastClickTime = 0;
    private static final int MIN_DELAY_TIME = 1000;  // 1秒

    /**
     * Returns true for a click less than MIN_DELAY_TIME ms after the last accepted one; rejected
     * clicks leave mLastClickTime unchanged, so the window runs from the last accepted click.
     * Example: accepted at 5000, a call at 5600 returns true, and a call at 6000 returns false and
     * stores 6000.
     */
    public static boolean isFastClick() {

        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - mLastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
            mLastClickTime = curClickTime;
        } else {
            flag = true;
        }
        return flag;
    }

}
