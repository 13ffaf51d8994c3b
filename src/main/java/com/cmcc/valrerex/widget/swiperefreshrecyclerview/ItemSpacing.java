/*
 * Contract for layout params that carry per-side item gaps, which ItemSpacingDecoration turns into
 * item offsets.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

public interface ItemSpacing {
    void setLeftSpacing(int leftSpacing);

    void setTopSpacing(int topSpacing);

    void setRightSpacing(int rightSpacing);

    void setBottomSpacing(int bottomSpacing);

    int getLeftSpacing();

    int getTopSpacing();

    int getRightSpacing();

    int getBottomSpacing();
}
