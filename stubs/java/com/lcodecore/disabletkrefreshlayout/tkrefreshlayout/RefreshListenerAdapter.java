// Stand-in for the app's modified copy of TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, which
// no registry serves); its other files are in src/main/java:
// what a TwinklingRefreshLayout tells about a pull down (its distance as a fraction of the
// header's height, while dragging and while springing back) and when a pull is released far enough.
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
