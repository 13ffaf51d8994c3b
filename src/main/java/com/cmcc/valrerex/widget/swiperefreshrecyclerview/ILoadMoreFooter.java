/*
 * Load-more footer callbacks: whether scrolling triggers loading, plus prepare, load and finish
 * notifications.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public interface ILoadMoreFooter {

    /**
     * 返回true时，滚动过程中 footer 出现即触发加载更多
     */
    boolean loadWhileScrolling();

    void onPrepare(boolean atListBottom, boolean hasMoreData);

    void onLoadMore();

    void onFinish(boolean hasMoreData);
}
