/*
 * Infers soft-keyboard visibility from changes in this layout's bottom edge and reports them to
 * one listener as INIT, SHOW or HIDE codes.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class KeyBoardLayout extends LinearLayout {

    private int mHeight;
    private boolean mHasInit;

    private static final String TAG = KeyBoardLayout.class.getSimpleName();

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private boolean mHasKeybord;
    private onKeyBoardStatusChangeListener mListener;

    public KeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardLayout(Context context) {
        super(context);
    }

    public void setOnKeyBoardStateListener(onKeyBoardStatusChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The largest bottom seen is the keyboard-hidden height; a smaller one means the keyboard is shown.
        if (changed) {
            if (!mHasInit) {
                mHasInit = true;
                mHeight = b;
                if (mListener != null) {
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
                }
            } else {
                // mHeight only grows, tracking the tallest bottom seen: first bottom 1800,
                // keyboard opens to 1000, so 1800 > 1000 gives SHOW; returning to 1800 gives HIDE.
                mHeight = mHeight < b ? b : mHeight;
            }
            // SHOW fires on every changed layout whose bottom is below the maximum, so it can
            // repeat while the keyboard stays open; the first layout never fires it because
            // mHeight equals b.
            if (mHasInit && mHeight > b) {
                mHasKeybord = true;
                if (mListener != null) {
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
                }
                Log.e(TAG, "dev show keyboard.......");
            }
            // HIDE needs an earlier SHOW and a return to exactly the recorded maximum.
            if (mHasInit && mHasKeybord && mHeight == b) {

                mHasKeybord = false;
                if (mListener != null) {
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
                }
                Log.e(TAG, "dev hide keyboard.......");
            }
        }
    }

    public interface onKeyBoardStatusChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
