// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), which no registry serves:
// what a TwinklingRefreshLayout tells when a pull is released far enough.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
