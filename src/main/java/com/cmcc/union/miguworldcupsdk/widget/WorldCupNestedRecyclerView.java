/*
 * A RecyclerView that answers the NestedScrollerHelper query with ScrollingUtil's top-of-list
 * check on itself, so a nested parent can decide whether to scroll from this list's position.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lcodecore.mgcustom.NestedScrollerHelper;
import com.lcodecore.tkrefreshlayout.utils.ScrollingUtil;

public  class WorldCupNestedRecyclerView extends RecyclerView implements NestedScrollerHelper {

    public WorldCupNestedRecyclerView(Context context) {
        super(context);
    }

    public WorldCupNestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorldCupNestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean outNestedParentCanScroll() {
        // Evaluated on each query, so the answer follows the list's current scroll offset.
        return ScrollingUtil.isRecyclerViewToTop(this);
    }
}
