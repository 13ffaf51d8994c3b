/*
 * Builds a FrameLayout that holds the caller's content layout and, added after it and so drawn on
 * top, an AppBarLayout with the toolbar. The content gets a top margin of the toolbar height
 * unless overlay mode is on; in overlay mode the toolbar floats over the content and the root does
 * not fit system windows. A double tap on the toolbar runs onScrollTopAndRefresh, which scrolls
 * the first ListView and RecyclerView in the content back to the top. Getters hand the root,
 * toolbar and AppBarLayout to the activity and fragment bases.
 */
package com.valrerex.capability.base.arch;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valrerex.capability.baseimpl.R;
import com.valrerex.capability.mgkit.DoubleTapToRefresh;

import java.util.ArrayList;

public class ToolbarHelper implements DoubleTapToRefresh {
    /**
     * Theme attributes are read once in the constructor, for bar size and root background colour.
     */
    private static int[] ATTRS = {
            R.attr.actionBarSize,
            R.attr.windowActionBarOverlay,
            R.attr.root_view_background_color
    };
    private Context mContext;

    private Toolbar mToolBar;
    private int toolBarSize;             // ToolBar高度
    private FrameLayout mRootView;        // ToolBar根布局（FrameLayout）
    private ViewGroup mContentView;      // Content布局（用户定义）
    private AppBarLayout mToolbarLayout;  // ToolbarLayout布局（ToolBar父容器）
    private boolean toolbarOverlay;       // ToolBar是否悬浮
    private int rootColor;                // 根布局背景颜色
    // 手势判断
    private GestureDetector mGestureDetector;
    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Accepting the down event lets the detector see the rest of the touch sequence, which
            // it needs to recognise a double tap.
            return true;
        }

        //双击事件
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return onScrollTopAndRefresh(mContentView);
        }
    };

    /**
     * 构造方法
     *
     * @param context           Context
     * @param resLayout         contentView Layout Resource Id
     * @param toolbarOverlay    ToolBar是否在Content之上
     * @param customToolbarView Toolbar自定义布局文件
     */
    public ToolbarHelper(Context context, int resLayout, boolean toolbarOverlay, View customToolbarView) {
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
        mContext = context;
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS);
        this.toolbarOverlay = toolbarOverlay;
        // Falls back to the support library's default action bar height; getDimension returns
        // pixels, so the cast truncates any fraction.
        toolBarSize = (int) typedArray.getDimension(R.styleable.ToolbarActivity_barSize
                , (int) mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        rootColor = typedArray.getColor(R.styleable.ToolbarActivity_root_view_background_color,
                mContext.getResources().getColor(R.color.color_FFFFFF));
        typedArray.recycle();

        // 初始化相关View
        initContainerView();
        initContentView(resLayout);
        initToolBar(customToolbarView);
    }

    private void initContainerView() {
        mRootView = new FrameLayout(mContext);
        ViewGroup.LayoutParams rootViewParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.setId(R.id.toolbar_activity_root_view);
        mRootView.setLayoutParams(rootViewParam);
        mRootView.setFitsSystemWindows(!toolbarOverlay);  // 设置状态栏和Window的关系：ContentView在StatusBar之下，还是之上
    }

    private void initToolBar(View customToolbarView) {
        mToolbarLayout = (AppBarLayout) LayoutInflater.from(mContext)
                .inflate(toolbarOverlay ? R.layout.overlay_toolbar_layout : R.layout.toolbar_layout, mRootView, false);
        mRootView.addView(mToolbarLayout);
        mToolBar = mToolbarLayout.findViewById(R.id.toolbar);

        // 自定义ToolBar布局
        FrameLayout mCustomView = mToolBar.findViewById(R.id.toolbar_custom_view_container);
        // With no custom view, the empty container is removed from the toolbar rather than left
        // hidden.
        if (customToolbarView != null) {
            mCustomView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mCustomView.addView(customToolbarView, params);
        } else {
            mToolBar.removeView(mCustomView);
        }

        mToolBar.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));

    }

    /**
     * 设置ContentView
     *
     * @param resLayout 用户自定义Layout布局文件Id
     */
    private void initContentView(int resLayout) {
        LayoutInflater.from(mContext).inflate(resLayout, mRootView, true);
        // The layout's top-level view must be a ViewGroup, since it is cast here and later
        // searched for lists.
        mContentView = (ViewGroup) mRootView.getChildAt(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.setBackgroundColor(rootColor);
        // 设置参数布局
        params.topMargin = toolbarOverlay ? 0 : toolBarSize;
        mContentView.setLayoutParams(params);
    }


    public FrameLayout getContainerView() {
        return mRootView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public AppBarLayout getToolbarLayout() {
        return mToolbarLayout;
    }

    public View getToolbarLogoIcon() {
        View icon = null;
        // Toolbar gives no direct access to its logo view, so a content description is set, used
        // to find the view, and cleared again if there was none before.
        boolean empty = TextUtils.isEmpty(mToolBar.getLogoDescription());
        String logoContentDescription = String.valueOf(empty ? "logoContentDescription" : mToolBar.getLogoDescription());
        mToolBar.setLogoDescription(logoContentDescription);
        ArrayList<View> outViews = new ArrayList<>();
        mToolBar.findViewsWithText(outViews, logoContentDescription,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // When no view carries that description, null is returned.
        if (outViews.size() > 0) {
            icon = outViews.get(0);
        }
        if (empty) {
            mToolBar.setLogoDescription(null);
        }
        return icon;
    }

    @Override
    public boolean onScrollTopAndRefresh(ViewGroup contentView) {
        ListView listView = findListView(contentView);
        if (listView != null)
            listView.smoothScrollToPositionFromTop(0, 0);
        RecyclerView recyclerView = findRecyclerView(contentView);
        if (recyclerView != null)
            recyclerView.smoothScrollToPosition(0);
        return true;
    }


    /**
     * 遍历ContentView ，按照深度优先找到ContentView中的ListView
     */
    private ListView findListView(ViewGroup contentView) {
        if (contentView == null) {
            return null;
        }
        // Each child is tested before its subtree, so the search is depth-first in child order: a
        // ListView nested inside child 0 wins over a ListView at child 1.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            if (contentView.getChildAt(i) instanceof ListView) {
                return (ListView) contentView.getChildAt(i);
            }
            if (contentView.getChildAt(i) instanceof ViewGroup) {
                ListView listView = findListView((ViewGroup) contentView.getChildAt(i));
                if (listView != null) {
                    return listView;
                }
            }

        }
        return null;
    }

    /**
     * 遍历ContentView ，按照深度优先找到ContentView中的RecyclerView
     */
    private RecyclerView findRecyclerView(ViewGroup contentView) {
        if (contentView == null) {
            return null;
        }
        for (int i = 0; i < contentView.getChildCount(); i++) {
            // A RecyclerView is matched before descending, so its own children are never searched;
            // otherwise the walk mirrors findListView.
            if (contentView.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) contentView.getChildAt(i);
            }
            if (contentView.getChildAt(i) instanceof ViewGroup) {
                RecyclerView recyclerView = findRecyclerView((ViewGroup) contentView.getChildAt(i));
                if (recyclerView != null) {
                    return recyclerView;
                }
            }

        }
        return null;
    }
}
