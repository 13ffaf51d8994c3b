/*
 * Declares the layout-manager operations StickyHelper drives: finding, attaching, detaching,
 * adding, removing and ignoring children, measuring and laying them out, size and padding,
 * orientation and reverse layout, and the first and last visible positions. Many of these
 * signatures match RecyclerView.LayoutManager methods of the same names.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface StickyLayoutManager {

    RecyclerView.Recycler getRecycler(RecyclerView recyclerView);

    void enableSticky(boolean enable);

    View getChildAt(int index);

    int getChildCount();

    RecyclerView getRecyclerView();

    void detachView(View child);

    void attachView(View child);

    void ignoreView(View view);

    int getPaddingLeft();

    int getPaddingRight();

    int getWidth();

    int getPaddingTop();

    int getHeight();

    int getPaddingBottom();

    boolean isOrientationVertical();

    boolean isReverseLayout();

    void addView(View child);

    void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed);

    void removeView(View child);

    void stopIgnoringView(View view);

    /**
     * Arguments are left, top, right, bottom; StickyHelper passes its bounds in that order.
     */
    void layoutDecorated(@NonNull View child, int left, int top, int right, int bottom);

    int findFirstVisibleItemPosition();

    int findLastVisibleItemPosition();

}
