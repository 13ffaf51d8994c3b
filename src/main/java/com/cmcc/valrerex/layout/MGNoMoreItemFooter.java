/*
 * Shows a fixed end-of-list footer inflated from item_bottom_line into this frame. Every pull
 * callback is empty, so the view never changes while the user pulls or releases.
 */
package com.cmcc.valrerex.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class MGNoMoreItemFooter extends FrameLayout implements IBottomView {
    public MGNoMoreItemFooter(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout directly as a child of the frame.
        inflate(getContext(), R.layout.item_bottom_line, this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }
}
