/*
 * Callback contract that lets nested scrolling code ask whether the enclosing nested-scroll parent
 * can still scroll.
 */
package com.lcodecore.mgcustom;

public interface NestedScrollerHelper {
    /**
     * 查询外层 NestedParent 是否可滑动
     */
    public boolean outNestedParentCanScroll();
}
