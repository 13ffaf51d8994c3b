/*
 * Fragment base that, when isToolbarEnabled is true, wraps the layout from getLayoutRes in a
 * ToolbarHelper container themed with ColorTranslucentTheme and installs its toolbar as the host
 * activity's support action bar. The back arrow follows the SHOW_BACK_BTN argument, and by default
 * navigation clicks go to onNavigationClick.
 */
package com.valrerex.capability.base.arch;

import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerex.capability.baseimpl.R;
import com.valrerex.capability.exception.IncompleteClassException;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 支持Toolbar的基类
 */
public abstract class ToolbarFragment<T> extends BaseCleanFragment<T> {


    /**
     * 是否显示返回按钮的参数key
     */
    public static final String SHOW_BACK_BTN = "com.peacebird.niaoda.common.SHOW_BACK_BTN";

    private ToolbarHelper mToolBarHelper;
    public Toolbar mToolbar;

    public ToolbarFragment() throws IncompleteClassException {
    }


    @Override
    protected View createNewView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Options menu callbacks are turned on in both branches, with or without the toolbar.
        setHasOptionsMenu(true);
        if (!isToolbarEnabled()) {
            // Without the toolbar, mToolBarHelper and mToolbar stay null.
            return super.createNewView(layoutInflater, viewGroup);
        }
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.ColorTranslucentTheme);
        mToolBarHelper = new ToolbarHelper(themeWrapper, getLayoutRes(), isToolbarOverlay(), getToolbarCustomView());
        mToolbar = mToolBarHelper.getToolBar();
        ((BaseCleanActivity) getActivity()).setSupportActionBar(mToolbar);
        Bundle bundle = getArguments();
        // Missing arguments and arguments without the key both give true, so the back arrow shows
        // unless a caller passes false.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean(SHOW_BACK_BTN, true);
        }
        ((BaseCleanActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(bundle.getBoolean(SHOW_BACK_BTN, true));
        onCreateCustomToolBar(mToolbar);
        return mToolBarHelper.getContainerView();
    }

    /**
     * 自定义ToolBar 可以在此方法中更改toolbar icon、style等
     *
     * @param mToolbar 将要创建的ToolBar
     */
    public void onCreateCustomToolBar(Toolbar mToolbar) {
        // 重置一下toolbar样式
        mToolbar.setContentInsetsRelative(0, 0);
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
        // Inflated with the fragment's own context, not the translucent theme wrapper used for the
        // rest of the toolbar; ids of 0 or less give no custom view.
        return getToolbarCustomViewResId() > 0 ? LayoutInflater.from(getContext())
                .inflate(getToolbarCustomViewResId(), null) : null;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }


    /**
     * 重写此方法，返回自定义toolbar布局资源
     */
    protected int getToolbarCustomViewResId() {
        return 0;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isToolbarOverlay() {
        return false;
    }


}
