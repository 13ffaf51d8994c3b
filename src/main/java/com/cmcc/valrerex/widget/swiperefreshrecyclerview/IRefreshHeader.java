/*
 * Refresh header callbacks for start, scroll, release, refresh, finish and reset during pull or
 * fling refresh.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public interface IRefreshHeader {
    int onFinish();

    void onScroll(boolean isDragging, boolean isScrollSmoothToTargetFnished, int scrollFractionOfOnceVelocity);

    /**
     * 开始（下拉/快速滑动）
     *
     * @param isDragging 是否是触摸（是下拉还是快速滑动）
     */
    void onStart(boolean isDragging);

    /**
     * 手指触摸状态，弹起时执行逻辑
     */
    void onRelease();

    /**
     * onFinish 之后，show view 归位的时候会调用
     */
    void onReset();

    void onRefresh();
}
