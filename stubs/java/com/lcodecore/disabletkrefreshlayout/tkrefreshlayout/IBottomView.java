// Stand-in for the app's modified copy of TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, which
// no registry serves); its other files are in src/main/java:
// the view a TwinklingRefreshLayout shows below its content while it is pulled up and loading more.
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** fraction = pulled distance / bottomHeight; above 1 a release starts loading more. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
