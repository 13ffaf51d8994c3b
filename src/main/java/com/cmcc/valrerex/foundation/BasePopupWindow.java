/*
 * A base popup that inflates a layout chosen by the subclass and dismisses itself when the
 * activity's screen orientation changes. show() runs initView, sets the content view, records the
 * current orientation, calls initShowParam, and then registers a global layout listener on the
 * activity's root view. show() does not display the window itself, so initShowParam must do that.
 * On each layout pass, onGlobalLayout compares the orientation with the recorded value and
 * dismisses on a mismatch, and dismiss unregisters the listener. Clicks are reported to UEMAgent
 * before being passed to onViewClick.
 */
package com.cmcc.valrerex.foundation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.uem.amberio.UEMAgent;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    public Context mContext;
    public Activity mActivity;
    public SharedPreferencesHelper mPreferencesHelper;
    public View mRootView;
    public View mParentView;
    private View mContentView;
    private int mPreOrientation;
    private Configuration mConfiguration;

    public BasePopupWindow(Activity activity, View parentView) {
        this.mActivity = activity;
        this.mContext = activity.getApplicationContext();
        // This root view has two roles: it is the fallback anchor when no parentView is given, and
        // it is the view whose layout passes are watched for orientation changes.
        this.mContentView = UiUtil.getRootView(activity);

        if (parentView != null) {
            mParentView = parentView;
        } else {
            mParentView = mContentView;
        }

        mPreferencesHelper = SharedPreferencesHelper.getInstance(mContext);
        // The layout is inflated once here, with the application context and no parent, so the
        // subclass's initView can bind views from mRootView.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);

    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void initShowParam();

    public abstract void onViewClick(View v);

    public void show() {
        // initView runs before setContentView, so any views bound in initView are already in place
        // when the content is attached.
        initView();
        setContentView(mRootView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration != null) {
            // The orientation is recorded before the listener is registered, so the first layout
            // pass compares against the value seen at show time.
            mPreOrientation = mConfiguration.orientation;  //获取屏幕方向
        }
        initShowParam();
        if (mContentView != null && mContentView.getViewTreeObserver() != null) {
            // The listener stays registered until dismiss, and each layout pass of the activity
            // root calls onGlobalLayout.
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {

        try {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            // A value of exactly 1 clears the dim flag; any other value, such as 0.5f, sets the
            // window alpha and adds FLAG_DIM_BEHIND. This changes the activity's window, not the
            // popup's.
            if (bgAlpha != 1) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            mActivity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isPortrait() {
        // Before show(), mPreOrientation is 0, so this returns false.
        return mPreOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        onViewClick(view);

    }

    @Override
    public void onGlobalLayout() {
        // If the configuration is null, newOrientation stays 0, which counts as a change and
        // dismisses the popup.
        int newOrientation = 0;
        mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration != null) {
            newOrientation = mConfiguration.orientation;  //获取屏幕方向
        }
        if (mPreOrientation != newOrientation) {
            dismiss();
        }
        // The value is updated even after a dismiss, so the next comparison uses the latest
        // orientation.
        mPreOrientation = newOrientation;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContentView != null && mContentView.getViewTreeObserver() != null) {
            // Without this removal, the layout listener would keep the popup referenced and keep
            // firing after the popup closes.
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public <T extends View> T bind(@IdRes int viewId) {
        try {
            // Exceptions during the lookup return null. The cast to T is unchecked, so a wrong
            // type fails at the caller's assignment, not here.
            return mRootView.findViewById(viewId);
        } catch (Exception exception) {
            return null;
        }
    }

    public <T extends View> T bind(@IdRes int viewId, View.OnClickListener listener) {
        T t;
        try {
            t = mRootView.findViewById(viewId);
            // The listener is attached only when both the view and the listener are non-null; a
            // missing id simply returns null.
            if (t != null && listener != null) {
                t.setOnClickListener(listener);
            }
        } catch (Exception e) {
            return null;
        }
        return t;
    }
}
