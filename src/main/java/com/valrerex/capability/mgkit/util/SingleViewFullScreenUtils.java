/*
 * Moves one view out of its layout into a landscape overlay window and back again. enterFullScreen
 * detaches the view, remembering its index and layout params, puts it in a FullScreenContentView
 * added through WindowManager, and requests landscape. quiteFullScreen reverses this, either at
 * once or after 50 ms. Two flags act as a small state machine that refuses to enter while the
 * overlay is shown or leaving, and allows brightness changes only while it is fully shown. All
 * calls touch views and belong on the UI thread.
 */
package com.valrerex.capability.mgkit.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SingleViewFullScreenUtils{

    private ViewGroup.LayoutParams mViewLayoutParam;
    private WindowManager.LayoutParams mLayoutParam;
    private WindowManager mWindowManager;
    private FullScreenContentView mContentView;
    private View mShowingView;
    private ViewGroup mParent;
    private int mViewIndex;
    private AppCompatActivity mActivity;
    /**
     * Not shown means isQuited is true and isQuiting is false. Shown means both are false. Leaving
     * means isQuiting is true until the overlay is removed.
     */
    private boolean isQuiting = false;
    private boolean isQuited = true;

    /**
     * 全屏显示
     */
    public SingleViewFullScreenUtils(@NonNull AppCompatActivity activity, @NonNull View view, OnBackKeyPressedListener listener){
        mWindowManager = activity.getWindowManager();
        mActivity = activity;
        mContentView = new FullScreenContentView(activity, listener);
        setupPresenterView(view);
    }

    private void setupPresenterView(@NonNull View view){
        mShowingView = view;
        if(mShowingView.getParent() instanceof ViewGroup){
            mParent = (ViewGroup) mShowingView.getParent();
        }
        initParam();
    }

    private void initParam(){
        mLayoutParam = new WindowManager.LayoutParams();
        mLayoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // Hides the status and navigation bars while the overlay window is shown.
        mLayoutParam.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    /**
     * Puts the view back, then forgets both the view and its parent. A later enterFullScreen
     * therefore shows an empty overlay until switchPresenterView supplies a view.
     */
    public void onPause(){
        if(mShowingView == null){
            return;
        }
        attachShowingViewToParent();
        mShowingView = null;
        mParent = null;
    }

    public boolean enterFullScreen(){
        if (isQuiting || !isQuited || mActivity.isFinishing()) {
            return false;
        }
        isQuited = false;
        // The flags are reset here because quiteFullScreen narrows the shared params object to
        // FLAG_FULLSCREEN.
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        detachShowingViewFromParent();
        mWindowManager.addView(mContentView, mLayoutParam);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        return true;
    }

    public boolean quiteFullScreen(boolean removeImmediate){
        if (isQuiting || isQuited) {
            return false;
        }
        isQuiting = true;
        // The window is switched to portrait and plain fullscreen before removal. When
        // removeImmediate is false, it stays in that state for about 50 ms before it is removed
        // and the view restored.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mWindowManager.updateViewLayout(mContentView, mLayoutParam);
        // With no view to restore there is nothing to wait for, so the overlay is removed at once.
        if (mShowingView == null || removeImmediate) {
            mWindowManager.removeViewImmediate(mContentView);
            if (null != mShowingView) {
                attachShowingViewToParent();
            }
            isQuiting = false;
            isQuited = true;
            return true;
        }

        // 延迟移除全屏视图并还原原布局
        mContentView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mWindowManager.removeViewImmediate(mContentView);
                attachShowingViewToParent();
                isQuiting = false;
                isQuited = true;
            }
        }, 50);
        return true;
    }

    public void changeBrightness(float brightnessPercent){
        if(isQuited || isQuiting){
            return;
        }
        // Window brightness runs from 0 to 1; a negative value follows the system setting.
        mLayoutParam.screenBrightness = brightnessPercent;
        mWindowManager.updateViewLayout(mContentView, mLayoutParam);
    }

    /**
     * The old view goes back to its parent first. The new one moves into the overlay only while
     * full screen is shown; otherwise it simply becomes the view a later enterFullScreen will
     * move.
     */
    public void switchPresenterView(View view){
        if(view == null || view == mShowingView){
            return;
        }
        attachShowingViewToParent();
        setupPresenterView(view);
        if(!isQuited && !isQuiting){
            detachShowingViewFromParent();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void detachShowingViewFromParent(){
        if(mParent == null){
            return;
        }
        // These are saved so attachShowingViewToParent can reinsert the view with its original
        // params at mViewIndex. For example, a view that was third in its parent returns at index
        // 2.
        mViewLayoutParam = mShowingView.getLayoutParams();
        // If the view is no longer a child of mParent, nothing is removed and the overlay stays
        // empty.
        for(int i = 0; i < mParent.getChildCount(); i++){
            if(mShowingView == mParent.getChildAt(i)){
                mParent.removeViewAt(i);
                mViewIndex = i;
                mContentView.addView(mShowingView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
        }
    }

    public void attachShowingViewToParent(){
        mContentView.removeAllViews();
        if(mShowingView == null){
            return;
        }
        // Skips re-adding when the view is already back in mParent, so repeated calls such as a
        // quit followed by onPause do no harm.
        if(mShowingView.getParent() != null && mParent == mShowingView.getParent()){
            return;
        }
        if(mParent != null){
            mParent.addView(mShowingView, mViewIndex, mViewLayoutParam);
        }
    }

    private class FullScreenContentView extends ConstraintLayout{

        OnBackKeyPressedListener mOnBackKeyPressedListener;

        public FullScreenContentView(Context context, OnBackKeyPressedListener listener) {
            super(context);
            mOnBackKeyPressedListener = listener;
        }

        /**
         * Consumes both the down and the up event of the back key; the listener runs once per
         * press, on the up event.
         */
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Without a listener, the back key falls through to normal dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && mOnBackKeyPressedListener != null ) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    mOnBackKeyPressedListener.onBackKeyPressed();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    public interface OnBackKeyPressedListener {
        void onBackKeyPressed();
    }

}
