// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), which no registry serves:
// told by a header when its finishing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
