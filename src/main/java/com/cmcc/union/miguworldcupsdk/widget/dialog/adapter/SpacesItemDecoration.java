/*
 * Spaces RecyclerView items evenly by giving each item half the spacing on every side and the list
 * the same half as padding, so gaps between items and at the outer edges both total the full
 * spacing; with space 20, every item side gets 10 and the list padding is 10.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int halfSpace;

    public SpacesItemDecoration(int space) {
        // Integer division, so an odd space such as 15 gives 7 on each side.
        this.halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The padding is applied only while the left padding differs, so later offset passes skip
        // the setPadding call.
        if (parent.getPaddingLeft() != halfSpace) {
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
            parent.setClipToPadding(false);
        }
        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
        outRect.left = halfSpace;
        outRect.right = halfSpace;
    }
}
