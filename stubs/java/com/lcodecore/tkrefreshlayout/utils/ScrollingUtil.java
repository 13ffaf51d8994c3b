// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), which no registry serves:
// scroll-position checks.
package com.lcodecore.tkrefreshlayout.utils;

import android.support.v7.widget.RecyclerView;

public class ScrollingUtil {
    /** True when the list shows its first row from the top, so a drag down can go to a parent. */
    public static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }
}
