/*
 * Reserves space around each RecyclerView child from its own layout params. When they implement
 * ItemSpacing, each side's spacing becomes that side's offset.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Other layout params fall back to the base decoration, which gives no offset.
        if (!(layoutParams instanceof ItemSpacing)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        ItemSpacing itemSpacing = (ItemSpacing) layoutParams;
        outRect.bottom = itemSpacing.getBottomSpacing();
        outRect.left = itemSpacing.getLeftSpacing();
        outRect.top = itemSpacing.getTopSpacing();
        outRect.right = itemSpacing.getRightSpacing();
    }
}
