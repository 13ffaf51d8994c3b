/*
 * Pairs a sticky header view with its adapter position; the size getters read the view's current
 * laid-out height and width.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky;

import android.view.View;

class StickyHeaderItem {

    public static StickyHeaderItem newHeaderItem(View headerView, int position) {
        StickyHeaderItem headerItem = new StickyHeaderItem();
        headerItem.headerView = headerView;
        headerItem.position = position;
        return headerItem;
    }

    public View headerView;
    public int position;

    public int getHeight() {
        return headerView.getHeight();
    }

    public int getWidth() {
        return headerView.getWidth();
    }

}
