/*
 * Item animator that passes the default animator a start point equal to the end point, so moved
 * items appear at their new position without sliding.
 */
package com.cmcc.valrerex.layout;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class MiguItemAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY,
            int toX, int toY) {
        return super.animateMove(holder, toX, toY, toX, toY);
    }
}
