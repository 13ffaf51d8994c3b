/*
 * Gives the pull-to-refresh layout a footer that never changes. The constructor inflates the
 * item_gguest_bottom_line layout into this frame, and getView hands the frame itself to the
 * refresh layout. Every pull, release, animation, reset and finish callback is empty, so dragging
 * past the end of the list shows the same static view.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

public class MGGuestNoMoreItemFooter extends FrameLayout implements IBottomView {
    public MGGuestNoMoreItemFooter(Context context) {
        super(context);
        inflate(getContext(), R.layout.item_gguest_bottom_line, this);
    }
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {

    }
}
