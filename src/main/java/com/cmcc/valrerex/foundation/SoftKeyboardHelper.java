package com.cmcc.valrerex.foundation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a fifth of its height the keyboard counts as shown, and as hidden when it grows back.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    private final View mRootView;
    private OnSoftKeyboardChangeListener mListener;
    private boolean mShowing;
    private int mKeyboardHeight;

    public SoftKeyboardHelper(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnSoftKeyboardChangeListener(OnSoftKeyboardChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mRootView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        boolean showing = hidden > screenHeight / 5;
        if (showing == mShowing) {
            return;
        }
        mShowing = showing;
        if (showing) {
            mKeyboardHeight = hidden;
        }
        if (mListener != null) {
            if (showing) {
                mListener.onKeyboardShow(mKeyboardHeight);
            } else {
                mListener.onKeyboardHide(mKeyboardHeight);
            }
        }
    }
}
