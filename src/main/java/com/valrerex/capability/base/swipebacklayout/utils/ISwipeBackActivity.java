/*
 * Declares what a swipe-back activity exposes: its layout, an enable switch and a scroll-to-finish
 * call.
 */
package com.valrerex.capability.base.swipebacklayout.utils;

/**
 * activity接口
 *
 */

public interface ISwipeBackActivity {

    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    public void scrollToFinishActivity();
}
