/*
 * Provides the base for a full-screen splash overlay placed in a host Activity. It keeps that
 * Activity, switches its window between immersive full screen and normal system UI, and offers
 * bind helpers for finding child views. hideSystemUi saves whether the action bar was showing, and
 * showSystemUi brings the bar back only in that case, so the two work as a pair with hide first.
 * Subclasses supply the show and dismiss logic and the image or video content, and report
 * dismissal through OnSplashViewActionListener.
 */
package com.cmcc.valrerex.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenDefaultImgDataRef;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenVideoAdDataRef;

/**
 * @description: Splash 相关
 */
public abstract class BaseSplashView extends FrameLayout {

    /**
     * 宿主Activity
     */
    protected Activity mActivity;

    /**
     * 隐藏前 ActionBar 是否显示
     */
    protected boolean mIsActionBarShowing = true;

    /**
     * 构造函数，接受一个 Activity 实例
     */
    public BaseSplashView(@NonNull Activity activity) {
        // The Activity is kept so that later calls change the host's window flags and action bar,
        // not this view's.
        super(activity);
        mActivity = activity;
    }

    /**
     * 显示 SystemUi
     */
    protected void showSystemUi() {
        // Reverses hideSystemUi. Clearing FLAG_FULLSCREEN and setting only
        // SYSTEM_UI_FLAG_LAYOUT_STABLE drops the hide-navigation, immersive and fullscreen bits
        // set there. Exceptions are printed and swallowed, so a failure part way leaves the
        // earlier steps applied.
        try {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The support ActionBar is checked first because an AppCompatActivity manages its bar
            // through getSupportActionBar. The bar is shown only if it was showing when
            // hideSystemUi ran; mIsActionBarShowing stays true when hide found no bar.
            if (mActivity instanceof AppCompatActivity) {//兼容ActionBar
                android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
                if (actionBar != null && mIsActionBarShowing) {
                    actionBar.show();
                }
            } else if (mActivity instanceof Activity) {
                android.app.ActionBar actionBar = mActivity.getActionBar();
                if (actionBar != null && mIsActionBarShowing) {
                    actionBar.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏 SystemUi
     */
    @SuppressLint("RestrictedApi")
    protected void hideSystemUi() {
        try {
            // FLAG_FULLSCREEN hides the status bar at window level. The decor flags below also lay
            // content out under the status and navigation bars and hide navigation in immersive
            // mode.
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

            if (mActivity instanceof AppCompatActivity) {//兼容ActionBar
                android.support.v7.app.ActionBar compatActionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
                if (compatActionBar != null) {
                    // The show/hide animation is turned off so the bar disappears at once. Its
                    // visibility is recorded before hiding so that showSystemUi can restore it.
                    compatActionBar.setShowHideAnimationEnabled(false);
                    mIsActionBarShowing = compatActionBar.isShowing();
                    compatActionBar.hide();
                }
            } else {
                android.app.ActionBar actionBar = mActivity.getActionBar();
                if (actionBar != null) {
                    mIsActionBarShowing = actionBar.isShowing();
                    actionBar.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定 id 到对应 View
     *
     * @param id View 的 id
     * @return 绑定的 View
     */
    public <T extends View> T bind(@IdRes int id) {
        // Returns the child with this id, or null when the child is absent or the lookup throws.
        try {
            return super.findViewById(id);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 绑定 id 到对应 View，并设置点击事件
     *
     * @param id       View 的 id
     * @param listener 点击事件的回掉
     * @return 绑定的 View
     */
    public <T extends View> T bind(@IdRes int id, OnClickListener listener) {
        // The view is looked up once, and the listener is attached only when both the view and the
        // listener are non-null. The unchecked cast to T means a wrong expected type fails where
        // the caller assigns the result, not here.
        try {
            View v = super.findViewById(id);
            if (v != null && listener != null) {
                v.setOnClickListener(listener);
            }
            return (T) v;
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * 展示 splash
     *
     * @param listener Splash 点击回掉
     */
    public abstract void showSplashView(@Nullable OnSplashViewActionListener listener);

    /**
     * 移除 splash
     * @param animate 是否动画效果展示
     */
    public abstract void dismissSplashView(boolean animate);

    /**
	 * 展示 图片
	 * @param ref 图片数据
	 * @param listener 点击回掉
	 */
    public abstract void showImage(MIGUBootScreenDefaultImgDataRef ref, MIGUAdItemNativeEventListener listener);

    /**
	 * 展示 视频
	 * @param activity 或承载视频播放的 Activity
	 * @param ref 视频数据
	 * @param listener  点击回掉
	 */
    public abstract void showVideo(Activity activity,MIGUBootScreenVideoAdDataRef ref, MIGUVideoAdItemEventListener listener);

    /**
	 * Splash 点击回掉
	 */
    public interface OnSplashViewActionListener {
        /**
         * 移除 SPlash
         */
        void onSplashViewDismiss(ActionBean actionBean);
    }


}
