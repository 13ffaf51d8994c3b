// Stand-in for the app's modified copy of TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, which
// no registry serves); its other files are in src/main/java:
// the view a TwinklingRefreshLayout shows above its content while it is pulled down and refreshing.
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction = pulled distance / headHeight; above 1 a release starts a refresh. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** Called by finishRefreshing; the header calls animEndListener.onAnimEnd() to let it close. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
