/*
 * Static keyboard helpers that get the InputMethodManager from BaseApplicationContext.application
 * instead of from the view passed in, plus a click debouncer. A null argument makes each keyboard
 * method do nothing, and isKeybord then returns false. Otherwise the EditText supplies only a
 * window token or the view to show the keyboard for. isFastClick keeps the last click time in
 * static state that all callers share.
 */
package com.valrerex.capability.mgkit.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘操作工具类
 *
 */
public class KeyBoardUtil {

    // 上一次点击的时间，当前毫秒时间与其做差值，用来判别是否为快速点击
    private static long mLastClickTime;
    // 设置最小1000毫秒的时间间隔
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * 私有构造函数，防止类被实例化
     */
    private KeyBoardUtil() {
        // Throws even when reached through reflection, so the class stays purely static.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 切换键盘显示和隐藏
     *
     * @param cursorEditText 获取键盘对应的控件
     */
    public static void toggleKeybord(EditText cursorEditText) {
        if (cursorEditText != null) {
            InputMethodManager imm = (InputMethodManager) BaseApplicationContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The EditText only gates the call; the toggle acts on the current input focus, and
            // HIDE_NOT_ALWAYS leaves up a keyboard that was shown with SHOW_FORCED.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘的方法
     *
     * @param alternateEditText 隐藏键盘的editText
     */
    public static void hideKeybord(EditText alternateEditText) {
        if (alternateEditText != null) {
            InputMethodManager cursorInputMgr = (InputMethodManager) BaseApplicationContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The no-argument isActive() is true when any view is currently served by the input
            // method.
            if (cursorInputMgr.isActive()) {
                cursorInputMgr.hideSoftInputFromWindow(alternateEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 清除 editText 焦点并使用会话法隐藏软键盘
     *
     * @param alternateView 弹出软键盘的 view
     */
    public static void clearEditTextFocusAndHideInputMethod(View alternateView) {
        if (alternateView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) BaseApplicationContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first, while the view still has focus, and only then drops the focus.
        imm.hideSoftInputFromWindow(alternateView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        alternateView.clearFocus();
    }

    /**
     * 显示键盘的方法
     *
     * @param focusEditText 显示键盘的输入控件
     */
    public static void showKeybord(EditText focusEditText) {
        if (focusEditText != null) {
            InputMethodManager cursorInputMgr = (InputMethodManager) BaseApplicationContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            cursorInputMgr.showSoftInput(focusEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 判断键盘是否可用
     *
     * @param alternateEditText 检测的 {@link EditText}
     * @return true 可用
     */
    public static boolean isKeybord(EditText alternateEditText) {
        boolean flag = false;
        if (alternateEditText != null) {
            InputMethodManager cursorInputMgr = (InputMethodManager) BaseApplicationContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result reflects whether the input method is active for any view, not for this
            // EditText in particular.
            if (cursorInputMgr.isActive()) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Compares with the previous call: calls at t, t+500 and t+1700 give false, true and
        // false. The first call compares against zero and so returns false.
        if ((currentClickTime - mLastClickTime) < MIN_DELAY_TIME) {
            flag = true;//快速点击
        }
        // Updated on every call, fast or not, so steady taps less than 1000 ms apart keep
        // returning true.
        mLastClickTime = currentClickTime;
        return flag;
    }
}
