package cn.telvebex.gamehall.widget.recycler;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontal list stop with an item in the middle.
 */
public class RecyclerSnapAttacher extends LinearSnapHelper {

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
