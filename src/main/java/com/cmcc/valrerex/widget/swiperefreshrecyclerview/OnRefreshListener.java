/*
 * Single-method callback that receives no data about the gesture.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public interface OnRefreshListener {
    /**
     * 下拉刷新监听
     */
    void onRefresh();
}
