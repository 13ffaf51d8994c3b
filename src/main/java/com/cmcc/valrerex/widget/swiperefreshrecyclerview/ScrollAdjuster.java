/*
 * Tracks the scroll state and the previous scroll step. This lets adjustOffset, called with each
 * proposed step, hold back a sudden larger step that follows a small, slow one while the list is
 * settling. Each scroll-state change resets that history, and a zero-dy scroll clears it too.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * 滚动调节器
 * 极小距离快速滚动处理，保证回弹动画不会出现卡顿现象。（最小偏移距离 x 间隔时间调节）
 */
public class ScrollAdjuster extends RecyclerView.OnScrollListener {
    /**
     * MAX_VALUE means no previous step; adjustOffset only adjusts once a real step is recorded.
     */
    private int lastDy = Integer.MAX_VALUE;
    private long lastUpdateTime = -1;
    private boolean isScrolling;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            isScrolling = true;
        } else {
            isScrolling = false;
        }
        lastDy = Integer.MAX_VALUE;
        lastUpdateTime = -1;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0) {
            isScrolling = false;
            lastDy = Integer.MAX_VALUE;
        }
    }

    int adjustOffset(int dy) {
        long curUpdateTime = System.currentTimeMillis();
        //滚动中极小距离快速时换成大距离慢速滚动，保证回弹动画流畅不卡顿
        if (isScrolling && lastDy != Integer.MAX_VALUE && lastUpdateTime > 0 && Math.abs(lastDy) <= 15// 上次滚动距离不大于 15 像素
                && curUpdateTime - lastUpdateTime > 40// 间隔时间大于 40 毫秒
                && Math.abs(dy) > Math.abs(lastDy) //当前滚动距离大于上次
                && Math.abs(dy - lastDy) > 5// 滚动变化距离大于 5 像素
        ) {
            // For example, while settling with lastDy 10 at t=0 and dy 30 at t=50, the checks pass
            // (10≤15, 50>40, 30>10, 20>5). It returns 10 and stores 30, and lastUpdateTime stays
            // at 0.
            int result = lastDy;
            lastDy = dy;
            return result;
        }
        lastDy = dy;
        lastUpdateTime = curUpdateTime;
        return dy;
    }
}
