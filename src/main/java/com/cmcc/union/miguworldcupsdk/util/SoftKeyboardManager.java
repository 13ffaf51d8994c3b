/*
 * Detects when an activity's soft keyboard is shown or hidden by listening to global layout passes
 * on its decor view and comparing the visible window frame with the decor height. The constructor
 * measures the status bar, and also the navigation bar when asked, then registers the layout
 * listener; release unregisters it. On each change of state, the listener stores the new state and
 * height and notifies every registered listener. The reported height has the status bar and
 * navigation bar subtracted. The activity is held only through a WeakReference.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SoftKeyboardManager {

    private static final String TAG = "SoftKeyboardManager";
    private boolean isSoftKeyboardShowing;
    /**
     * The last nonzero keyboard height measured; it is reused when a pass measures zero, as
     * happens on hiding.
     */
    private int softKeyboardHeight;
    private int statusBarHeight;
    /**
     * Stays 0 unless the constructor was told that a navigation bar exists.
     */
    private int mNavigationBarHeight;
    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * 监听软键盘的显示与隐藏
     *
     * @param activity
     * @param hasNavigationBar
     */
    public SoftKeyboardManager(FragmentActivity activity, boolean hasNavigationBar) {
        mWeakReference = new WeakReference<FragmentActivity>(activity);
        statusBarHeight = getStatusBarHeight(activity);
        if (hasNavigationBar) {
            mNavigationBarHeight = getNavigationBarHeight(activity);
        }
        isSoftKeyboardShowing = false;
        softKeyboardHeight = 0;
        mKeyboardStateListeners = new ArrayList<>();
        // Field initializers run before this constructor body, so init registers a listener that
        // is already non-null.
        init();
    }

    private void init() {
        if (mWeakReference != null && mWeakReference.get() != null) {
            FragmentActivity activity = mWeakReference.get();
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
            }
            // These are kept so each layout pass can tell a rotation apart from a keyboard change.
            resources = activity.getResources();
            orientation = resources.getConfiguration().orientation;
        }
    }

    public void addSoftKeyboardStateChangedListener(OnSoftKeyboardStateChangedListener listener) {
        // Listeners are called in the order they were added; adding the same one twice makes it
        // fire twice.
        mKeyboardStateListeners.add(listener);
    }

    /**
     * Stops watching the layout, for a screen or fragment that goes away before its activity.
     */
    public void release() {
        if (mWeakReference != null && mWeakReference.get() != null) {
            mWeakReference.get().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }

    /**
     * 布局变化时判断软键盘状态
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final Configuration configuration = resources.getConfiguration();

                    // A pass in a new orientation is skipped and only records that orientation, so
                    // resizing from a rotation is not reported as a keyboard change.
                    if (configuration.orientation == orientation) {
                        View decorView = mWeakReference.get().getWindow().getDecorView();
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int measureHeight = decorView.getHeight();
                        int measureRect = r.bottom - r.top;
                        // The keyboard counts as shown when the visible frame is under 80% of the
                        // decor height; for example, 1000 of 1920 px gives 0.52.
                        boolean isKeyboardShowing = ((double) measureRect / measureHeight) < 0.8;
                        // XOR is true only when the measured state differs from the stored one, so
                        // repeated passes in the same state notify nobody.
                        boolean hasChange = isSoftKeyboardShowing ^ isKeyboardShowing;
                        // 回调接口，通知软件盘隐藏、显示，以及显示的情况下键盘的高度
                        if (hasChange) {
                            isSoftKeyboardShowing = isKeyboardShowing;
                            // Example: with a decor of 1920, a visible frame of 1000 and a status
                            // bar of 60, this gives 860, which is stored. On hiding, a visible
                            // frame of 1860 gives 0, so the stored 860 is reported instead.
                            int distanceToMainScreen = measureHeight - measureRect - statusBarHeight;
                            if (distanceToMainScreen == 0) {
                                distanceToMainScreen = softKeyboardHeight;
                            } else {
                                softKeyboardHeight = distanceToMainScreen;
                            }

                            // With a navigation bar of 126, the 860 above is reported as 734.
                            distanceToMainScreen -= mNavigationBarHeight;
                            for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                                OnSoftKeyboardStateChangedListener listener =
                                        mKeyboardStateListeners.get(i);
                                listener.onSoftKeyboardStateChanged(isKeyboardShowing,
                                        distanceToMainScreen);
                            }
                            Log.d(TAG, "isKeyboardShowing = " + isKeyboardShowing + ", isKeyboardHeight = " + distanceToMainScreen);
                        }
                    }
                    orientation = configuration.orientation;
                }
            };

    private int orientation;
    private Resources resources;
    /**
     * 获取虚拟按键的高度
     *
     * @return
     */
    private int getNavigationBarHeight(FragmentActivity activity) {
        int result = 0;

        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // 获取NavigationBar的高度
        result = resources.getDimensionPixelSize(resourceId);

        Log.v("dbw", "Navi height:" + result);
        return result;
    }

    /**
     * 获取状态栏高度的
     *
     * @return
     */
    private int getStatusBarHeight(FragmentActivity activity) {
        int result = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 获取statusbar高度
        result = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + result);
        return result;
    }

    public interface OnSoftKeyboardStateChangedListener {
        public void onSoftKeyboardStateChanged(boolean softKeyboardShow, int softKeyboardHeight);
    }
}
