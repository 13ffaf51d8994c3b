/*
 * Activity base that, unless disableToolbar returns true, wraps the content layout in a
 * ToolbarHelper container and installs its toolbar as the support action bar. setContentView
 * builds that tree and records the root view, and the getters expose the toolbar, its AppBarLayout
 * and the logo view. showToolbar and hideToolbar slide the AppBarLayout in and out, paired with
 * showing and hiding the status bar.
 */
package com.valrerex.capability.base.arch;

import android.animation.Animator;
import android.support.annotation.LayoutRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zendarel.uem.amberio.UEMAgent;

import java.lang.reflect.Field;

/**
 * 支持Toolbar的基类
 */
public abstract class ToolbarActivity<T> extends BaseCleanActivity<T> {
    private ToolbarHelper mToolBarHelper;
    private View mRootView;
    public Toolbar mToolbar;
    protected AppBarLayout mToolbarContainer;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (disableToolbar()) {
            super.setContentView(layoutResID);
            // With no toolbar, the root view is the window's decor view, and mToolBarHelper,
            // mToolbar and mToolbarContainer stay null.
            mRootView = getWindow().getDecorView();
        } else {
            mToolBarHelper = new ToolbarHelper(this, layoutResID, isToolbarOverlay(), getToolbarCustomView());
            mToolbar = mToolBarHelper.getToolBar();
            mToolbarContainer = mToolBarHelper.getToolbarLayout();
            mRootView = mToolBarHelper.getContainerView();
            // This is the View overload, so the helper's FrameLayout becomes the content and this
            // method is not entered again.
            setContentView(mRootView);
            setSupportActionBar(mToolbar);
            onCreateCustomToolBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected View getRootView() {
        return mRootView;
    }

    protected void disableBackIcon() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public AppBarLayout getToolbarLayout() {
        return mToolbarContainer;
    }

    /**
     * 自定义ToolBar 可以在此方法中更改toolbar icon、style等
     *
     * @param mToolbar 将要创建的ToolBar
     */
    public void onCreateCustomToolBar(Toolbar mToolbar) {
        // 重置一下toolbar样式
        mToolbar.setContentInsetsRelative(0, 0);
        // By default, navigation clicks go to onNavigationClick, which calls onBackPressed unless
        // overridden.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                onNavigationClick();
            }
        });
    }

    protected void onNavigationClick() {
        onBackPressed();
    }

    protected View getToolbarCustomView() {
        // A resource id of 0 or less yields null, which makes the helper drop the toolbar's
        // custom-view container; inflating with a null parent leaves the layout params to the
        // helper.
        return getToolbarCustomViewResId() > 0 ? LayoutInflater.from(ToolbarActivity.this)
                .inflate(getToolbarCustomViewResId(), null) : null;
    }

    public void showToolbar() {
        // disableToolbar() 返回值为true 则不在执行实现代码
        if (disableToolbar()) {
            return;
        }
        showStatusBar();
        // The slide-in starts 200 ms after showStatusBar and lands the bar at the status bar
        // height rather than at 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is cleared because a ViewPropertyAnimator keeps its listener, so
                // the hide listener would otherwise call hideStatusBar when this show ends.
                mToolbarContainer.animate()
                        .translationY(getStatusBarHeight())
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(null);
            }
        }, 200);
    }

    public void hideToolbar() {
        // disableToolbar() 返回值为true 则不在执行实现代码
        if (disableToolbar()) {
            return;
        }
        // The bar moves up by the toolbar's own height, and the status bar is hidden only when the
        // slide ends; a cancelled slide leaves it shown.
        mToolbarContainer.animate()
                .translationY(-mToolbar.getHeight())
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        hideStatusBar();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    /**
     * 获取状态栏高度（px）
     */
    protected int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 75;
        try {
            // The dimension id comes from the platform's internal R$dimen class by reflection; the
            // field holds a resource id that getDimensionPixelSize turns into pixels, and any
            // failure keeps the 75 px fallback.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            //75 is just a normal statusbar height in devices
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    protected int getToolbarHeight() {
        // Measured height is 0 until the container has been through a layout pass.
        return mToolbarContainer.getMeasuredHeight();
    }

    /**
     * toolbar logo
     */
    public View getLogoView() {
        // Only valid with the toolbar enabled, since mToolBarHelper is created only in that branch
        // of setContentView.
        return mToolBarHelper.getToolbarLogoIcon();
    }

    /**
     * 重写此方法，去除toolbar样式，用以自定义toolbar
     */
    protected boolean disableToolbar() {
        return false;
    }

    /**
     * 重写此方法，返回自定义toolbar布局资源
     */
    protected int getToolbarCustomViewResId() {
        return 0;
    }

    protected boolean isToolbarOverlay() {
        return false;
    }


}
