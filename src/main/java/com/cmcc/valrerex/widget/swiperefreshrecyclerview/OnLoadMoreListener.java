/*
 * Single-method callback that receives no data about the gesture.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public interface OnLoadMoreListener {
    /**
     * 上拉加载监听
     */
    void onLoadMore();
}
