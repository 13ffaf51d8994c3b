/*
 * Callback that a load-more layout calls when the next page should load.
 */
package cn.telvebex.gamehall.widget.swipetoload;

public interface OnLoadMoreListener {

    void onLoadMore();
}
