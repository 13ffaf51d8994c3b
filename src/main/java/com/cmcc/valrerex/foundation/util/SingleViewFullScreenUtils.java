/*
 * Moves one view out of its parent into a FrameLayout shown as an application window over the
 * activity, with sensor-landscape orientation, immersive system UI and keep-screen-on, then puts
 * it back when full screen ends. The mIsQuited and mIsQuiting flags give three states: idle
 * (quited), shown (neither flag) and quitting (quiting). enterFullScreen runs only from idle and
 * quiteFullScreen only from shown. Quitting first turns the window portrait, then 200 ms later
 * removes it and returns the view. mParent, mViewIndex and mViewLayoutParam record where the view
 * came from so it can be reinserted in the same place. Back keys in the window go to the listener.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 这个工具只能维护一个显示在全屏幕中的View，当View全屏幕的时候，会监听手机返回键
 */
public class SingleViewFullScreenUtils {
    /**
     * The view being moved; onPause sets it to null, and after that a quit only removes the
     * window.
     */
    private View mShowingView;
    private WindowManager mWindowManager;
    private AppCompatActivity mActivity;
    private FullScreenContentView mContentView;
    /**
     * Parent captured when the view is set up; it stays null if the view has no ViewGroup parent,
     * and then detach and attach never move the view.
     */
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mViewLayoutParam;
    /**
     * Position and layout params saved at detach, so attach reinserts the view at the same child
     * index with its original params.
     */
    private int mViewIndex;
    private boolean mIsQuiting = false;
    private boolean mIsQuited = true;
    /**
     * One params object reused by enter, quit and brightness changes, so a brightness set while
     * shown is still on it at the next enter.
     */
    private WindowManager.LayoutParams mLayoutParam;

    public interface OnBackKeyPressedListener {
        void onBackKeyPressed();
    }

    public SingleViewFullScreenUtils(
        @NonNull AppCompatActivity activity,
        @NonNull View showingView, OnBackKeyPressedListener listener)
    {
        mWindowManager = activity.getWindowManager();
        mActivity = activity;

        // Created once and reused as the window root for every enter.
        mContentView = new FullScreenContentView(activity, listener);
        setupPresenterView(showingView);
    }

    private void setupPresenterView(View view) {
        mShowingView = view;
        if (mShowingView.getParent() instanceof ViewGroup) {
            mParent = (ViewGroup) view.getParent();
        }
        initParam();
    }

    private void initParam() {
        mLayoutParam = new WindowManager.LayoutParams();
        mLayoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // The same orientation and flags are set again in enterFullScreen because quiteFullScreen
        // overwrites them with portrait and FLAG_FULLSCREEN alone.
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        mLayoutParam.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * Puts the view back into its parent and drops the references, but leaves any window in place;
     * a later quiteFullScreen then removes the window straight away.
     */
    public void onPause() {
        if (mShowingView == null) return;
        attachShowingViewToParent();
        mShowingView = null;
        mParent = null;
    }

    public boolean enterFullScreen() {
        // Fails if already shown, if quitting, or if the activity is finishing.
        if (mIsQuiting || !mIsQuited || mActivity.isFinishing()) return false;
        mIsQuited = false;
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // The view must leave its parent before the window is added, because a view can have only
        // one parent.
        detachShowingViewFromParent();
        mWindowManager.addView(mContentView, mLayoutParam);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        return true;
    }

    public boolean quiteFullScreen() {
        if (mIsQuiting || mIsQuited) return false;
        mIsQuiting = true;
        // Orientation changes while the window is still attached, and the removal waits 200 ms; in
        // that time mIsQuiting blocks enter, brightness changes and the move in
        // switchPresenterView.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mWindowManager.updateViewLayout(mContentView, mLayoutParam);

        if (mShowingView  == null) {
            mWindowManager.removeViewImmediate(mContentView);
            mIsQuiting = false;
            mIsQuited = true;
            return true;
        }
        // Runs later on the UI thread through the content view's handler; the flags are cleared
        // only here, so a second quit in the gap returns false.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWindowManager.removeViewImmediate(mContentView);
                attachShowingViewToParent();
                mIsQuiting = false;
                mIsQuited = true;
            }
        }, 200);
        return true;
    }

    /**
     * Ignored unless shown; the value stays on the shared params for later updates.
     */
    public void changeBrightness(float brightness) {
        if (mIsQuiting || mIsQuited == true) return;
        mLayoutParam.screenBrightness = brightness;
        mWindowManager.updateViewLayout(mContentView, mLayoutParam);
    }

    public void switchPresenterView(View newView) {
        if (newView == null || newView == mShowingView) return;

        // The old view returns to its parent before the new view and its parent replace the
        // fields.
        attachShowingViewToParent();
        setupPresenterView(newView);

        // Only while shown is the new view moved into the window; when idle or quitting it stays
        // in its parent.
        if (!mIsQuited && !mIsQuiting) {
            detachShowingViewFromParent();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Searches the parent's children for the view's index; if the view is not a child, nothing
     * moves and mViewIndex keeps its old value.
     */
    private void detachShowingViewFromParent() {
        if (mParent == null) return;

        mViewLayoutParam = mShowingView.getLayoutParams();

        for (int i = 0; i < mParent.getChildCount(); i ++) {
            if (mShowingView == mParent.getChildAt(i)) {
                mParent.removeViewAt(i);
                mViewIndex = i;
                mContentView.addView(mShowingView,
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                return;
            }
        }
    }

    /**
     * Clears the window first so the view has no parent before it is re-added. If it already sits
     * in mParent, as on a second call, it returns early, so the view is never added twice.
     */
    public void attachShowingViewToParent() {
        mContentView.removeAllViews();
        if (mShowingView == null) return;
        if (mShowingView.getParent() != null && mParent == (mShowingView.getParent())) {
            return;
        }
        if (mParent != null) {
            mParent.addView(mShowingView, mViewIndex, mViewLayoutParam);
        }
    }

    private class FullScreenContentView extends FrameLayout {
        OnBackKeyPressedListener mOnBackKeyPressedListener;

        public FullScreenContentView(Context context, OnBackKeyPressedListener onBackKeyPressedListener) {
            super(context);
            mOnBackKeyPressedListener = onBackKeyPressedListener;
        }

        /**
         * Non-static, so each content view belongs to one utility instance.
         */
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Whenever a listener is set, every back key event is consumed, and the listener runs once, on the up event.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mOnBackKeyPressedListener != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mOnBackKeyPressedListener.onBackKeyPressed();
                    }
                    return true;
                }
            }
            // With no listener, back and all other keys use FrameLayout's normal dispatch.
            return super.dispatchKeyEvent(event);
        }
    }
}
