// Stand-in for the app's modified copy of TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, which
// no registry serves); its other files are in src/main/java:
// told by a header when its finishing animation is over.
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
